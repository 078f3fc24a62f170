/*
 * Dagger members-injection binding for AuctionNominationView. attach asks the linker for one
 * binding per @Inject field, getDependencies reports those seven bindings to the graph, and
 * injectMembers copies each binding's instance into the matching field of a view. attach must run
 * before the other two, since they read the lateinit binding fields it assigns.
 */
package com.velrivel.draft.drafting.auction.views

import android.content.SharedPreferences
import com.velrivel.draft.drafting.DraftingBus
import com.velrivel.draft.models.User
import com.velrivel.draft.support.Clock
import com.velrivel.draft.support.DraftHelper
import com.velrivel.draft.support.TickerProvider
import com.velrivel.draft.ui.BusProvider
import dagger.internal.Binding
import dagger.internal.Linker

/**
 * The constructor arguments register only a members key, with no provide key: the binding is not a
 * singleton, and the view class is what requires it.
 */
class `AuctionNominationView$$InjectAdapter` : Binding<AuctionNominationView>(null, "members/com.velrivel.draft.drafting.auction.views.AuctionNominationView", false, AuctionNominationView::class.java) {
    private lateinit var draftingBus: Binding<DraftingBus>
    private lateinit var user: Binding<User>
    private lateinit var draftHelper: Binding<DraftHelper>
    private lateinit var tickerProvider: Binding<TickerProvider>
    private lateinit var busProvider: Binding<BusProvider>
    private lateinit var sharedPreferences: Binding<SharedPreferences>
    private lateinit var clock: Binding<Clock>

    override fun attach(linker: Linker) {
        // If a lookup returns null or the cast fails, the safe cast gives null and attach returns,
        // so this binding and every later one stay unassigned.
        draftingBus = linker.requestBinding("com.velrivel.draft.drafting.DraftingBus", AuctionNominationView::class.java, javaClass.classLoader) as? Binding<DraftingBus> ?: return
        user = linker.requestBinding("com.velrivel.draft.models.User", AuctionNominationView::class.java, javaClass.classLoader) as? Binding<User> ?: return
        draftHelper = linker.requestBinding("com.velrivel.draft.support.DraftHelper", AuctionNominationView::class.java, javaClass.classLoader) as? Binding<DraftHelper> ?: return
        tickerProvider = linker.requestBinding("com.velrivel.draft.support.TickerProvider", AuctionNominationView::class.java, javaClass.classLoader) as? Binding<TickerProvider> ?: return
        busProvider = linker.requestBinding("com.velrivel.draft.ui.BusProvider", AuctionNominationView::class.java, javaClass.classLoader) as? Binding<BusProvider> ?: return
        sharedPreferences = linker.requestBinding("android.content.SharedPreferences", AuctionNominationView::class.java, javaClass.classLoader) as? Binding<SharedPreferences> ?: return
        clock = linker.requestBinding("com.velrivel.draft.support.Clock", AuctionNominationView::class.java, javaClass.classLoader) as? Binding<Clock> ?: return
    }

    /**
     * Only dependencies is filled; injectionBindings is left untouched.
     */
    override fun getDependencies(injectionBindings: MutableSet<Binding<*>>, dependencies: MutableSet<Binding<*>>) {
        dependencies.add(draftingBus)
        dependencies.add(user)
        dependencies.add(draftHelper)
        dependencies.add(tickerProvider)
        dependencies.add(busProvider)
        dependencies.add(sharedPreferences)
        dependencies.add(clock)
    }

    /**
     * This must finish before the view's constructor builds its presenter, because that
     * constructor reads these fields right after injection.
     */
    override fun injectMembers(view: AuctionNominationView) {
        view.draftingBus = draftingBus.get()
        view.user = user.get()
        view.draftHelper = draftHelper.get()
        view.tickerProvider = tickerProvider.get()
        view.busProvider = busProvider.get()
        view.sharedPreferences = sharedPreferences.get()
        view.clock = clock.get()
    }
}
