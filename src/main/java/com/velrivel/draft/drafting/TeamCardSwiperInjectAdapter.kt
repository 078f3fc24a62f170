/*
 * Injects TeamCardSwiper's six lateinit fields through the Dagger internal binding API, keyed by
 * the member-injection key for that class. The Linker first calls attach, which requests one
 * binding per field by its class-name key. getDependencies then reports all six as
 * member-injection dependencies so the graph can resolve them. Finally, injectMembers copies each
 * binding's value into the view.
 */
package com.velrivel.draft.drafting

import com.velrivel.draft.models.User
import com.velrivel.draft.support.Clock
import com.velrivel.draft.support.ISessionManager
import com.velrivel.draft.support.SportResourceProvider
import com.velrivel.draft.support.TickerProvider
import dagger.internal.Binding
import dagger.internal.Linker

/**
 * The null provide key and the false singleton flag make this a members-only binding: it injects
 * into an existing instance and does not construct one.
 */
class `TeamCardSwiper$$InjectAdapter`: Binding<TeamCardSwiper>(null,
        "members/com.velrivel.draft.drafting.TeamCardSwiper", false, TeamCardSwiper::class.java) {

    private lateinit var draftingBus: Binding<DraftingBus>
    private lateinit var sessionManager: Binding<ISessionManager>
    private lateinit var clock: Binding<Clock>
    private lateinit var sportResourceProvider: Binding<SportResourceProvider>
    private lateinit var tickerProvider: Binding<TickerProvider>
    private lateinit var user: Binding<User>

    override fun attach(linker: Linker) {
        // Each request names TeamCardSwiper as the requester and uses this class's loader to
        // resolve the key; a result that does not cast to a Binding ends attach at that point.
        draftingBus = linker.requestBinding("com.velrivel.draft.drafting.DraftingBus",
                TeamCardSwiper::class.java, javaClass.classLoader) as? Binding<DraftingBus> ?: return
        sessionManager = linker.requestBinding("com.velrivel.draft.support.ISessionManager",
                TeamCardSwiper::class.java, javaClass.classLoader) as? Binding<ISessionManager> ?: return
        clock = linker.requestBinding("com.velrivel.draft.support.Clock",
                TeamCardSwiper::class.java, javaClass.classLoader) as? Binding<Clock> ?: return
        sportResourceProvider = linker.requestBinding("com.velrivel.draft.support.SportResourceProvider",
                TeamCardSwiper::class.java, javaClass.classLoader) as? Binding<SportResourceProvider> ?: return
        tickerProvider = linker.requestBinding("com.velrivel.draft.support.TickerProvider",
                TeamCardSwiper::class.java, javaClass.classLoader) as? Binding<TickerProvider> ?: return
        user = linker.requestBinding("com.velrivel.draft.models.User",
                TeamCardSwiper::class.java, javaClass.classLoader) as? Binding<User> ?: return
    }

    override fun getDependencies(getBindings: MutableSet<Binding<*>>, injectMembersBindings: MutableSet<Binding<*>>) {
        // These are added as member-injection dependencies rather than get dependencies, matching
        // field injection.
        injectMembersBindings.add(draftingBus)
        injectMembersBindings.add(sessionManager)
        injectMembersBindings.add(clock)
        injectMembersBindings.add(sportResourceProvider)
        injectMembersBindings.add(tickerProvider)
        injectMembersBindings.add(user)

    }

    override fun injectMembers(teamCardSwiper: TeamCardSwiper) {
        // Every binding field must already have been assigned by attach before this runs.
        teamCardSwiper.draftingBus = draftingBus.get()
        teamCardSwiper.sessionManager = sessionManager.get()
        teamCardSwiper.clock = clock.get()
        teamCardSwiper.sportResourceProvider = sportResourceProvider.get()
        teamCardSwiper.tickerProvider = tickerProvider.get()
        teamCardSwiper.user = user.get()

    }
}
