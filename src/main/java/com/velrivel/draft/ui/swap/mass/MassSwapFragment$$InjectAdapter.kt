/*
 * Injects dependencies into MassSwapFragment through the Dagger `Binding` API, looking each
 * dependency up by its string key. `attach` resolves bindings for the six injected fields, plus
 * the members binding of `BaseFragment`. `getDependencies` reports all seven to the graph. `get`
 * builds a fragment and passes it to `injectMembers`. `injectMembers` sets each field from its
 * binding, then lets the supertype binding fill the inherited fields. `attach` must run before the
 * other methods, because they read the lateinit fields it sets.
 */
package com.velrivel.draft.ui.swap.mass

import com.velrivel.draft.drafting.RankingsManager
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.PlayerPoolManager
import com.velrivel.draft.ui.BusProvider
import com.velrivel.draft.ui.fragments.BaseFragment

import dagger.internal.Binding
import dagger.internal.Linker

// Dagger looks this adapter up by its class name.
@Suppress("UNCHECKED_CAST")
class `MassSwapFragment$$InjectAdapter` : Binding<MassSwapFragment>("com.velrivel.draft.ui.swap.mass.MassSwapFragment", "members/com.velrivel.draft.ui.swap.mass.MassSwapFragment", false, MassSwapFragment::class.java) {

    /**
     * These fields stay unset until `attach` assigns them, so reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var draftsDataManager: Binding<DraftsDataManager>
    private lateinit var playerPoolManager: Binding<PlayerPoolManager>
    private lateinit var busProvider: Binding<BusProvider>
    private lateinit var massSwapInteractionBus: Binding<MassSwapInteractionBus>
    private lateinit var configurationManager: Binding<ConfigurationManager>
    private lateinit var rankingsManager: Binding<RankingsManager>

    /**
     * Holds the members-injection binding of BaseFragment, used only to inject the fields
     * MassSwapFragment inherits.
     */
    private lateinit var supertype: Binding<BaseFragment>

    override fun attach(linker: Linker) {
        // If a lookup gives null or a non-Binding, the elvis `return` ends `attach` there, so this
        // field and every later one stay uninitialized.
        draftsDataManager = linker.requestBinding("com.velrivel.draft.support.DraftsDataManager", MassSwapFragment::class.java, javaClass.classLoader) as? Binding<DraftsDataManager> ?: return
        playerPoolManager = linker.requestBinding("com.velrivel.draft.support.PlayerPoolManager", MassSwapFragment::class.java, javaClass.classLoader) as? Binding<PlayerPoolManager> ?: return
        busProvider = linker.requestBinding("com.velrivel.draft.ui.BusProvider", MassSwapFragment::class.java, javaClass.classLoader) as? Binding<BusProvider> ?: return
        massSwapInteractionBus = linker.requestBinding("com.velrivel.draft.ui.swap.mass.MassSwapInteractionBus", MassSwapFragment::class.java, javaClass.classLoader) as? Binding<MassSwapInteractionBus> ?: return
        configurationManager = linker.requestBinding("com.velrivel.draft.support.ConfigurationManager", MassSwapFragment::class.java, javaClass.classLoader) as? Binding<ConfigurationManager> ?: return
        rankingsManager = linker.requestBinding("com.velrivel.draft.drafting.RankingsManager", MassSwapFragment::class.java, javaClass.classLoader) as? Binding<RankingsManager> ?: return
        // The "members/" prefix asks for the binding that injects BaseFragment's fields, not for
        // one that provides a BaseFragment instance.
        supertype = linker.requestBinding("members/com.velrivel.draft.ui.fragments.BaseFragment", MassSwapFragment::class.java, javaClass.classLoader, false, true) as? Binding<BaseFragment> ?: return
    }

    /**
     * Every binding goes into `injectMembersBindings` and none into `getBindings`, since all of
     * them are used for field injection rather than constructor arguments.
     */
    override fun getDependencies(getBindings: MutableSet<Binding<*>>, injectMembersBindings: MutableSet<Binding<*>>) {
        injectMembersBindings.add(draftsDataManager)
        injectMembersBindings.add(playerPoolManager)
        injectMembersBindings.add(busProvider)
        injectMembersBindings.add(massSwapInteractionBus)
        injectMembersBindings.add(configurationManager)
        injectMembersBindings.add(rankingsManager)
        injectMembersBindings.add(supertype)
    }

    /**
     * The fragment is built with its no-argument constructor, so every dependency arrives through
     * `injectMembers`.
     */
    override fun get(): MassSwapFragment {
        val result = MassSwapFragment()
        injectMembers(result)
        return result
    }

    /**
     * Sets this class's own fields first, then hands the same instance to the supertype binding
     * for the BaseFragment fields.
     */
    override fun injectMembers(fragment: MassSwapFragment) {
        fragment.draftsDataManager = draftsDataManager.get()
        fragment.playerPoolManager = playerPoolManager.get()
        fragment.busProvider = busProvider.get()
        fragment.massSwapInteractionBus = massSwapInteractionBus.get()
        fragment.configurationManager = configurationManager.get()
        fragment.rankingsManager = rankingsManager.get()
        supertype.injectMembers(fragment)
    }
}
