/*
 * Tells Dagger's Linker how to build and field-inject LobbyFilterBottomSheetFragment. attach must
 * run first, because it resolves the bindings for LobbySortAndFilterBus and for
 * BaseBottomSheetFragment's members. getDependencies reports those bindings, and get constructs a
 * fragment and injects it. injectMembers sets the bus and then hands off to the supertype binding
 * so the base-class fields are filled as well.
 */
package com.velrivel.draft.ui.lobby.filter

import com.velrivel.draft.ui.fragments.BaseBottomSheetFragment
import com.velrivel.draft.ui.lobby.sort.LobbySortAndFilterBus

import dagger.internal.Binding
import dagger.internal.Linker

class `LobbyFilterBottomSheetFragment$$InjectAdapter` : Binding<LobbyFilterBottomSheetFragment> {
    private lateinit var lobbySortAndFilterBus: Binding<LobbySortAndFilterBus>
    private lateinit var supertype: Binding<BaseBottomSheetFragment>

    /**
     * The first key provides the type, the second key injects its members, and false marks the
     * binding as not a singleton.
     */
    constructor() : super("com.velrivel.draft.ui.lobby.filter.LobbyFilterBottomSheetFragment", "members/com.velrivel.draft.ui.lobby.filter.LobbyFilterBottomSheetFragment", false, LobbyFilterBottomSheetFragment::class.java) {
    }

    @Suppress("UNCHECKED_CAST")
    override fun attach(linker: Linker) {
        // If the linker returns no usable binding, attach returns early and leaves this field and
        // supertype unassigned.
        lobbySortAndFilterBus = linker.requestBinding("com.velrivel.draft.ui.lobby.sort.LobbySortAndFilterBus", LobbyFilterBottomSheetFragment::class.java, javaClass.classLoader) as? Binding<LobbySortAndFilterBus> ?: return
        // This is a members-only binding for the base class, requested with mustHaveInjections
        // false and library true.
        supertype = linker.requestBinding("members/com.velrivel.draft.ui.fragments.BaseBottomSheetFragment", LobbyFilterBottomSheetFragment::class.java, javaClass.classLoader, false, true) as? Binding<BaseBottomSheetFragment> ?: return
    }

    override fun getDependencies(getBindings: MutableSet<Binding<*>>, injectMembersBindings: MutableSet<Binding<*>>) {
        injectMembersBindings.add(lobbySortAndFilterBus)
        injectMembersBindings.add(supertype)
    }

    override fun get(): LobbyFilterBottomSheetFragment {
        val result = LobbyFilterBottomSheetFragment()
        injectMembers(result)
        return result
    }

    override fun injectMembers(`object`: LobbyFilterBottomSheetFragment) {
        `object`.lobbySortAndFilterBus = lobbySortAndFilterBus.get()
        // Delegates to the base-class binding so that fields declared in BaseBottomSheetFragment
        // are injected too.
        supertype.injectMembers(`object`)
    }

}
