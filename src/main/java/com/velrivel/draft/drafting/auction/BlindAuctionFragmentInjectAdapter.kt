/*
 * Dagger 1 binding that builds and member-injects BlindAuctionFragment. attach asks the linker for
 * one binding per injected field, plus the BaseDraftingFragment members binding. getDependencies
 * reports all of them as member-injection dependencies. injectMembers copies each binding's value
 * into the fragment, then lets the supertype binding fill the inherited fields. attach must run
 * before injectMembers or get, because those dereference the fields with !!.
 */
package com.velrivel.draft.drafting.auction

import android.content.SharedPreferences

import com.velrivel.draft.drafting.BaseDraftingFragment
import com.velrivel.draft.drafting.DraftingBus
import com.velrivel.draft.drafting.DraftingManager
import com.velrivel.draft.models.RosterHelper
import com.velrivel.draft.models.User
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.EventBus
import com.velrivel.draft.support.SportResourceProvider
import com.velrivel.draft.support.TickerProvider
import com.velrivel.draft.ui.BusProvider
import com.velrivel.draft.ui.following.FollowersManager

import dagger.internal.Binding
import dagger.internal.Linker

// Dagger looks this adapter up by its class name.
class `BlindAuctionFragment$$InjectAdapter` : Binding<BlindAuctionFragment>("com.velrivel.draft.drafting.auction.BlindAuctionFragment", "members/com.velrivel.draft.drafting.auction.BlindAuctionFragment", false, BlindAuctionFragment::class.java) {
    /**
     * Each field holds the linker's binding for one injected property and stays null until attach
     * stores it.
     */
    private var draftingManager: Binding<DraftingManager>? = null
    private var draftingBus: Binding<DraftingBus>? = null
    private var sportResourceProvider: Binding<SportResourceProvider>? = null
    private var draftsDataManager: Binding<DraftsDataManager>? = null
    private var busProvider: Binding<BusProvider>? = null
    private var user: Binding<User>? = null
    private var eventBus: Binding<EventBus>? = null
    private var rosterHelper: Binding<RosterHelper>? = null
    private var tickerProvider: Binding<TickerProvider>? = null
    private var sharedPreferences: Binding<SharedPreferences>? = null
    private var configurationManager: Binding<ConfigurationManager>? = null
    private var followersManager: Binding<FollowersManager>? = null
    private var supertype: Binding<BaseDraftingFragment>? = null

    /**
     * The unchecked cast is suppressed because the linker returns an untyped Binding<*>, which is
     * narrowed to each field's type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun attach(linker: Linker) {
        // Keys are fully qualified type names, and BlindAuctionFragment is passed as the requiring
        // class. If a request yields null or a value that is not a Binding, attach returns at that
        // point, leaving that field and every later one null.
        draftingManager = linker.requestBinding("com.velrivel.draft.drafting.DraftingManager", BlindAuctionFragment::class.java, javaClass.classLoader) as? Binding<DraftingManager> ?: return
        draftingBus = linker.requestBinding("com.velrivel.draft.drafting.DraftingBus", BlindAuctionFragment::class.java, javaClass.classLoader) as? Binding<DraftingBus> ?: return
        sportResourceProvider = linker.requestBinding("com.velrivel.draft.support.SportResourceProvider", BlindAuctionFragment::class.java, javaClass.classLoader) as? Binding<SportResourceProvider> ?: return
        draftsDataManager = linker.requestBinding("com.velrivel.draft.support.DraftsDataManager", BlindAuctionFragment::class.java, javaClass.classLoader) as? Binding<DraftsDataManager> ?: return
        busProvider = linker.requestBinding("com.velrivel.draft.ui.BusProvider", BlindAuctionFragment::class.java, javaClass.classLoader) as? Binding<BusProvider> ?: return
        user = linker.requestBinding("com.velrivel.draft.models.User", BlindAuctionFragment::class.java, javaClass.classLoader) as? Binding<User> ?: return
        eventBus = linker.requestBinding("com.velrivel.draft.support.EventBus", BlindAuctionFragment::class.java, javaClass.classLoader) as? Binding<EventBus> ?: return
        rosterHelper = linker.requestBinding("com.velrivel.draft.models.RosterHelper", BlindAuctionFragment::class.java, javaClass.classLoader) as? Binding<RosterHelper> ?: return
        tickerProvider = linker.requestBinding("com.velrivel.draft.support.TickerProvider", BlindAuctionFragment::class.java, javaClass.classLoader) as? Binding<TickerProvider> ?: return
        sharedPreferences = linker.requestBinding("android.content.SharedPreferences", BlindAuctionFragment::class.java, javaClass.classLoader) as? Binding<SharedPreferences> ?: return
        configurationManager = linker.requestBinding("com.velrivel.draft.support.ConfigurationManager", BlindAuctionFragment::class.java, javaClass.classLoader) as? Binding<ConfigurationManager> ?: return
        followersManager = linker.requestBinding("com.velrivel.draft.ui.following.FollowersManager", BlindAuctionFragment::class.java, javaClass.classLoader) as? Binding<FollowersManager> ?: return
        // The members/ prefix keys the binding that injects BaseDraftingFragment's own fields,
        // which injectMembers calls last.
        supertype = linker.requestBinding("members/com.velrivel.draft.drafting.BaseDraftingFragment", BlindAuctionFragment::class.java, javaClass.classLoader, false, true) as? Binding<BaseDraftingFragment> ?: return
    }

    /**
     * getBindings is left untouched because the fragment is built with a no-argument constructor.
     * Every binding, including the supertype, goes into injectMembersBindings.
     */
    override fun getDependencies(getBindings: MutableSet<Binding<*>?>?,
                                 injectMembersBindings: MutableSet<Binding<*>?>) {
        injectMembersBindings.add(draftingManager)
        injectMembersBindings.add(draftingBus)
        injectMembersBindings.add(sportResourceProvider)
        injectMembersBindings.add(draftsDataManager)
        injectMembersBindings.add(busProvider)
        injectMembersBindings.add(user)
        injectMembersBindings.add(eventBus)
        injectMembersBindings.add(rosterHelper)
        injectMembersBindings.add(tickerProvider)
        injectMembersBindings.add(sharedPreferences)
        injectMembersBindings.add(configurationManager)
        injectMembersBindings.add(followersManager)
        injectMembersBindings.add(supertype)
    }

    /**
     * Creates the fragment with its no-argument constructor and injects it before returning, so
     * this method never hands out an uninjected fragment.
     */
    override fun get(): BlindAuctionFragment {
        val result = BlindAuctionFragment()
        injectMembers(result)
        return result
    }

    /**
     * Fields are filled in the same order attach requested them. A binding still null here makes
     * its !! throw before any later field is set.
     */
    override fun injectMembers(`object`: BlindAuctionFragment) {
        `object`.draftingManager = draftingManager!!.get()
        `object`.draftingBus = draftingBus!!.get()
        `object`.sportResourceProvider = sportResourceProvider!!.get()
        `object`.draftsDataManager = draftsDataManager!!.get()
        `object`.busProvider = busProvider!!.get()
        `object`.user = user!!.get()
        `object`.eventBus = eventBus!!.get()
        `object`.rosterHelper = rosterHelper!!.get()
        `object`.tickerProvider = tickerProvider!!.get()
        `object`.sharedPreferences = sharedPreferences!!.get()
        `object`.configurationManager = configurationManager!!.get()
        `object`.followersManager = followersManager!!.get()
        // Runs last, so the BaseDraftingFragment binding fills inherited members after this
        // class's own fields are set.
        supertype!!.injectMembers(`object`)
    }
}
