/*
 * Supplies RankingsSubmitContainerFragment with its API, queue bus, payload and user through
 * Dagger bindings, then lets the BaseFragment members binding fill the inherited fields. The
 * linker calls attach first to resolve the bindings that getDependencies and injectMembers later
 * read.
 */
package com.velrivel.draft.ui.rankings.queue

import com.velrivel.draft.api.Api
import com.velrivel.draft.models.User
import com.velrivel.draft.support.PlayersQueueBus
import com.velrivel.draft.ui.fragments.BaseFragment
import com.velrivel.draft.ui.rankings.RankingsPayload
import dagger.internal.Binding
import dagger.internal.Linker

/**
 * Not a singleton, so every get builds a new fragment.
 */
class `RankingsSubmitContainerFragment$$InjectAdapter` : Binding<RankingsSubmitContainerFragment>("com.velrivel.draft.ui.rankings.queue.RankingsSubmitContainerFragment", "members/com.velrivel.draft.ui.rankings.queue.RankingsSubmitContainerFragment", false, RankingsSubmitContainerFragment::class.java) {
    private lateinit var api: Binding<Api>
    private lateinit var playersQueueBus: Binding<PlayersQueueBus>
    private lateinit var payload: Binding<RankingsPayload>
    private lateinit var user: Binding<User>
    private lateinit var supertype: Binding<BaseFragment>

    @Suppress("UNCHECKED_CAST")
    override fun attach(linker: Linker) {
        // A lookup that yields null or a binding of another type returns from attach here, so this
        // field and all later ones stay unset.
        api = linker.requestBinding("com.velrivel.draft.api.Api", RankingsSubmitContainerFragment::class.java, javaClass.classLoader) as? Binding<Api> ?: return
        playersQueueBus = linker.requestBinding("com.velrivel.draft.support.PlayersQueueBus", RankingsSubmitContainerFragment::class.java, javaClass.classLoader) as? Binding<PlayersQueueBus> ?: return
        payload = linker.requestBinding("com.velrivel.draft.ui.rankings.RankingsPayload", RankingsSubmitContainerFragment::class.java, javaClass.classLoader) as? Binding<RankingsPayload> ?: return
        user = linker.requestBinding("com.velrivel.draft.models.User", RankingsSubmitContainerFragment::class.java, javaClass.classLoader) as? Binding<User> ?: return
        // This binding injects BaseFragment's own fields into the same instance.
        supertype = linker.requestBinding("members/com.velrivel.draft.ui.fragments.BaseFragment", RankingsSubmitContainerFragment::class.java, javaClass.classLoader, false, true) as? Binding<BaseFragment> ?: return
    }

    /**
     * Only member-injection dependencies are listed, because construction needs no bound
     * arguments.
     */
    override fun getDependencies(getBindings: MutableSet<Binding<*>>, injectMembersBindings: MutableSet<Binding<*>>) {
        injectMembersBindings.add(api)
        injectMembersBindings.add(playersQueueBus)
        injectMembersBindings.add(payload)
        injectMembersBindings.add(user)
        injectMembersBindings.add(supertype)
    }

    /**
     * The subclass fields are set before supertype.injectMembers fills the base fields.
     */
    override fun injectMembers(fragment: RankingsSubmitContainerFragment) {
        fragment.api = api.get()
        fragment.playersQueueBus = playersQueueBus.get()
        fragment.payload = payload.get()
        fragment.user = user.get()
        supertype.injectMembers(fragment)
    }

    /**
     * Creates the fragment with its no-argument constructor and injects it before returning it.
     */
    override fun get(): RankingsSubmitContainerFragment {
        val result = RankingsSubmitContainerFragment()
        injectMembers(result)
        return result
    }
}
