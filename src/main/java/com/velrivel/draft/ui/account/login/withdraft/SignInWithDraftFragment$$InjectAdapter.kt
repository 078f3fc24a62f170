/*
 * Builds SignInWithDraftFragment instances and fills their injected fields. attach has to run
 * before get or injectMembers, because it looks up the LoginBus binding and the BaseFragment
 * members binding that those methods dereference. getDependencies reports both bindings as
 * members-injection dependencies so the linker resolves them.
 */
package com.velrivel.draft.ui.account.login.withdraft

import com.velrivel.draft.ui.account.login.LoginBus
import com.velrivel.draft.ui.fragments.BaseFragment
import dagger.internal.Binding
import dagger.internal.Linker

/**
 *
 * Dagger binding that injects the members of [SignInWithDraftFragment].
 */
class `SignInWithDraftFragment$$InjectAdapter` : Binding<SignInWithDraftFragment>("com.velrivel.draft.ui.account.login.withdraft.SignInWithDraftFragment", "members/com.velrivel.draft.ui.account.login.withdraft.SignInWithDraftFragment", false, SignInWithDraftFragment::class.java) {
    /**
     * Null until attach succeeds; injectMembers force-unwraps it.
     */
    private var loginBus: Binding<LoginBus>? = null
    private var supertype: Binding<BaseFragment>? = null

    /**
     * Links the binding to its dependencies.
     */
    @Suppress("UNCHECKED_CAST")
    override fun attach(linker: Linker) {
        // A result that cannot be cast makes attach return early, leaving the fields that follow
        // unset.
        loginBus = linker.requestBinding("com.velrivel.draft.ui.account.login.LoginBus", SignInWithDraftFragment::class.java, javaClass.classLoader) as? Binding<LoginBus> ?: return
        supertype = linker.requestBinding("members/com.velrivel.draft.ui.fragments.BaseFragment", SignInWithDraftFragment::class.java, javaClass.classLoader, false, true) as? Binding<BaseFragment> ?: return
    }

    /**
     * Returns the binding's dependencies.
     */
    override fun getDependencies(getBindings: MutableSet<Binding<*>?>, injectMembersBindings: MutableSet<Binding<*>?>) {
        injectMembersBindings.add(loginBus)
        injectMembersBindings.add(supertype)
    }

    /**
     * Returns the injected instance
     */
    override fun get(): SignInWithDraftFragment {
        // Relies on the fragment's no-argument constructor, the same one newInstance uses.
        val result = SignInWithDraftFragment()
        injectMembers(result)
        return result
    }

    /**
     * Injects the fragment's members, then the supertype's dependencies.
     */
    override fun injectMembers(`object`: SignInWithDraftFragment) {
        `object`.loginBus = loginBus!!.get()
        supertype!!.injectMembers(`object`)
    }

}
