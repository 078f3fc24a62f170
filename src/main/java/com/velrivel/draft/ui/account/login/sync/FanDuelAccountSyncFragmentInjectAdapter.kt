/*
 * Provides members injection for the sync fragment through Dagger's Binding and Linker API. attach
 * looks up a binding for each injected field by its string key, plus the members binding of
 * BaseFragment, and getDependencies reports all of them as injection dependencies. injectMembers
 * fills the fragment's fields from those bindings and then injects the superclass members, and get
 * builds a new fragment and injects it the same way. attach must run before get or injectMembers,
 * because otherwise the non-null assertions throw.
 */
package com.velrivel.draft.ui.account.login.sync

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.login.LoginResult
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.ui.account.utils.AccountBus
import com.velrivel.draft.ui.fragments.BaseFragment

import dagger.internal.Binding
import dagger.internal.Linker

/**
 * FanDuelAccountSyncFragment's member injector.
 */
@Suppress("UNCHECKED_CAST")
class `FanDuelAccountSyncFragment$$InjectAdapter` : Binding<FanDuelAccountSyncFragment>("com.velrivel.draft.ui.account.login.sync.FanDuelAccountSyncFragment", "members/com.velrivel.draft.ui.account.login.sync.FanDuelAccountSyncFragment", false, FanDuelAccountSyncFragment::class.java) {
    /**
     * Each field stays null until attach runs.
     */
    private var bus: Binding<AccountBus>? = null
    private var callbackManager: Binding<CallbackManager>? = null
    private var facebookCallback: Binding<FacebookCallback<LoginResult>>? = null
    private var configurationManager: Binding<ConfigurationManager>? = null
    private var dataManager: Binding<DraftsDataManager>? = null
    /**
     * A binding for the members of the BaseFragment superclass, looked up under a key with the
     * "members/" prefix.
     */
    private var supertype: Binding<BaseFragment>? = null

    override fun attach(linker: Linker) {
        // Each key must match the key its binding is registered under; the callback's key includes
        // its type argument.
        bus = linker.requestBinding("com.velrivel.draft.ui.account.utils.AccountBus", FanDuelAccountSyncFragment::class.java, javaClass.classLoader) as Binding<AccountBus>?
        callbackManager = linker.requestBinding("com.facebook.CallbackManager", FanDuelAccountSyncFragment::class.java, javaClass.classLoader) as Binding<CallbackManager>?
        facebookCallback = linker.requestBinding("com.facebook.FacebookCallback<com.facebook.login.LoginResult>", FanDuelAccountSyncFragment::class.java, javaClass.classLoader) as Binding<FacebookCallback<LoginResult>>?
        configurationManager = linker.requestBinding("com.velrivel.draft.support.ConfigurationManager", FanDuelAccountSyncFragment::class.java, javaClass.classLoader) as Binding<ConfigurationManager>?
        dataManager = linker.requestBinding("com.velrivel.draft.support.DraftsDataManager", FanDuelAccountSyncFragment::class.java, javaClass.classLoader) as Binding<DraftsDataManager>?
        supertype = linker.requestBinding("members/com.velrivel.draft.ui.fragments.BaseFragment", FanDuelAccountSyncFragment::class.java, javaClass.classLoader, false, true) as Binding<BaseFragment>?
    }

    /**
     * Every binding is added to injectMembersBindings, and nothing is added to getBindings.
     */
    override fun getDependencies(getBindings: MutableSet<Binding<*>?>, injectMembersBindings: MutableSet<Binding<*>?>) {
        injectMembersBindings.add(bus)
        injectMembersBindings.add(callbackManager)
        injectMembersBindings.add(facebookCallback)
        injectMembersBindings.add(configurationManager)
        injectMembersBindings.add(dataManager)
        injectMembersBindings.add(supertype)
    }

    override fun get(): FanDuelAccountSyncFragment {
        // The new fragment is made with the no-argument constructor, so it has no arguments and
        // gets the plain layout.
        val fragment = FanDuelAccountSyncFragment()
        injectMembers(fragment)
        return fragment
    }

    override fun injectMembers(`object`: FanDuelAccountSyncFragment) {
        `object`.bus = bus!!.get()
        `object`.callbackManager = callbackManager!!.get()
        `object`.facebookCallback = facebookCallback!!.get()
        `object`.configurationManager = configurationManager!!.get()
        `object`.dataManager = dataManager!!.get()
        // The superclass fields are injected after this class's own fields.
        supertype!!.injectMembers(`object`)
    }
}
