/*
 * Wires Dagger's member injection for DraftingRecapFragment. attach resolves three bindings
 * through the linker, and getDependencies reports all three as members-injection dependencies. get
 * and injectMembers then fill the fragment's draftsDataManager and user fields and hand the same
 * instance to the BaseRecapFragment binding. attach must run before any other call, because the
 * lateinit bindings are only set there.
 */
package com.velrivel.draft.drafting

import com.velrivel.draft.models.User
import com.velrivel.draft.support.DraftsDataManager

import dagger.internal.Binding
import dagger.internal.Linker

// Name is fixed: Dagger looks this adapter up by "<class>$$InjectAdapter"
class `DraftingRecapFragment$$InjectAdapter` : Binding<DraftingRecapFragment>("com.velrivel.draft.drafting.DraftingRecapFragment", "members/com.velrivel.draft.drafting.DraftingRecapFragment", false, DraftingRecapFragment::class.java) {
    private lateinit var draftsDataManager: Binding<DraftsDataManager>
    private lateinit var user: Binding<User>
    private lateinit var supertype: Binding<BaseRecapFragment>

    override fun attach(linker: Linker) {
        draftsDataManager = linker.requestBinding("com.velrivel.draft.support.DraftsDataManager", DraftingRecapFragment::class.java, javaClass.classLoader) as? Binding<DraftsDataManager> ?: return
        user = linker.requestBinding("com.velrivel.draft.models.User", DraftingRecapFragment::class.java, javaClass.classLoader) as? Binding<User> ?: return
        // The members/ key requests BaseRecapFragment's own member-injection binding, not a
        // provider of a BaseRecapFragment instance.
        supertype = linker.requestBinding("members/com.velrivel.draft.drafting.BaseRecapFragment", DraftingRecapFragment::class.java, javaClass.classLoader, false, true) as? Binding<BaseRecapFragment> ?: return
    }

    /**
     * Nothing goes into getBindings.
     */
    override fun getDependencies(getBindings: MutableSet<Binding<*>>, injectMembersBindings: MutableSet<Binding<*>>) {
        injectMembersBindings.add(draftsDataManager)
        injectMembersBindings.add(user)
        injectMembersBindings.add(supertype)
    }

    override fun get(): DraftingRecapFragment {
        // Built with the no-argument constructor, so every injected field comes from
        // injectMembers.
        val fragment = DraftingRecapFragment()
        injectMembers(fragment)
        return fragment
    }

    override fun injectMembers(fragment: DraftingRecapFragment) {
        fragment.draftsDataManager = draftsDataManager.get()
        fragment.user = user.get()
        // Without this call, any injected fields declared on BaseRecapFragment would stay unset.
        supertype.injectMembers(fragment)
    }
}
