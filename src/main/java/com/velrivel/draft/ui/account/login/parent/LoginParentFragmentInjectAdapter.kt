/*
 * Supplies LoginParentFragment's dependencies through Dagger 1's Linker. attach looks up one
 * binding for each injected field plus the members binding of BaseLocationFragment,
 * getDependencies reports all of them, and injectMembers copies each binding's value into the
 * fragment before handing the object to the superclass binding. attach must run before get or
 * injectMembers, because the lateinit binding fields are only assigned there.
 */
package com.velrivel.draft.ui.account.login.parent

import android.content.SharedPreferences
import com.velrivel.draft.support.AdsIdProvider
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.ISessionManager
import com.velrivel.draft.support.analytics.AnalyticsManager
import com.velrivel.draft.ui.account.login.LoginBus
import com.velrivel.draft.ui.fragments.BaseLocationFragment
import dagger.internal.Binding
import dagger.internal.Linker

/**
 * The binding is keyed both by class name and by the members/ key, and false marks it as not a
 * singleton, so each get builds a new fragment.
 */
class `LoginParentFragment$$InjectAdapter` : Binding<LoginParentFragment>("com.velrivel.draft.ui.account.login.parent.LoginParentFragment", "members/com.velrivel.draft.ui.account.login.parent.LoginParentFragment", false, LoginParentFragment::class.java) {
    private lateinit var loginBus: Binding<LoginBus>
    private lateinit var draftsDataManager: Binding<DraftsDataManager>
    private lateinit var sharedPreferences: Binding<SharedPreferences>
    private lateinit var adsIdProvider: Binding<AdsIdProvider>
    private lateinit var sessionManager: Binding<ISessionManager>
    private lateinit var flowInteractor: Binding<LoginFlowInteractor>
    private lateinit var configurationManager: Binding<ConfigurationManager>
    private lateinit var analyticsManager: Binding<AnalyticsManager>
    private lateinit var supertype: Binding<BaseLocationFragment>

    override fun attach(linker: Linker) {
        // Each lookup is cast to its binding type; if one comes back null or of another type,
        // attach returns early and the remaining fields stay unassigned, so later reads throw.
        loginBus = linker.requestBinding("com.velrivel.draft.ui.account.login.LoginBus", LoginParentFragment::class.java, javaClass.classLoader) as? Binding<LoginBus> ?: return
        draftsDataManager = linker.requestBinding("com.velrivel.draft.support.DraftsDataManager", LoginParentFragment::class.java, javaClass.classLoader) as? Binding<DraftsDataManager> ?: return
        sharedPreferences = linker.requestBinding("android.content.SharedPreferences", LoginParentFragment::class.java, javaClass.classLoader) as? Binding<SharedPreferences> ?: return
        adsIdProvider = linker.requestBinding("com.velrivel.draft.support.AdsIdProvider", LoginParentFragment::class.java, javaClass.classLoader) as? Binding<AdsIdProvider> ?: return
        sessionManager = linker.requestBinding("com.velrivel.draft.support.ISessionManager", LoginParentFragment::class.java, javaClass.classLoader) as? Binding<ISessionManager> ?: return
        flowInteractor = linker.requestBinding("com.velrivel.draft.ui.account.login.parent.LoginFlowInteractor", LoginParentFragment::class.java, javaClass.classLoader) as? Binding<LoginFlowInteractor> ?: return
        configurationManager = linker.requestBinding("com.velrivel.draft.support.ConfigurationManager", LoginParentFragment::class.java, javaClass.classLoader) as? Binding<ConfigurationManager> ?: return
        analyticsManager = linker.requestBinding("com.velrivel.draft.support.analytics.AnalyticsManager", LoginParentFragment::class.java, javaClass.classLoader) as? Binding<AnalyticsManager> ?: return
        // The extra false, true arguments ask for the superclass members binding with
        // mustHaveInjections false, so BaseLocationFragment need not declare injected fields.
        supertype = linker.requestBinding("members/com.velrivel.draft.ui.fragments.BaseLocationFragment", LoginParentFragment::class.java, javaClass.classLoader, false, true) as? Binding<BaseLocationFragment> ?: return
    }

    /**
     * All nine bindings go into dependencies and none into injectDependencies; the Linker uses
     * this set when checking the graph.
     */
    override fun getDependencies(injectDependencies: MutableSet<Binding<*>>, dependencies: MutableSet<Binding<*>>) {
        dependencies.add(loginBus)
        dependencies.add(draftsDataManager)
        dependencies.add(sharedPreferences)
        dependencies.add(adsIdProvider)
        dependencies.add(sessionManager)
        dependencies.add(flowInteractor)
        dependencies.add(configurationManager)
        dependencies.add(analyticsManager)
        dependencies.add(supertype)
    }

    /**
     * Uses the no-argument constructor, so the fragment has no start-state arguments and reads its
     * start state from preferences.
     */
    override fun get(): LoginParentFragment {
        return LoginParentFragment().also {
            injectMembers(it)
        }
    }

    /**
     * The fragment's own fields are set first, then the superclass binding fills the fields it
     * inherits.
     */
    override fun injectMembers(`object`: LoginParentFragment) {
        `object`.loginBus = loginBus.get()
        `object`.draftsDataManager = draftsDataManager.get()
        `object`.sharedPreferences = sharedPreferences.get()
        `object`.adsIdProvider = adsIdProvider.get()
        `object`.sessionManager = sessionManager.get()
        `object`.flowInteractor = flowInteractor.get()
        `object`.configurationManager = configurationManager.get()
        `object`.analyticsManager = analyticsManager.get()
        supertype.injectMembers(`object`)
    }
}
