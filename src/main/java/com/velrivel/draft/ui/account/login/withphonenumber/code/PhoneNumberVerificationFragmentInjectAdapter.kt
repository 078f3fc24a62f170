/*
 * Dagger binding that injects PhoneNumberVerificationFragment in the same way as the phone number
 * fragment's binding. attach resolves the LoginBus binding and the BaseFragment members binding,
 * and getDependencies reports both as members-injection dependencies. get builds the fragment with
 * its no-argument constructor and then fills it. Every method after attach dereferences its fields
 * with !!, so attach must come first.
 */
package com.velrivel.draft.ui.account.login.withphonenumber.code

import com.velrivel.draft.ui.account.login.LoginBus
import com.velrivel.draft.ui.fragments.BaseFragment
import dagger.internal.Binding
import dagger.internal.Linker

class `PhoneNumberVerificationFragment$$InjectAdapter` : Binding<PhoneNumberVerificationFragment>("com.velrivel.draft.ui.account.login.withphonenumber.code.PhoneNumberVerificationFragment", "members/com.velrivel.draft.ui.account.login.withphonenumber.code.PhoneNumberVerificationFragment", false, PhoneNumberVerificationFragment::class.java) {

    private var loginBus: Binding<LoginBus>? = null
    private var supertype: Binding<BaseFragment>? = null

    @Suppress("UNCHECKED_CAST")
    override fun attach(linker: Linker) {
        loginBus = linker.requestBinding("com.velrivel.draft.ui.account.login.LoginBus", PhoneNumberVerificationFragment::class.java, javaClass.classLoader) as? Binding<LoginBus> ?: return
        supertype = linker.requestBinding("members/com.velrivel.draft.ui.fragments.BaseFragment", PhoneNumberVerificationFragment::class.java, javaClass.classLoader, false, true) as? Binding<BaseFragment> ?: return
    }

    override fun getDependencies(getBindings: MutableSet<Binding<*>>, injectMembersBindings: MutableSet<Binding<*>>) {
        injectMembersBindings.add(loginBus!!)
        injectMembersBindings.add(supertype!!)
    }

    override fun get(): PhoneNumberVerificationFragment {
        val result = PhoneNumberVerificationFragment()
        injectMembers(result)
        return result
    }

    /**
     * The subclass field is set before the base class members are injected through the supertype
     * binding.
     */
    override fun injectMembers(`object`: PhoneNumberVerificationFragment) {
        `object`.loginBus = loginBus!!.get()
        supertype!!.injectMembers(`object`)
    }
}
