/*
 * Performs member injection for SimplifiedSeriesContestView, whose only injected field is
 * sportResourceProvider. attach must run first to obtain the SportResourceProvider binding from
 * the linker; getDependencies reports it, and injectMembers copies its value into the view.
 */
package com.velrivel.draft.ui.home.bestballownership.player

import com.velrivel.draft.support.SportResourceProvider

import dagger.internal.Binding
import dagger.internal.Linker

/**
 * Injects the members of [SimplifiedSeriesContestView].
 */
class `SimplifiedSeriesContestView$$InjectAdapter` : Binding<SimplifiedSeriesContestView> {
    private var sportResourceProvider: Binding<SportResourceProvider>? = null

    /**
     * There is no provide key, only the "members/" key, because the view is created by its
     * constructor and only its fields are injected.
     */
    constructor() : super(null, "members/com.velrivel.draft.ui.home.bestballownership.player.SimplifiedSeriesContestView", false, SimplifiedSeriesContestView::class.java)

    override fun attach(linker: Linker) {
        // If the linker returns something that is not this binding type, the method returns and
        // the field stays null.
        sportResourceProvider = linker.requestBinding("com.velrivel.draft.support.SportResourceProvider", SimplifiedSeriesContestView::class.java, javaClass.classLoader) as? Binding<SportResourceProvider> ?: return
    }

    override fun getDependencies(injectable: MutableSet<Binding<*>>, dependencies: MutableSet<Binding<*>>) {
        dependencies.add(sportResourceProvider as Binding<SportResourceProvider>)
    }

    override fun injectMembers(view: SimplifiedSeriesContestView) {
        view.sportResourceProvider = sportResourceProvider!!.get()
    }
}
