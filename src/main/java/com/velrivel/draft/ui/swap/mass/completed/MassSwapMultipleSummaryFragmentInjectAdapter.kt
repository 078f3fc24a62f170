/*
 * Dagger 1 binding that builds MassSwapMultipleSummaryFragment and fills its injected fields. The
 * linker calls attach to resolve the bus binding and the BaseFragment members binding.
 * getDependencies then reports both as members-injection dependencies. injectMembers sets the bus
 * field and then hands the fragment to the supertype binding, so BaseFragment's own fields are
 * filled too. get creates a fresh fragment and runs that same injection.
 */
package com.velrivel.draft.ui.swap.mass.completed

import com.velrivel.draft.ui.fragments.BaseFragment

import dagger.internal.Binding
import dagger.internal.Linker

// Dagger 1 looks this adapter up by the "$$InjectAdapter" class name.
@Suppress("UNCHECKED_CAST")
class `MassSwapMultipleSummaryFragment$$InjectAdapter` : Binding<MassSwapMultipleSummaryFragment> ("com.velrivel.draft.ui.swap.mass.completed.MassSwapMultipleSummaryFragment",
        "members/com.velrivel.draft.ui.swap.mass.completed.MassSwapMultipleSummaryFragment", false,
        MassSwapMultipleSummaryFragment::class.java) {
    private lateinit var massSwapSummaryBus: Binding<MassSwapSummaryBus>
    private lateinit var supertype: Binding<BaseFragment>

    override fun attach(linker: Linker?) {
        massSwapSummaryBus = linker!!.requestBinding("com.velrivel.draft.ui.swap.mass.completed.MassSwapSummaryBus",
                MassSwapMultipleSummaryFragment::class.java, javaClass.classLoader) as? Binding<MassSwapSummaryBus> ?: return
        supertype = linker.requestBinding("members/com.velrivel.draft.ui.fragments.BaseFragment",
                MassSwapMultipleSummaryFragment::class.java, javaClass.classLoader, false, true) as? Binding<BaseFragment> ?: return
    }

    override fun getDependencies(getBindings: MutableSet<Binding<*>>?, injectMembersBindings: MutableSet<Binding<*>>?) {
        injectMembersBindings!!.add(massSwapSummaryBus)
        injectMembersBindings.add(supertype)
    }

    override fun get(): MassSwapMultipleSummaryFragment? {
        val result = MassSwapMultipleSummaryFragment()
        injectMembers(result)
        return result
    }

    override fun injectMembers(fragment: MassSwapMultipleSummaryFragment?) {
        // attach must have run first, since reading either lateinit binding earlier throws
        // UninitializedPropertyAccessException; the !! throws if null is passed in.
        fragment!!.massSwapSummaryBus = massSwapSummaryBus.get()
        supertype.injectMembers(fragment)
    }

}
