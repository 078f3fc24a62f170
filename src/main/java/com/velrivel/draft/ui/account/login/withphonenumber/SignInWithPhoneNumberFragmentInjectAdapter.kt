/*
 * Dagger binding that injects SignInWithPhoneNumberFragment. attach looks up the LoginBus binding
 * and the BaseFragment members binding, getDependencies reports both, and get or injectMembers
 * fills a fragment. attach must run before the other methods, since they dereference its fields
 * with !!.
 */
package com.velrivel.draft.ui.account.login.withphonenumber

import com.velrivel.draft.ui.account.login.LoginBus
import com.velrivel.draft.ui.fragments.BaseFragment
import dagger.internal.Binding
import dagger.internal.Linker

class `SignInWithPhoneNumberFragment$$InjectAdapter` : Binding<SignInWithPhoneNumberFragment>("com.velrivel.draft.ui.account.login.withphonenumber.SignInWithPhoneNumberFragment", "members/com.velrivel.draft.ui.account.login.withphonenumber.SignInWithPhoneNumberFragment", false, SignInWithPhoneNumberFragment::class.java) {

    private var loginBus: Binding<LoginBus>? = null
    private var supertype: Binding<BaseFragment>? = null

    @Suppress("UNCHECKED_CAST")
    override fun attach(linker: Linker) {
        loginBus = linker.requestBinding("com.velrivel.draft.ui.account.login.LoginBus", SignInWithPhoneNumberFragment::class.java, javaClass.classLoader) as? Binding<LoginBus> ?: return
        supertype = linker.requestBinding("members/com.velrivel.draft.ui.fragments.BaseFragment", SignInWithPhoneNumberFragment::class.java, javaClass.classLoader, false, true) as? Binding<BaseFragment> ?: return
    }

    /**
     * Both go into the members-injection set because the fragment receives them through fields,
     * not through a constructor.
     */
    override fun getDependencies(getBindings: MutableSet<Binding<*>>, injectMembersBindings: MutableSet<Binding<*>>) {
        injectMembersBindings.add(loginBus!!)
        injectMembersBindings.add(supertype!!)
    }

    override fun get(): SignInWithPhoneNumberFragment {
        val result = SignInWithPhoneNumberFragment()
        injectMembers(result)
        return result
    }

    override fun injectMembers(`object`: SignInWithPhoneNumberFragment) {
        `object`.loginBus = loginBus!!.get()
        // The fragment's own field is set first, then the same object goes to the base class
        // binding so that BaseFragment's injected members are filled too.
        supertype!!.injectMembers(`object`)
    }
}
