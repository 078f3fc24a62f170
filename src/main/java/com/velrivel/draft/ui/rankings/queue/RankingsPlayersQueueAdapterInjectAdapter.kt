/*
 * Provides the Dagger binding that creates RankingsPlayersQueueAdapter from User, BusProvider and
 * RankingsPayload, then applies the member injection declared for PlayersQueueAdapter. The linker
 * must call attach first: it fills the four binding fields that get and injectMembers dereference
 * with !!. getDependencies hands the first three bindings to the constructor set and the supertype
 * binding to the members set.
 */
package com.velrivel.draft.ui.rankings.queue

import com.velrivel.draft.models.User
import com.velrivel.draft.ui.BusProvider
import com.velrivel.draft.ui.queue.view.PlayersQueueAdapter
import com.velrivel.draft.ui.rankings.RankingsPayload
import dagger.internal.Binding
import dagger.internal.Linker

class `RankingsPlayersQueueAdapter$$InjectAdapter` : Binding<RankingsPlayersQueueAdapter?>("com.velrivel.draft.ui.rankings.queue.RankingsPlayersQueueAdapter", "members/com.velrivel.draft.ui.rankings.queue.RankingsPlayersQueueAdapter", false, RankingsPlayersQueueAdapter::class.java) {
    private var user: Binding<User?>? = null
    private var busProvider: Binding<BusProvider?>? = null
    private var payload: Binding<RankingsPayload?>? = null
    private var supertype: Binding<PlayersQueueAdapter?>? = null
    override fun attach(linker: Linker) {
        // A null or mistyped lookup makes attach return early, leaving that field and every later
        // one null.
        user = linker.requestBinding("com.velrivel.draft.models.User", RankingsPlayersQueueAdapter::class.java, javaClass.classLoader) as? Binding<User?> ?: return
        busProvider = linker.requestBinding("com.velrivel.draft.ui.BusProvider", RankingsPlayersQueueAdapter::class.java, javaClass.classLoader) as? Binding<BusProvider?> ?: return
        payload = linker.requestBinding("com.velrivel.draft.ui.rankings.RankingsPayload", RankingsPlayersQueueAdapter::class.java, javaClass.classLoader) as? Binding<RankingsPayload?> ?: return
        supertype = linker.requestBinding("members/com.velrivel.draft.ui.queue.view.PlayersQueueAdapter", RankingsPlayersQueueAdapter::class.java, javaClass.classLoader, false, true) as? Binding<PlayersQueueAdapter?> ?: return
    }

    override fun getDependencies(getBindings: MutableSet<Binding<*>?>, injectMembersBindings: MutableSet<Binding<*>?>) {
        getBindings.add(user)
        getBindings.add(busProvider)
        getBindings.add(payload)
        injectMembersBindings.add(supertype)
    }

    override fun get(): RankingsPlayersQueueAdapter {
        // Construction happens before member injection, so the constructor cannot rely on
        // inherited injected fields.
        val result = RankingsPlayersQueueAdapter(user!!.get()!!, busProvider!!.get()!!, payload!!.get()!!)
        injectMembers(result)
        return result
    }

    override fun injectMembers(`object`: RankingsPlayersQueueAdapter?) {
        // Delegates entirely to the PlayersQueueAdapter members binding.
        supertype!!.injectMembers(`object`)
    }
}
