/*
 * Supplies members injection for TournamentItemViewLayout using Dagger's Binding and Linker types.
 * attach asks the linker for one binding per dependency by its class-name key. getDependencies
 * reports those five bindings as members-injection dependencies, and injectMembers writes each
 * binding's value into the matching lateinit field of the view. attach must have run before the
 * other two methods, since they read the bindings it sets.
 */
package com.velrivel.draft.ui.lobby.featured

import com.velrivel.draft.support.Clock
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.ImageLoader
import com.velrivel.draft.support.SportResourceProvider
import com.velrivel.draft.ui.lobby.FeaturedItemsBus

import dagger.internal.Binding
import dagger.internal.Linker

class `TournamentItemViewLayout$$InjectAdapter` : Binding<TournamentItemViewLayout>(null,
        "members/com.velrivel.draft.ui.lobby.featured.TournamentItemViewLayout", false,
        TournamentItemViewLayout::class.java) {
    private lateinit var imageLoader: Binding<ImageLoader>
    private lateinit var sportResourceProvider: Binding<SportResourceProvider>
    private lateinit var tournamentBus: Binding<FeaturedItemsBus>
    private lateinit var draftsDataManager: Binding<DraftsDataManager>
    private lateinit var clock: Binding<Clock>

    @Suppress("UNCHECKED_CAST")
    override fun attach(linker: Linker) {
        imageLoader = linker.requestBinding("com.velrivel.draft.support.ImageLoader",
                TournamentItemViewLayout::class.java, this.javaClass.classLoader) as? Binding<ImageLoader> ?: return
        sportResourceProvider = linker.requestBinding("com.velrivel.draft.support.SportResourceProvider",
                TournamentItemViewLayout::class.java, this.javaClass.classLoader) as? Binding<SportResourceProvider> ?: return
        tournamentBus = linker.requestBinding("com.velrivel.draft.ui.lobby.FeaturedItemsBus",
                TournamentItemViewLayout::class.java, this.javaClass.classLoader) as? Binding<FeaturedItemsBus> ?: return
        draftsDataManager = linker.requestBinding("com.velrivel.draft.support.DraftsDataManager",
                TournamentItemViewLayout::class.java, this.javaClass.classLoader) as? Binding<DraftsDataManager> ?: return
        clock = linker.requestBinding("com.velrivel.draft.support.Clock",
                TournamentItemViewLayout::class.java, this.javaClass.classLoader) as? Binding<Clock> ?: return
    }

    override fun getDependencies(getBindings: MutableSet<Binding<*>>, injectMembersBindings: MutableSet<Binding<*>>) {
        injectMembersBindings.add(imageLoader)
        injectMembersBindings.add(sportResourceProvider)
        injectMembersBindings.add(tournamentBus)
        injectMembersBindings.add(draftsDataManager)
        injectMembersBindings.add(clock)
    }

    /**
     * Fills all five of the view's injected fields; the view reads them as soon as its constructor
     * has run injection.
     */
    override fun injectMembers(`object`: TournamentItemViewLayout) {
        `object`.imageLoader = imageLoader.get()
        `object`.sportResourceProvider = sportResourceProvider.get()
        `object`.tournamentBus = tournamentBus.get()
        `object`.draftsDataManager = draftsDataManager.get()
        `object`.clock = clock.get()
    }

}
