/*
 * Dagger binding that fills StatsPlayerCardSwiper's injected members. attach requests the
 * StatsSwapSubject binding and the PlayerCardSwiper members binding, and getDependencies reports
 * both. injectMembers sets swapBus, then passes the same object to the parent's injector. attach
 * must run before injectMembers, because both bindings are lateinit.
 */
package com.velrivel.draft.ui.scoring

import com.velrivel.draft.ui.player.PlayerCardSwiper
import dagger.internal.Binding
import dagger.internal.Linker

class `StatsPlayerCardSwiper$$InjectAdapter` : Binding<StatsPlayerCardSwiper>(null, "members/com.velrivel.draft.ui.scoring.StatsPlayerCardSwiper", false, StatsPlayerCardSwiper::class.java) {
    private lateinit var swapBus: Binding<StatsSwapSubject>
    private lateinit var supertype: Binding<PlayerCardSwiper>

    override fun attach(linker: Linker) {
        // If a requested binding fails the cast, attach returns early and leaves the later field
        // unset.
        swapBus = linker.requestBinding("com.velrivel.draft.ui.scoring.StatsSwapSubject", StatsPlayerCardSwiper::class.java, javaClass.classLoader) as? Binding<StatsSwapSubject> ?: return
        supertype = linker.requestBinding("members/com.velrivel.draft.ui.player.PlayerCardSwiper", StatsPlayerCardSwiper::class.java, javaClass.classLoader, false, true) as? Binding<PlayerCardSwiper> ?: return
    }

    override fun getDependencies(getBindings: Set<Binding<*>>,
                                 injectMembersBindings: MutableSet<Binding<*>>) {
        injectMembersBindings.add(swapBus)
        injectMembersBindings.add(supertype)
    }

    override fun injectMembers(player: StatsPlayerCardSwiper) {
        player.swapBus = swapBus.get()
        supertype.injectMembers(player)
    }
}
