/*
 * Dagger binding that builds PositionLimitsFragment instances and fills in their injected fields.
 * attach asks the linker for bindings for DraftsDataManager and RankingsBus, and for
 * BaseFragment's member injector. getDependencies reports those bindings as member-injection
 * dependencies. get constructs a fragment and passes it to injectMembers. attach has to run before
 * the other methods, because they dereference the bindings with !!.
 */
package com.velrivel.draft.ui.rankings.limits

import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.ui.fragments.BaseFragment
import com.velrivel.draft.ui.rankings.RankingsBus

import dagger.internal.Binding
import dagger.internal.Linker

/**
 * The arguments give the provider key, the "members/" key, a non-singleton flag and the class that
 * requires the binding.
 */
class `PositionLimitsFragment$$InjectAdapter` : Binding<PositionLimitsFragment>("com.velrivel.draft.ui.rankings.limits.PositionLimitsFragment", "members/com.velrivel.draft.ui.rankings.limits.PositionLimitsFragment", false,
        PositionLimitsFragment::class.java) {
    private var draftsDataManager: Binding<DraftsDataManager>? = null
    private var rankingsBus: Binding<RankingsBus>? = null
    private var supertype: Binding<BaseFragment>? = null

    @Suppress("UNCHECKED_CAST")
    override fun attach(linker: Linker) {
        draftsDataManager = linker.requestBinding("com.velrivel.draft.support.DraftsDataManager", PositionLimitsFragment::class.java, javaClass.classLoader) as? Binding<DraftsDataManager> ?: return
        rankingsBus = linker.requestBinding("com.velrivel.draft.ui.rankings.RankingsBus", PositionLimitsFragment::class.java, javaClass.classLoader) as? Binding<RankingsBus> ?: return
        // The "members/" key requests BaseFragment's member injector, not a provider of
        // BaseFragment instances.
        supertype = linker.requestBinding("members/com.velrivel.draft.ui.fragments.BaseFragment", PositionLimitsFragment::class.java, javaClass.classLoader, false, true) as? Binding<BaseFragment> ?: return
    }

    override fun getDependencies(getBindings: MutableSet<Binding<*>>, injectMembersBindings: MutableSet<Binding<*>>) {
        injectMembersBindings.add(draftsDataManager!!)
        injectMembersBindings.add(rankingsBus!!)
        injectMembersBindings.add(supertype!!)
    }

    override fun get(): PositionLimitsFragment {
        val `object` = PositionLimitsFragment()
        injectMembers(`object`)
        return `object`
    }

    override fun injectMembers(`object`: PositionLimitsFragment) {
        `object`.draftsDataManager = draftsDataManager!!.get()
        `object`.rankingsBus = rankingsBus!!.get()
        // The superclass fields are injected after this class's own fields.
        supertype!!.injectMembers(`object`)
    }

}
