/*
 * Injects a RankingsFragment's fields through the Dagger 1 runtime binding API. attach asks the
 * Linker for one binding per injected field, plus a members binding for BaseFragment.
 * getDependencies reports those bindings, and injectMembers copies each binding's value into the
 * matching fragment field before running the BaseFragment injection. attach must complete before
 * get or injectMembers, because the binding fields start null and are dereferenced with !!.
 */
package com.velrivel.draft.ui.rankings

import android.content.SharedPreferences
import android.view.inputmethod.InputMethodManager

import com.velrivel.draft.drafting.RankingsManager
import com.velrivel.draft.models.User
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.PlayerPoolManager
import com.velrivel.draft.support.PlayersQueueBus
import com.velrivel.draft.ui.fragments.BaseFragment

import dagger.internal.Binding
import dagger.internal.Linker

/**
 * The first key names the provided type and the second the members-injection key. Passing false
 * for the singleton flag means every get call builds a new fragment.
 */
class `RankingsFragment$$InjectAdapter` : Binding<RankingsFragment>("com.velrivel.draft.ui.rankings.RankingsFragment", "members/com.velrivel.draft.ui.rankings.RankingsFragment", false, RankingsFragment::class.java) {
    /**
     * Each field holds the binding for one injected property and stays null until attach reaches
     * it.
     */
    private var playerPoolManager: Binding<PlayerPoolManager>? = null
    private var playersQueueBus: Binding<PlayersQueueBus>? = null
    private var rankingsBus: Binding<RankingsBus>? = null
    private var inputMethodManager: Binding<InputMethodManager>? = null
    private var sharedPreferences: Binding<SharedPreferences>? = null
    private var draftsDataManager: Binding<DraftsDataManager>? = null
    private var rankingsManager: Binding<RankingsManager>? = null
    private var user: Binding<User>? = null
    private var payload: Binding<RankingsPayload>? = null
    private var configurationManager: Binding<ConfigurationManager>? = null
    private var supertype: Binding<BaseFragment>? = null

    @Suppress("UNCHECKED_CAST")
    override fun attach(linker: Linker) {// Get the binding to specify our dependencies on other types.
        // If a lookup yields null or an object that is not a Binding, the safe cast gives null and
        // attach returns at once. That field and every field requested after it then stay null.
        playerPoolManager = linker.requestBinding("com.velrivel.draft.support.PlayerPoolManager", RankingsFragment::class.java, javaClass.classLoader) as? Binding<PlayerPoolManager> ?: return
        playersQueueBus = linker.requestBinding("com.velrivel.draft.support.PlayersQueueBus", RankingsFragment::class.java, javaClass.classLoader) as? Binding<PlayersQueueBus> ?: return
        rankingsBus = linker.requestBinding("com.velrivel.draft.ui.rankings.RankingsBus", RankingsFragment::class.java, javaClass.classLoader) as? Binding<RankingsBus> ?: return
        inputMethodManager = linker.requestBinding("android.view.inputmethod.InputMethodManager", RankingsFragment::class.java, javaClass.classLoader) as? Binding<InputMethodManager> ?: return
        sharedPreferences = linker.requestBinding("android.content.SharedPreferences", RankingsFragment::class.java, javaClass.classLoader) as? Binding<SharedPreferences> ?: return
        draftsDataManager = linker.requestBinding("com.velrivel.draft.support.DraftsDataManager", RankingsFragment::class.java, javaClass.classLoader) as? Binding<DraftsDataManager> ?: return
        rankingsManager = linker.requestBinding("com.velrivel.draft.drafting.RankingsManager", RankingsFragment::class.java, javaClass.classLoader) as? Binding<RankingsManager> ?: return
        user = linker.requestBinding("com.velrivel.draft.models.User", RankingsFragment::class.java, javaClass.classLoader) as? Binding<User> ?: return
        payload = linker.requestBinding("com.velrivel.draft.ui.rankings.RankingsPayload", RankingsFragment::class.java, javaClass.classLoader) as? Binding<RankingsPayload> ?: return
        configurationManager = linker.requestBinding("com.velrivel.draft.support.ConfigurationManager", RankingsFragment::class.java, javaClass.classLoader) as? Binding<ConfigurationManager> ?: return
        // The members key requests BaseFragment's field injector rather than a provider of a
        // BaseFragment instance.
        supertype = linker.requestBinding("members/com.velrivel.draft.ui.fragments.BaseFragment", RankingsFragment::class.java, javaClass.classLoader, false, true) as? Binding<BaseFragment> ?: return
    }

    /**
     * Both sets accept null entries, so bindings that attach never filled are added as nulls
     * rather than skipped.
     */
    override fun getDependencies(getBindings: MutableSet<Binding<*>?>, injectMembersBindings: MutableSet<Binding<*>?>) {
        // Unscoped bindings are written to the injectMembersBindings set.
        injectMembersBindings.add(playerPoolManager)
        injectMembersBindings.add(playersQueueBus)
        injectMembersBindings.add(rankingsBus)
        injectMembersBindings.add(inputMethodManager)
        injectMembersBindings.add(sharedPreferences)
        injectMembersBindings.add(draftsDataManager)
        injectMembersBindings.add(rankingsManager)
        injectMembersBindings.add(user)
        injectMembersBindings.add(payload)
        injectMembersBindings.add(configurationManager)
        injectMembersBindings.add(supertype)
    }

    /**
     * A fragment obtained here has its fields injected before it is returned.
     */
    override fun get(): RankingsFragment {// Create the object.
        val result = RankingsFragment()
        injectMembers(result)
        return result
    }

    /**
     * Any !! below throws NullPointerException if attach stopped before setting that binding. The
     * fragment's own fields are assigned first, and the supertype's injection runs last.
     */
    override fun injectMembers(`object`: RankingsFragment) {
        // injectMembers the object's fields with their dependencies.
        `object`.playerPoolManager = playerPoolManager!!.get()
        `object`.playersQueueBus = playersQueueBus!!.get()
        `object`.rankingsBus = rankingsBus!!.get()
        `object`.inputMethodManager = inputMethodManager!!.get()
        `object`.sharedPreferences = sharedPreferences!!.get()
        `object`.draftsDataManager = draftsDataManager!!.get()
        `object`.rankingsManager = rankingsManager!!.get()
        `object`.user = user!!.get()
        `object`.payload = payload!!.get()
        `object`.configurationManager = configurationManager!!.get()
        // Call members injection on the supertype.
        supertype!!.injectMembers(`object`)
    }
}
