/*
 * Supplies DepositMoneyFragment with its injected fields through the dagger.internal Binding API.
 * attach asks the Linker for one binding per injected type, keyed by its fully qualified name,
 * plus a members binding for BaseLocationFragment. getDependencies reports them all as
 * member-injection dependencies. injectMembers copies each binding's value into the matching field
 * and then lets the superclass binding fill inherited members, so attach must run before get or
 * injectMembers.
 */
package com.velrivel.draft.ui.deposit

import android.net.ConnectivityManager

import com.velrivel.draft.api.Api
import com.velrivel.draft.models.User
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.ISessionManager
import com.velrivel.draft.support.ImageLoader
import com.velrivel.draft.support.analytics.AnalyticsManager
import com.velrivel.draft.support.location.AddressProvider
import com.velrivel.draft.ui.fragments.BaseLocationFragment

import dagger.internal.Binding
import dagger.internal.Linker

/**
 * The provide key is the class name, the members key adds the "members/" prefix, and false marks
 * the binding as not a singleton.
 */
class `DepositMoneyFragment$$InjectAdapter` : Binding<DepositMoneyFragment>
    ("com.velrivel.draft.ui.deposit.DepositMoneyFragment",
        "members/com.velrivel.draft.ui.deposit.DepositMoneyFragment",
        false, DepositMoneyFragment::class.java) {
    /**
     * Each field holds the binding for the fragment field of the same name.
     */
    private lateinit var api: Binding<Api>
    private lateinit var draftsDataManager: Binding<DraftsDataManager>
    private lateinit var user: Binding<User>
    private lateinit var sessionManager: Binding<ISessionManager>
    private lateinit var analyticsManager: Binding<AnalyticsManager>
    private lateinit var imageLoader: Binding<ImageLoader>
    private lateinit var configManager: Binding<ConfigurationManager>
    private lateinit var addressProvider: Binding<AddressProvider>
    private lateinit var connectivityManager: Binding<ConnectivityManager>
    private lateinit var depositAmountClickBus: Binding<DepositAmountClickBus>
    private lateinit var supertype: Binding<BaseLocationFragment>

    override fun attach(linker: Linker) {
        // Each request is keyed by the type's fully qualified name and attributed to
        // DepositMoneyFragment.
        api = linker.requestBinding("com.velrivel.draft.api.Api", DepositMoneyFragment::class.java, javaClass.classLoader) as? Binding<Api> ?: return
        draftsDataManager = linker.requestBinding("com.velrivel.draft.support.DraftsDataManager", DepositMoneyFragment::class.java, javaClass.classLoader) as? Binding<DraftsDataManager> ?: return
        user = linker.requestBinding("com.velrivel.draft.models.User", DepositMoneyFragment::class.java, javaClass.classLoader) as? Binding<User> ?: return
        sessionManager = linker.requestBinding("com.velrivel.draft.support.ISessionManager", DepositMoneyFragment::class.java, javaClass.classLoader) as? Binding<ISessionManager> ?: return
        analyticsManager = linker.requestBinding("com.velrivel.draft.support.analytics.AnalyticsManager", DepositMoneyFragment::class.java, javaClass.classLoader) as? Binding<AnalyticsManager> ?: return
        imageLoader = linker.requestBinding("com.velrivel.draft.support.ImageLoader", DepositMoneyFragment::class.java, javaClass.classLoader) as? Binding<ImageLoader> ?: return
        configManager = linker.requestBinding("com.velrivel.draft.support.ConfigurationManager", DepositMoneyFragment::class.java, javaClass.classLoader) as? Binding<ConfigurationManager> ?: return
        addressProvider = linker.requestBinding("com.velrivel.draft.support.location.AddressProvider", DepositMoneyFragment::class.java, javaClass.classLoader) as? Binding<AddressProvider> ?: return
        connectivityManager = linker.requestBinding("android.net.ConnectivityManager", DepositMoneyFragment::class.java, javaClass.classLoader) as? Binding<ConnectivityManager> ?: return
        depositAmountClickBus = linker.requestBinding("com.velrivel.draft.ui.deposit.DepositAmountClickBus", DepositMoneyFragment::class.java, javaClass.classLoader) as? Binding<DepositAmountClickBus> ?: return
        // The "members/" key asks only for injection of the superclass's fields, not for building
        // a BaseLocationFragment.
        supertype = linker.requestBinding("members/com.velrivel.draft.ui.fragments.BaseLocationFragment", DepositMoneyFragment::class.java, javaClass.classLoader, false, true) as? Binding<BaseLocationFragment> ?: return
    }

    override fun getDependencies(getBindings: MutableSet<Binding<*>>, injectMembersBindings: MutableSet<Binding<*>>) {
        // Every binding goes into injectMembersBindings and none into getBindings, since all of
        // them serve field injection.
        injectMembersBindings.add(api)
        injectMembersBindings.add(draftsDataManager)
        injectMembersBindings.add(user)
        injectMembersBindings.add(sessionManager)
        injectMembersBindings.add(analyticsManager)
        injectMembersBindings.add(imageLoader)
        injectMembersBindings.add(configManager)
        injectMembersBindings.add(addressProvider)
        injectMembersBindings.add(connectivityManager)
        injectMembersBindings.add(depositAmountClickBus)
        injectMembersBindings.add(supertype)
    }

    override fun get(): DepositMoneyFragment {
        // Builds with the no-argument constructor, then fills its fields.
        val result = DepositMoneyFragment()
        injectMembers(result)
        return result
    }

    override fun injectMembers(`object`: DepositMoneyFragment) {
        // Each value is read from its binding at injection time.
        `object`.api = api.get()
        `object`.draftsDataManager = draftsDataManager.get()
        `object`.user = user.get()
        `object`.sessionManager = sessionManager.get()
        `object`.analyticsManager = analyticsManager.get()
        `object`.imageLoader = imageLoader.get()
        `object`.configManager = configManager.get()
        `object`.addressProvider = addressProvider.get()
        `object`.connectivityManager = connectivityManager.get()
        `object`.depositAmountClickBus = depositAmountClickBus.get()
        // Superclass members are injected last, after this class's ten fields.
        supertype.injectMembers(`object`)
    }
}
