/*
 * Dagger members-injection binding for TeamCardView. attach resolves the ImageLoader binding
 * through the linker, getDependencies reports it as a members-injection dependency, and
 * injectMembers copies its value into the view's field, so attach has to run before the other two.
 */
package com.velrivel.draft.drafting

import com.velrivel.draft.support.ImageLoader

import dagger.internal.Binding
import dagger.internal.Linker

class `TeamCardView$$InjectAdapter` : Binding<TeamCardView>(null, "members/com.velrivel.draft.drafting.TeamCardView", false, TeamCardView::class.java) {
    private lateinit var imageLoader: Binding<ImageLoader>

    override fun attach(linker: Linker) {
        // If the linker's result is not a Binding, attach returns here and imageLoader stays
        // uninitialised.
        imageLoader = linker.requestBinding("com.velrivel.draft.support.ImageLoader",
                TeamCardView::class.java, javaClass.classLoader) as? Binding<ImageLoader> ?: return
    }

    override fun getDependencies(getBindings: MutableSet<Binding<*>>, injectMembersBindings: MutableSet<Binding<*>>) {
        injectMembersBindings.add(imageLoader)
    }

    override fun injectMembers(`object`: TeamCardView) {
        `object`.imageLoader = imageLoader.get()
    }

}
