/*
 * Builds and fills RankingsPlayersQueueFragment instances through the Dagger binding framework.
 * attach resolves one binding for each injected field, plus one for the base fragment's members.
 * getDependencies reports those bindings to the linker. injectMembers copies each binding's value
 * into the matching fragment field and then hands the fragment to the base-class binding. attach
 * must run first, because the other methods read the fields it sets.
 */
package com.velrivel.draft.ui.rankings.queue

import com.velrivel.draft.models.User
import com.velrivel.draft.ui.BusProvider
import com.velrivel.draft.ui.queue.view.BasePlayersQueueFragment
import com.velrivel.draft.ui.rankings.RankingsBus
import com.velrivel.draft.ui.rankings.RankingsPayload
import dagger.internal.Binding
import dagger.internal.Linker

/**
 * The arguments are the provision key, the members key with its "members/" prefix, false for not a
 * singleton, and the fragment class as the requester.
 */
class `RankingsPlayersQueueFragment$$InjectAdapter` : Binding<RankingsPlayersQueueFragment>("com.velrivel.draft.ui.rankings.queue.RankingsPlayersQueueFragment", "members/com.velrivel.draft.ui.rankings.queue.RankingsPlayersQueueFragment", false, RankingsPlayersQueueFragment::class.java) {
    private lateinit var rankingsBus: Binding<RankingsBus>
    private lateinit var user: Binding<User>
    private lateinit var busProvider: Binding<BusProvider>
    private lateinit var payload: Binding<RankingsPayload>
    private lateinit var rankingsQueueAdapter: Binding<RankingsPlayersQueueAdapter>
    private lateinit var supertype: Binding<BasePlayersQueueFragment>

    @Suppress("UNCHECKED_CAST")
    override fun attach(linker: Linker) {
        // Each lookup uses `as?` with `?: return`, so a null or mismatched binding ends attach at
        // that line and leaves that field and every later one uninitialized.
        rankingsBus = linker.requestBinding("com.velrivel.draft.ui.rankings.RankingsBus", RankingsPlayersQueueFragment::class.java, javaClass.classLoader) as? Binding<RankingsBus> ?: return
        user = linker.requestBinding("com.velrivel.draft.models.User", RankingsPlayersQueueFragment::class.java, javaClass.classLoader) as? Binding<User> ?: return
        busProvider = linker.requestBinding("com.velrivel.draft.ui.BusProvider", RankingsPlayersQueueFragment::class.java, javaClass.classLoader) as? Binding<BusProvider> ?: return
        payload = linker.requestBinding("com.velrivel.draft.ui.rankings.RankingsPayload", RankingsPlayersQueueFragment::class.java, javaClass.classLoader) as? Binding<RankingsPayload> ?: return
        rankingsQueueAdapter = linker.requestBinding("com.velrivel.draft.ui.rankings.queue.RankingsPlayersQueueAdapter", RankingsPlayersQueueFragment::class.java, javaClass.classLoader) as? Binding<RankingsPlayersQueueAdapter> ?: return
        // The "members/" key asks for the base fragment's field-injection binding, not a binding
        // that creates a BasePlayersQueueFragment.
        supertype = linker.requestBinding("members/com.velrivel.draft.ui.queue.view.BasePlayersQueueFragment", RankingsPlayersQueueFragment::class.java, javaClass.classLoader, false, true) as? Binding<BasePlayersQueueFragment> ?: return
    }

    /**
     * All six bindings go into the member-injection set and none go into getBindings, since the
     * fragment is built with its no-argument constructor.
     */
    override fun getDependencies(getBindings: MutableSet<Binding<*>>, injectMembersBindings: MutableSet<Binding<*>>) {
        injectMembersBindings.add(rankingsBus)
        injectMembersBindings.add(user)
        injectMembersBindings.add(busProvider)
        injectMembersBindings.add(payload)
        injectMembersBindings.add(rankingsQueueAdapter)
        injectMembersBindings.add(supertype)
    }

    override fun injectMembers(fragment: RankingsPlayersQueueFragment) {
        fragment.rankingsBus = rankingsBus.get()
        fragment.user = user.get()
        fragment.busProvider = busProvider.get()
        fragment.payload = payload.get()
        fragment.rankingsQueueAdapter = rankingsQueueAdapter.get()
        // The base-class fields are filled last, after this class's five fields.
        supertype.injectMembers(fragment)
    }

    /**
     * Each call yields a new, fully injected fragment.
     */
    override fun get(): RankingsPlayersQueueFragment {
        val result = RankingsPlayersQueueFragment()
        injectMembers(result)
        return result
    }
}
