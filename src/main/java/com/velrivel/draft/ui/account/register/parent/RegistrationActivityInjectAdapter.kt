/*
 * Supplies Dagger with the members-injection binding for RegistrationActivity, keyed both by the
 * class name and by its "members/" key, and marked as not a singleton. attach asks the Linker for
 * one binding per injected field, plus the BaseActivity members binding. getDependencies reports
 * those bindings so the graph can validate them, and injectMembers copies each binding's value
 * into the matching activity field. attach must run before the other methods, because every
 * binding field is lateinit and reading one unset throws.
 */
package com.velrivel.draft.ui.account.register.parent

import com.velrivel.draft.support.AdsIdProvider
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.ISessionManager
import com.velrivel.draft.support.analytics.AnalyticsManager
import com.velrivel.draft.support.analytics.TaggingManager
import com.velrivel.draft.ui.BaseActivity
import com.velrivel.draft.ui.account.register.RegisterBus

import dagger.internal.Binding
import dagger.internal.Linker

class `RegistrationActivity$$InjectAdapter` : Binding<RegistrationActivity>("com.velrivel.draft.ui.account.register.parent.RegistrationActivity", "members/com.velrivel.draft.ui.account.register.parent.RegistrationActivity", false, RegistrationActivity::class.java) {
    private lateinit var bus: Binding<RegisterBus>
    private lateinit var draftsDataManager: Binding<DraftsDataManager>
    private lateinit var analyticsManager: Binding<AnalyticsManager>
    private lateinit var sessionManager: Binding<ISessionManager>
    private lateinit var adsIdProvider: Binding<AdsIdProvider>
    private lateinit var flowInteractor: Binding<RegistrationFlowInteractor>
    private lateinit var configurationManager: Binding<ConfigurationManager>
    private lateinit var taggingManager: Binding<TaggingManager>
    private lateinit var supertype: Binding<BaseActivity>

    override fun attach(linker: Linker) {
        // Each `as? … ?: return` stops attach at the first result that is not a Binding, leaving
        // that field and every later one unassigned.
        bus = linker.requestBinding("com.velrivel.draft.ui.account.register.RegisterBus", RegistrationActivity::class.java, javaClass.classLoader) as? Binding<RegisterBus> ?: return
        draftsDataManager = linker.requestBinding("com.velrivel.draft.support.DraftsDataManager", RegistrationActivity::class.java, javaClass.classLoader) as? Binding<DraftsDataManager> ?: return
        analyticsManager = linker.requestBinding("com.velrivel.draft.support.analytics.AnalyticsManager", RegistrationActivity::class.java, javaClass.classLoader) as? Binding<AnalyticsManager> ?: return
        sessionManager = linker.requestBinding("com.velrivel.draft.support.ISessionManager", RegistrationActivity::class.java, javaClass.classLoader) as? Binding<ISessionManager> ?: return
        adsIdProvider = linker.requestBinding("com.velrivel.draft.support.AdsIdProvider", RegistrationActivity::class.java, javaClass.classLoader) as? Binding<AdsIdProvider> ?: return
        flowInteractor = linker.requestBinding("com.velrivel.draft.ui.account.register.parent.RegistrationFlowInteractor", RegistrationActivity::class.java, javaClass.classLoader) as? Binding<RegistrationFlowInteractor> ?: return
        configurationManager = linker.requestBinding("com.velrivel.draft.support.ConfigurationManager", RegistrationActivity::class.java, javaClass.classLoader) as? Binding<ConfigurationManager> ?: return
        taggingManager = linker.requestBinding("com.velrivel.draft.support.analytics.TaggingManager", RegistrationActivity::class.java, javaClass.classLoader) as? Binding<TaggingManager> ?: return
        // The "members/" key asks for BaseActivity's field injector rather than a provider. The
        // trailing flags say it need not have injections and may come from a library module.
        supertype = linker.requestBinding("members/com.velrivel.draft.ui.BaseActivity", RegistrationActivity::class.java, javaClass.classLoader, false, true) as? Binding<BaseActivity> ?: return
    }

    override fun getDependencies(getBindings: MutableSet<Binding<*>>?, injectedBindings: MutableSet<Binding<*>>?) {
        // Every binding is listed as injected, not as a constructor dependency, because the
        // activity receives them all through field assignment. injectedBindings must be non-null.
        injectedBindings!!.add(bus)
        injectedBindings.add(draftsDataManager)
        injectedBindings.add(analyticsManager)
        injectedBindings.add(sessionManager)
        injectedBindings.add(adsIdProvider)
        injectedBindings.add(flowInteractor)
        injectedBindings.add(configurationManager)
        injectedBindings.add(taggingManager)
        injectedBindings.add(supertype)
    }

    override fun get(): RegistrationActivity {
        // Builds the activity with its no-argument constructor and fills its fields immediately,
        // so the instance comes back fully injected.
        val`object` = RegistrationActivity()
        injectMembers(`object`)
        return `object`
    }

    override fun injectMembers(`object`: RegistrationActivity) {
        `object`.bus = bus.get()
        `object`.draftsDataManager = draftsDataManager.get()
        `object`.analyticsManager = analyticsManager.get()
        `object`.sessionManager = sessionManager.get()
        `object`.adsIdProvider = adsIdProvider.get()
        `object`.flowInteractor = flowInteractor.get()
        `object`.configurationManager = configurationManager.get()
        `object`.taggingManager = taggingManager.get()
        // Runs after the subclass fields are set, so BaseActivity's own injected members are
        // filled last on the same instance.
        supertype.injectMembers(`object`)
    }
}
