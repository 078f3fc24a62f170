/*
 * Supplies RankingsPlayersFragment to a Dagger 1 object graph. A linker calls attach, which
 * resolves one binding for each injected dependency and one for BaseFragment's member injection.
 * getDependencies reports those bindings, and get or injectMembers then fills a fragment. The six
 * binding fields are lateinit, so attach has to run before get or injectMembers.
 */
package com.velrivel.draft.ui.rankings.players

import android.view.inputmethod.InputMethodManager

import com.velrivel.draft.models.RosterHelper
import com.velrivel.draft.support.PlayersQueueBus
import com.velrivel.draft.ui.fragments.BaseFragment
import com.velrivel.draft.ui.rankings.RankingsBus

import dagger.internal.Binding
import dagger.internal.Linker

/**
 * Keyed both as a provided type and as a members-injection target; the false flag marks it as not
 * a singleton, so each get builds a new fragment.
 */
@Suppress("UNCHECKED_CAST")
class `RankingsPlayersFragment$$InjectAdapter` : Binding<RankingsPlayersFragment>("com.velrivel.draft.ui.rankings.players.RankingsPlayersFragment", "members/com.velrivel.draft.ui.rankings.players.RankingsPlayersFragment", false, RankingsPlayersFragment::class.java) {
    private lateinit var rankingsBus: Binding<RankingsBus>
    private lateinit var adapter: Binding<RankingsPlayersAdapter>
    private lateinit var playersQueueBus: Binding<PlayersQueueBus>
    private lateinit var rosterHelper: Binding<RosterHelper>
    private lateinit var inputMethodManager: Binding<InputMethodManager>
    private lateinit var supertype: Binding<BaseFragment>

    override fun attach(linker: Linker) {
        rankingsBus = linker.requestBinding("com.velrivel.draft.ui.rankings.RankingsBus", RankingsPlayersFragment::class.java, javaClass.classLoader) as? Binding<RankingsBus> ?: return
        adapter = linker.requestBinding("com.velrivel.draft.ui.rankings.players.RankingsPlayersAdapter", RankingsPlayersFragment::class.java, javaClass.classLoader) as? Binding<RankingsPlayersAdapter> ?: return
        playersQueueBus = linker.requestBinding("com.velrivel.draft.support.PlayersQueueBus", RankingsPlayersFragment::class.java, javaClass.classLoader) as? Binding<PlayersQueueBus> ?: return
        rosterHelper = linker.requestBinding("com.velrivel.draft.models.RosterHelper", RankingsPlayersFragment::class.java, javaClass.classLoader) as? Binding<RosterHelper> ?: return
        inputMethodManager = linker.requestBinding("android.view.inputmethod.InputMethodManager", RankingsPlayersFragment::class.java, javaClass.classLoader) as? Binding<InputMethodManager> ?: return
        // The members/ key asks for BaseFragment's own field injection rather than for a
        // BaseFragment instance; injectMembers chains to it.
        supertype = linker.requestBinding("members/com.velrivel.draft.ui.fragments.BaseFragment", RankingsPlayersFragment::class.java, javaClass.classLoader, false, true) as? Binding<BaseFragment> ?: return
    }

    /**
     * Every binding goes into the members-injection set, and getBindings is left untouched, since
     * get uses the no-argument constructor.
     */
    override fun getDependencies(getBindings: MutableSet<Binding<*>>?, injectMembersBindings: MutableSet<Binding<*>>) {
        injectMembersBindings.add(rankingsBus)
        injectMembersBindings.add(adapter)
        injectMembersBindings.add(playersQueueBus)
        injectMembersBindings.add(rosterHelper)
        injectMembersBindings.add(inputMethodManager)
        injectMembersBindings.add(supertype)
    }

    override fun get(): RankingsPlayersFragment {
        val result = RankingsPlayersFragment()
        injectMembers(result)
        return result
    }

    /**
     * Fills the five fields declared in RankingsPlayersFragment, then hands the same object to the
     * BaseFragment binding for the inherited ones.
     */
    override fun injectMembers(`object`: RankingsPlayersFragment) {
        `object`.rankingsBus = rankingsBus.get()
        `object`.adapter = adapter.get()
        `object`.playersQueueBus = playersQueueBus.get()
        `object`.rosterHelper = rosterHelper.get()
        `object`.inputMethodManager = inputMethodManager.get()
        supertype.injectMembers(`object`)
    }

}
