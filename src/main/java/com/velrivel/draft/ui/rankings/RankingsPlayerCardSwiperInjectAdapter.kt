/*
 * Dagger members-only binding for RankingsPlayerCardSwiper: the null provide key means it can only
 * inject an existing instance, not create one. attach looks up the payload and base-swiper
 * bindings, and it must run before getDependencies or injectMembers dereference them.
 * injectMembers sets payload, then passes the inherited fields to the PlayerCardSwiper binding.
 */
package com.velrivel.draft.ui.rankings

import com.velrivel.draft.ui.player.PlayerCardSwiper

import dagger.internal.Binding
import dagger.internal.Linker

/**
 * Injector for RankingsPlayerCardSwiper
 */
class `RankingsPlayerCardSwiper$$InjectAdapter` : Binding<RankingsPlayerCardSwiper>(null, "members/com.velrivel.draft.ui.rankings.RankingsPlayerCardSwiper", false, RankingsPlayerCardSwiper::class.java) {
    private var payload: Binding<RankingsPayload>? = null
    private var supertype: Binding<PlayerCardSwiper>? = null

    override fun attach(linker: Linker) {
        payload = linker.requestBinding("com.velrivel.draft.ui.rankings.RankingsPayload", RankingsPlayerCardSwiper::class.java, javaClass.classLoader) as? Binding<RankingsPayload> ?: return
        supertype = linker.requestBinding("members/com.velrivel.draft.ui.player.PlayerCardSwiper", RankingsPlayerCardSwiper::class.java, javaClass.classLoader, false, true) as? Binding<PlayerCardSwiper> ?: return
    }

    override fun getDependencies(getBindings: MutableSet<Binding<*>>, injectMembersBindings: MutableSet<Binding<*>>) {
        injectMembersBindings.add(payload!!)
        injectMembersBindings.add(supertype!!)
    }

    override fun injectMembers(member: RankingsPlayerCardSwiper) {
        member.payload = payload!!.get()
        // Base-class injection follows, so PlayerCardSwiper's own fields are set by its binding.
        supertype!!.injectMembers(member)
    }
}
