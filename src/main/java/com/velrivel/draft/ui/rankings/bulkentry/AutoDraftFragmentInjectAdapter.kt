/*
 * Implements Dagger's Binding for AutoDraftFragment so that the object graph can create the
 * fragment and fill its seven injected fields, plus the fields of BaseLocationFragment. attach
 * must run first, because it resolves one Binding per field by its key string. getDependencies
 * then reports those bindings, and get and injectMembers read values from them. Every binding
 * field is lateinit, so injecting through an adapter whose attach never ran or returned early
 * throws.
 */
package com.velrivel.draft.ui.rankings.bulkentry

import com.velrivel.draft.models.User
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.ContestHelper
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.analytics.AnalyticsManager
import com.velrivel.draft.ui.fragments.BaseLocationFragment
import com.velrivel.draft.ui.rankings.RankingsPayload

import dagger.internal.Binding
import dagger.internal.Linker

/**
 * Dagger members injector for [AutoDraftFragment]; Dagger finds it by its class name.
 */
@Suppress("UNCHECKED_CAST")
class `AutoDraftFragment$$InjectAdapter` : Binding<AutoDraftFragment>("com.velrivel.draft.ui.rankings.bulkentry.AutoDraftFragment", "members/com.velrivel.draft.ui.rankings.bulkentry.AutoDraftFragment", false, com.velrivel.draft.ui.rankings.bulkentry.AutoDraftFragment::class.java) {
    /**
     * Each Binding matches the fragment field with the same name, and supertype is the members
     * injector for the base class.
     */
    private lateinit var payload: Binding<RankingsPayload>
    private lateinit var user: Binding<User>
    private lateinit var draftsDataManager: Binding<DraftsDataManager>
    private lateinit var adapter: Binding<AutoDraftAdapter>
    private lateinit var contestHelepr: Binding<ContestHelper>
    private lateinit var analyticsManager: Binding<AnalyticsManager>
    private lateinit var configurationManager: Binding<ConfigurationManager>
    private lateinit var supertype: Binding<BaseLocationFragment>

    /**
     * The keys are fully qualified class names, with AutoDraftFragment given as the class that
     * requires them. If a request comes back null or as a different type, attach returns at once,
     * which leaves that field and every later one unassigned.
     */
    override fun attach(linker: Linker) {
        this.payload = linker.requestBinding("com.velrivel.draft.ui.rankings.RankingsPayload", com.velrivel.draft.ui.rankings.bulkentry.AutoDraftFragment::class.java, javaClass.classLoader) as? Binding<RankingsPayload> ?: return
        this.user = linker.requestBinding("com.velrivel.draft.models.User", com.velrivel.draft.ui.rankings.bulkentry.AutoDraftFragment::class.java, javaClass.classLoader) as? Binding<User> ?: return
        this.draftsDataManager = linker.requestBinding("com.velrivel.draft.support.DraftsDataManager", com.velrivel.draft.ui.rankings.bulkentry.AutoDraftFragment::class.java, javaClass.classLoader) as? Binding<DraftsDataManager> ?: return
        this.adapter = linker.requestBinding("com.velrivel.draft.ui.rankings.bulkentry.AutoDraftAdapter", com.velrivel.draft.ui.rankings.bulkentry.AutoDraftFragment::class.java, javaClass.classLoader) as? Binding<AutoDraftAdapter> ?: return
        this.contestHelepr = linker.requestBinding("com.velrivel.draft.support.ContestHelper", com.velrivel.draft.ui.rankings.bulkentry.AutoDraftFragment::class.java, javaClass.classLoader) as? Binding<ContestHelper> ?: return
        this.analyticsManager = linker.requestBinding("com.velrivel.draft.support.analytics.AnalyticsManager", com.velrivel.draft.ui.rankings.bulkentry.AutoDraftFragment::class.java, javaClass.classLoader) as? Binding<AnalyticsManager> ?: return
        this.configurationManager = linker.requestBinding("com.velrivel.draft.support.ConfigurationManager", com.velrivel.draft.ui.rankings.bulkentry.AutoDraftFragment::class.java, javaClass.classLoader) as? Binding<ConfigurationManager> ?: return
        // The members/ key asks for the binding that injects BaseLocationFragment's own fields
        // rather than the one that creates the class.
        this.supertype = linker.requestBinding("members/com.velrivel.draft.ui.fragments.BaseLocationFragment", com.velrivel.draft.ui.rankings.bulkentry.AutoDraftFragment::class.java, javaClass.classLoader, false, true) as? Binding<BaseLocationFragment> ?: return
    }

    /**
     * All eight bindings go into injectMembersBindings and getBindings stays empty, because get
     * builds the fragment with its no-arg constructor and needs no constructor arguments.
     */
    override fun getDependencies(getBindings: MutableSet<Binding<*>>,
                                  injectMembersBindings: MutableSet<Binding<*>>) {
        injectMembersBindings.add(this.payload)
        injectMembersBindings.add(this.user)
        injectMembersBindings.add(this.draftsDataManager)
        injectMembersBindings.add(this.adapter)
        injectMembersBindings.add(this.contestHelepr)
        injectMembersBindings.add(this.analyticsManager)
        injectMembersBindings.add(this.configurationManager)
        injectMembersBindings.add(this.supertype)
    }

    override fun get(): com.velrivel.draft.ui.rankings.bulkentry.AutoDraftFragment {
        // Builds the fragment the same way newInstance does not: a bare constructor call followed
        // by member injection, with no arguments Bundle.
        val result = AutoDraftFragment()
        injectMembers(result)
        return result
    }

    override fun injectMembers(fragment: com.velrivel.draft.ui.rankings.bulkentry.AutoDraftFragment) {
        // Each field gets the current value of its binding, then the base class fields are filled
        // last through supertype.
        fragment.payload = this.payload.get()
        fragment.user = this.user.get()
        fragment.draftsDataManager = this.draftsDataManager.get()
        fragment.adapter = this.adapter.get()
        fragment.contestHelepr = this.contestHelepr.get()
        fragment.analyticsManager = this.analyticsManager.get()
        fragment.configurationManager = this.configurationManager.get()
        supertype.injectMembers(fragment)
    }

}
