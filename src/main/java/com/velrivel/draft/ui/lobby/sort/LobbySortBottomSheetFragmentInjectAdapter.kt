package com.velrivel.draft.ui.lobby.sort

import com.velrivel.draft.ui.fragments.BaseBottomSheetFragment

import dagger.internal.Binding
import dagger.internal.Linker

/**
 * Dagger binding that creates LobbySortBottomSheetFragment, sets its lobbySortBus field and then
 * injects the members of BaseBottomSheetFragment.
 */
class `LobbySortBottomSheetFragment$$InjectAdapter`
    : Binding<LobbySortBottomSheetFragment>("com.velrivel.draft.ui.lobby.sort.LobbySortBottomSheetFragment", "members/com.velrivel.draft.ui.lobby.sort.LobbySortBottomSheetFragment", false, LobbySortBottomSheetFragment::class.java) {
    private var lobbySortBus: Binding<LobbySortAndFilterBus>? = null
    private var supertype: Binding<BaseBottomSheetFragment>? = null

    /**
     * Link sibling bindings.
     *
     * @param linker Used to obtain related bindings.
     */
    @Suppress("UNCHECKED_CAST")
    override fun attach(linker: Linker) {
        // The key string must match the class name of LobbySortAndFilterBus, or no binding is
        // found.
        lobbySortBus = linker.requestBinding("com.velrivel.draft.ui.lobby.sort.LobbySortAndFilterBus", LobbySortBottomSheetFragment::class.java, javaClass.classLoader) as? Binding<LobbySortAndFilterBus> ?: return
        // The "members/" key requests only member injection for the superclass; no instance is
        // created through it.
        supertype = linker.requestBinding("members/com.velrivel.draft.ui.fragments.BaseBottomSheetFragment", LobbySortBottomSheetFragment::class.java,
                javaClass.classLoader, false, true) as? Binding<BaseBottomSheetFragment> ?: return
    }

    /**
     * Adds the member bindings of this binding, including the superclass members.
     *
     * @param getBindings Unused.
     * @param injectMembersBindings Set.
     */
    override fun getDependencies(getBindings: MutableSet<Binding<*>>, injectMembersBindings: MutableSet<Binding<*>>) {
        // These !! throw unless attach() has already run.
        injectMembersBindings.add(lobbySortBus!!)
        injectMembersBindings.add(supertype!!)
    }

    /**
     * Return an instance of this binding.
     *
     * The returned object will have its own dependencies and members injected.
     *
     * @return The injected instance of this binding.
     */
    override fun get(): LobbySortBottomSheetFragment {
        val `object` = LobbySortBottomSheetFragment()
        // Built with the no-arg constructor, so no arguments are set on this instance.
        injectMembers(`object`)
        return `object`
    }

    /**
     * Injects any member fields annotated with the Inject annotation in the
     * provided instance of the LobbySortBottomSheetFragment class.
     *
     * @param object An instance of the LobbySortBottomSheetFragment class.
     */
    override fun injectMembers(`object`: LobbySortBottomSheetFragment) {
        `object`.lobbySortBus = lobbySortBus!!.get()
        // Own field first, then the superclass members.
        supertype!!.injectMembers(`object`)
    }
}
