/*
 * Dagger binding that creates and member-injects MultiplayerDraftPlayersQueueFragment. attach
 * looks up bindings for the pick bus, the queue adapter and the base fragment's members, and
 * getDependencies reports all three. injectMembers sets the two fields and then hands the instance
 * to the base binding, while get builds a new fragment and runs injectMembers. attach must run
 * first, since the other methods dereference those bindings with !!.
 */
package com.velrivel.draft.ui.queue.view

import com.velrivel.draft.support.PickBus

import dagger.internal.Binding
import dagger.internal.Linker

/**
 * The false flag marks the binding as non-singleton, so each get call returns a new fragment.
 */
class `MultiplayerDraftPlayersQueueFragment$$InjectAdapter` : Binding<MultiplayerDraftPlayersQueueFragment>("com.velrivel.draft.ui.queue.view.MultiplayerDraftPlayersQueueFragment", "members/com.velrivel.draft.ui.queue.view.MultiplayerDraftPlayersQueueFragment", false, MultiplayerDraftPlayersQueueFragment::class.java) {
    private var pickBus: Binding<PickBus>? = null
    private var playersQueueAdapter: Binding<PlayersQueueAdapter>? = null
    private var supertype: Binding<BasePlayersQueueFragment>? = null

    override fun attach(linker: Linker) {
        pickBus = linker.requestBinding("com.velrivel.draft.support.PickBus", MultiplayerDraftPlayersQueueFragment::class.java, javaClass.classLoader) as? Binding<PickBus> ?: return
        playersQueueAdapter = linker.requestBinding("com.velrivel.draft.ui.queue.view.PlayersQueueAdapter", MultiplayerDraftPlayersQueueFragment::class.java, javaClass.classLoader) as? Binding<PlayersQueueAdapter> ?: return
        supertype = linker.requestBinding("members/com.velrivel.draft.ui.queue.view.BasePlayersQueueFragment", MultiplayerDraftPlayersQueueFragment::class.java, javaClass.classLoader, false, true) as? Binding<BasePlayersQueueFragment> ?: return
    }

    override fun getDependencies(getBindings: MutableSet<Binding<*>>, injectMembersBindings: MutableSet<Binding<*>>) {
        injectMembersBindings.add(pickBus!!)
        injectMembersBindings.add(playersQueueAdapter!!)
        injectMembersBindings.add(supertype!!)
    }

    override fun get(): MultiplayerDraftPlayersQueueFragment {
        val result = MultiplayerDraftPlayersQueueFragment()
        injectMembers(result)
        return result
    }

    override fun injectMembers(member: MultiplayerDraftPlayersQueueFragment) {
        member.pickBus = pickBus!!.get()
        member.playersQueueAdapter = playersQueueAdapter!!.get()
        // Base-class injection runs last and fills the fields declared in BasePlayersQueueFragment
        // through that class's own binding.
        supertype!!.injectMembers(member)
    }
}
