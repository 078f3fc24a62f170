/*
 * Dagger 1 member-injection binding for ForgotPasswordView. attach asks the Linker for the
 * AccountBus binding, and getDependencies reports it as an injected-members dependency.
 * injectMembers copies the bound instance into the view. attach must run first, since both other
 * methods read the lateinit binding.
 */
package com.velrivel.draft.ui.account.utils

import dagger.internal.Binding
import dagger.internal.Linker

class `ForgotPasswordView$$InjectAdapter` : Binding<ForgotPasswordView>
    (null,
     "members/com.velrivel.draft.ui.account.utils.ForgotPasswordView",
     false,
     ForgotPasswordView::class.java)
{
    private lateinit var accountBus: Binding<AccountBus>

    override fun attach(linker: Linker?)
    {
        accountBus = linker!!.requestBinding(
            "com.velrivel.draft.ui.account.utils.AccountBus",
            ForgotPasswordView::class.java,
            javaClass.classLoader) as? Binding<AccountBus> ?: return
    }

    override fun getDependencies(set: MutableSet<Binding<*>>?,
                                 set1: MutableSet<Binding<*>>?)
    {
        set1!!.add(accountBus)
    }

    override fun injectMembers(view: ForgotPasswordView?)
    {
        view!!.accountBus = accountBus.get()
    }
}
