/*
 * Lets Dagger's internal Binding API inject the fields of AuctionNominationPreviewView. attach
 * asks the Linker for one binding per injected type, keyed by class name. getDependencies reports
 * those bindings so the graph can link them. injectMembers then copies each binding's value into
 * the matching lateinit field of the view. attach must run before injectMembers, because every
 * stored binding starts as null.
 */
package com.velrivel.draft.drafting.auction.views

import com.velrivel.draft.drafting.DraftingBus
import com.velrivel.draft.models.User
import com.velrivel.draft.support.Clock
import com.velrivel.draft.support.TickerProvider
import com.velrivel.draft.ui.BusProvider
import dagger.internal.Binding
import dagger.internal.Linker

/**
 * The "members/" key with a null provide key makes this binding inject an existing view's members
 * rather than construct one.
 */
@Suppress("UNCHECKED_CAST")
class `AuctionNominationPreviewView$$InjectAdapter` : Binding<AuctionNominationPreviewView>(null, "members/com.velrivel.draft.drafting.auction.views.AuctionNominationPreviewView", false, AuctionNominationPreviewView::class.java) {
    /**
     * Each field holds the binding for one injected type and stays null until attach assigns it.
     */
    private var draftingBus: Binding<DraftingBus>? = null
    private var user: Binding<User>? = null
    private var busProvider: Binding<BusProvider>? = null
    private var tickerProvider: Binding<TickerProvider>? = null
    private var clock: Binding<Clock>? = null

    override fun attach(linker: Linker) {
        // The requesting class is the view itself, and this adapter's class loader is used to load
        // the bound type. A result that is not a Binding ends attach at that step.
        draftingBus = linker.requestBinding("com.velrivel.draft.drafting.DraftingBus", AuctionNominationPreviewView::class.java, javaClass.classLoader) as? Binding<DraftingBus> ?: return
        user = linker.requestBinding("com.velrivel.draft.models.User", AuctionNominationPreviewView::class.java, javaClass.classLoader) as? Binding<User> ?: return
        busProvider = linker.requestBinding("com.velrivel.draft.ui.BusProvider", AuctionNominationPreviewView::class.java, javaClass.classLoader) as? Binding<BusProvider> ?: return
        tickerProvider = linker.requestBinding("com.velrivel.draft.support.TickerProvider", AuctionNominationPreviewView::class.java, javaClass.classLoader) as? Binding<TickerProvider> ?: return
        clock = linker.requestBinding("com.velrivel.draft.support.Clock", AuctionNominationPreviewView::class.java, javaClass.classLoader) as? Binding<Clock> ?: return
    }

    override fun getDependencies(getBindings: MutableSet<Binding<*>?>, injectMembersBindings: MutableSet<Binding<*>?>) {
        // All five bindings are reported only as members-injection dependencies, and none as get
        // dependencies.
        injectMembersBindings.add(draftingBus)
        injectMembersBindings.add(user)
        injectMembersBindings.add(busProvider)
        injectMembersBindings.add(tickerProvider)
        injectMembersBindings.add(clock)
    }

    override fun injectMembers(`object`: AuctionNominationPreviewView) {
        // Each get() returns the value its binding currently supplies, and that value is written
        // into the view's field of the same name.
        `object`.draftingBus = draftingBus!!.get()
        `object`.user = user!!.get()
        `object`.busProvider = busProvider!!.get()
        `object`.tickerProvider = tickerProvider!!.get()
        `object`.clock = clock!!.get()
    }
}
