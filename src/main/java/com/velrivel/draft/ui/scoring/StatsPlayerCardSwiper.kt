/*
 * A player card swiper for the stats screen that hides itself once the player it was opened for is
 * swapped out. Each bind replaces its subscription to the shared swap stream with one that checks
 * the clicked booking's player id. Detaching from the window drops that subscription.
 */
package com.velrivel.draft.ui.scoring

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.velrivel.draft.models.Booking
import com.velrivel.draft.models.Draft
import com.velrivel.draft.models.PlayerPool
import com.velrivel.draft.models.TimeWindow
import com.velrivel.draft.support.DraftSchedulers
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.ui.player.PlayerCardSwiper
import com.velrivel.draft.ui.player.Type
import rx.Subscription
import javax.inject.Inject

class StatsPlayerCardSwiper(context: Context?, attrs: AttributeSet?) : PlayerCardSwiper(context, attrs) {

    var bookingClicked: Booking? = null
    var swapSub: Subscription? = null

    @Inject
    lateinit var swapBus: StatsSwapSubject


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        SubscriptionHelper.unsubscribe(swapSub)
        swapSub = null
    }

    override fun bind(type: Type?, draft: Draft?, playerPool: PlayerPool?, timeWindow: TimeWindow?, bookings: List<Booking>?, bookingClicked: Booking?) {
        this.bookingClicked = bookingClicked
        // The previous subscription is cleared first, so a card that is bound again stops reacting
        // to its earlier booking.
        SubscriptionHelper.unsubscribe(swapSub)
        swapSub = null
        // Hide the card once the clicked player has been swapped out
        swapSub = swapBus.swapSubject
                .compose<Booking>(DraftSchedulers.applyDefault<Booking>())
                .subscribe {
                    // When no booking was clicked, the right side is null, so only a swap whose
                    // player id is also null hides the card.
                    if (it.playerId == bookingClicked?.playerId) {
                        visibility = View.GONE
                    }
                }

        super.bind(type, draft, playerPool, timeWindow, bookings, bookingClicked)
    }
}
