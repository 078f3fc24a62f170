/*
 * Dagger 1 binding that supplies HomeBottomNavActionFactory by calling its no-argument
 * constructor, with no dependencies to link.
 */
package com.velrivel.draft.ui.home

import dagger.internal.Binding

class `HomeBottomNavActionFactory$$InjectAdapter` : Binding<HomeBottomNavActionFactory>("com.velrivel.draft.ui.home.HomeBottomNavActionFactory",
    "members/com.velrivel.draft.ui.home.HomeBottomNavActionFactory", false, HomeBottomNavActionFactory::class.java) {

    override fun get(): HomeBottomNavActionFactory {
        return HomeBottomNavActionFactory()
    }
}
