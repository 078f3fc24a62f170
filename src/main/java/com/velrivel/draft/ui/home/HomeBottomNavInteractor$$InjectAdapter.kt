/*
 * Dagger 1 binding that builds the singleton HomeBottomNavInteractor, linking its
 * DraftsDataManager dependency before any get() call.
 */
package com.velrivel.draft.ui.home

import com.velrivel.draft.support.DraftsDataManager

import dagger.internal.Binding
import dagger.internal.Linker

class `HomeBottomNavInteractor$$InjectAdapter` : Binding<HomeBottomNavInteractor>("com.velrivel.draft.ui.home.HomeBottomNavInteractor",
    "members/com.velrivel.draft.ui.home.HomeBottomNavInteractor", true, HomeBottomNavInteractor::class.java) {
    private lateinit var dataManager: Binding<DraftsDataManager>

    override fun attach(linker: Linker) {
        dataManager = linker.requestBinding("com.velrivel.draft.support.DraftsDataManager", HomeBottomNavInteractor::class.java, javaClass.classLoader) as? Binding<DraftsDataManager> ?: return
    }

    /**
     * Only the first set receives dataManager, because it is a constructor dependency and the
     * class has no injected members.
     */
    override fun getDependencies(set: MutableSet<Binding<*>>, set1: MutableSet<Binding<*>>) {
        set.add(dataManager)
    }

    override fun get(): HomeBottomNavInteractor {
        return HomeBottomNavInteractor(dataManager.get())
    }
}
