/*
 * Injects LaunchActivity's fields through Dagger 1 without reflection. attach asks the Linker for
 * a binding per injected type and for BaseActivity's members binding. getDependencies reports all
 * of them as field-injected dependencies. injectMembers copies each binding's instance into the
 * activity, then lets the BaseActivity binding fill the inherited fields.
 */
package com.velrivel.draft.ui

import com.velrivel.draft.api.Api
import com.velrivel.draft.support.Clock
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.DraftBuild
import com.velrivel.draft.support.ISessionManager
import com.velrivel.draft.support.NtpProvider
import com.velrivel.draft.support.analytics.AnalyticsManager
import dagger.internal.Binding
import dagger.internal.Linker

/**
 * Arguments: the provide key, the members key, not a singleton, and the injected class.
 */
class `LaunchActivity$$InjectAdapter` : Binding<LaunchActivity>("com.velrivel.draft.ui.LaunchActivity", "members/com.velrivel.draft.ui.LaunchActivity", false, LaunchActivity::class.java) {
    private lateinit var api: Binding<com.velrivel.draft.api.Api>
    private lateinit var configurationManager: Binding<com.velrivel.draft.support.ConfigurationManager>
    private lateinit var clock: Binding<com.velrivel.draft.support.Clock>
    private lateinit var build: Binding<com.velrivel.draft.support.DraftBuild>
    private lateinit var ntpProvider: Binding<com.velrivel.draft.support.NtpProvider>
    private lateinit var sessionManager: Binding<com.velrivel.draft.support.ISessionManager>
    private lateinit var analyticsManager: Binding<AnalyticsManager>
    private lateinit var supertype: Binding<BaseActivity>

    @Suppress("UNCHECKED_CAST")
    override fun attach(linker: Linker) {
        // If a request returns null or a binding of another type, attach returns early, and that
        // field and all later ones stay uninitialised; reading them later throws.
        api = linker.requestBinding("com.velrivel.draft.api.Api", LaunchActivity::class.java, javaClass.classLoader) as? Binding<Api> ?: return
        configurationManager = linker.requestBinding("com.velrivel.draft.support.ConfigurationManager", LaunchActivity::class.java, javaClass.classLoader) as? Binding<ConfigurationManager> ?: return
        clock = linker.requestBinding("com.velrivel.draft.support.Clock", LaunchActivity::class.java, javaClass.classLoader) as? Binding<Clock> ?: return
        build = linker.requestBinding("com.velrivel.draft.support.DraftBuild", LaunchActivity::class.java, javaClass.classLoader) as? Binding<DraftBuild> ?: return
        ntpProvider = linker.requestBinding("com.velrivel.draft.support.NtpProvider", LaunchActivity::class.java, javaClass.classLoader) as? Binding<NtpProvider> ?: return
        sessionManager = linker.requestBinding("com.velrivel.draft.support.ISessionManager", LaunchActivity::class.java, javaClass.classLoader) as? Binding<ISessionManager> ?: return
        analyticsManager = linker.requestBinding("com.velrivel.draft.support.analytics.AnalyticsManager", LaunchActivity::class.java, javaClass.classLoader) as? Binding<AnalyticsManager> ?: return
        // Uses the members key of BaseActivity, so the fields declared in the base class are
        // injected as well.
        supertype = linker.requestBinding("members/com.velrivel.draft.ui.BaseActivity", LaunchActivity::class.java, javaClass.classLoader, false, true) as? Binding<BaseActivity> ?: return
    }

    /**
     * Every binding goes into injectedBindings and none into bindings, because construction needs
     * no arguments; only field injection does.
     */
    override fun getDependencies(bindings: MutableSet<Binding<*>>, injectedBindings: MutableSet<Binding<*>>) {
        injectedBindings.add(api)
        injectedBindings.add(configurationManager)
        injectedBindings.add(clock)
        injectedBindings.add(build)
        injectedBindings.add(ntpProvider)
        injectedBindings.add(sessionManager)
        injectedBindings.add(analyticsManager)
        injectedBindings.add(supertype)
    }

    override fun get(): LaunchActivity {
        // Builds with the no-argument constructor, then fills the fields exactly as for an
        // instance created by the system.
        return LaunchActivity().also { injectMembers(it) }
    }

    override fun injectMembers(activity: LaunchActivity) {
        activity.api = api.get()
        activity.configurationManager = configurationManager.get()
        activity.clock = clock.get()
        activity.build = build.get()
        activity.ntpProvider = ntpProvider.get()
        activity.sessionManager = sessionManager.get()
        activity.analyticsManager = analyticsManager.get()
        // Runs after the subclass fields are set, so BaseActivity's fields are filled last.
        supertype.injectMembers(activity)
    }
}
