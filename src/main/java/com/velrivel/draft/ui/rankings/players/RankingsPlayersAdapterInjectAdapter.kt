/*
 * Supplies the Dagger binding that builds RankingsPlayersAdapter. attach looks up bindings for
 * User, RankingsBus and RankingsPayload, plus a members binding for PlayersAdapter.
 * getDependencies reports those bindings. get calls the constructor with the three values and then
 * runs the inherited member injection. attach must run before get or injectMembers, because every
 * field starts as null and both methods dereference the fields with !!.
 */
package com.velrivel.draft.ui.rankings.players

import com.velrivel.draft.models.User
import com.velrivel.draft.support.PlayersAdapter
import com.velrivel.draft.ui.rankings.RankingsBus
import com.velrivel.draft.ui.rankings.RankingsPayload
import dagger.internal.Binding
import dagger.internal.Linker

class `RankingsPlayersAdapter$$InjectAdapter` : Binding<RankingsPlayersAdapter?>("com.velrivel.draft.ui.rankings.players.RankingsPlayersAdapter", "members/com.velrivel.draft.ui.rankings.players.RankingsPlayersAdapter", false, RankingsPlayersAdapter::class.java) {
    private var user: Binding<User?>? = null
    private var rankingsBus: Binding<RankingsBus?>? = null
    private var payload: Binding<RankingsPayload?>? = null
    private var supertype: Binding<PlayersAdapter?>? = null
    override fun attach(linker: Linker) {
        // Each lookup is cast to the expected binding type. If a result is null or is not a
        // Binding, attach returns at once and the remaining fields stay null.
        user = linker.requestBinding("com.velrivel.draft.models.User", RankingsPlayersAdapter::class.java, javaClass.classLoader) as? Binding<User?> ?: return
        rankingsBus = linker.requestBinding("com.velrivel.draft.ui.rankings.RankingsBus", RankingsPlayersAdapter::class.java, javaClass.classLoader) as? Binding<RankingsBus?> ?: return
        payload = linker.requestBinding("com.velrivel.draft.ui.rankings.RankingsPayload", RankingsPlayersAdapter::class.java, javaClass.classLoader) as? Binding<RankingsPayload?> ?: return
        supertype = linker.requestBinding("members/com.velrivel.draft.support.PlayersAdapter", RankingsPlayersAdapter::class.java, javaClass.classLoader, false, true) as? Binding<PlayersAdapter?> ?: return
    }

    override fun getDependencies(getBindings: MutableSet<Binding<*>?>, injectMembersBindings: MutableSet<Binding<*>?>) {
        getBindings.add(user)
        getBindings.add(rankingsBus)
        getBindings.add(payload)
        injectMembersBindings.add(supertype)
    }

    override fun get(): RankingsPlayersAdapter {
        // Every resolved value must be non-null here, or the !! throws before the adapter exists.
        val result = RankingsPlayersAdapter(user!!.get()!!, rankingsBus!!.get()!!, payload!!.get()!!)
        injectMembers(result)
        return result
    }

    override fun injectMembers(`object`: RankingsPlayersAdapter?) {
        supertype!!.injectMembers(`object`)
    }
}
