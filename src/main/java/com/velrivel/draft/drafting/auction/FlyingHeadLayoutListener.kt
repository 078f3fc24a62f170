/*
 * Waits for the head widget's next global layout and reads its position within the window. It then
 * finds the countdown avatar inside the nomination view and starts the fragment's player-added
 * animation toward that position. Finally it unregisters itself so it runs only once.
 */
package com.velrivel.draft.drafting.auction

import android.view.ViewTreeObserver

import com.velrivel.draft.R
import com.velrivel.draft.drafting.auction.views.AuctionNominationView
import com.velrivel.draft.drafting.auction.views.CountdownAvatarWidget
import com.velrivel.draft.ui.widgets.HeadworldAvatarWidget

class FlyingHeadLayoutListener(private val fragment: BlindAuctionFragment,
                               private val view: HeadworldAvatarWidget,
                               private val locs: IntArray) :
        ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        view.getLocationInWindow(locs)
        // Requires the fragment's view to exist; if it runs after the view is gone, the !! throws.
        val nominationView = fragment.view!!.findViewById<AuctionNominationView>(R.id.auction_nomination_view)
        val countdownAvatar = nominationView.findViewById<CountdownAvatarWidget>(R.id.nomination_countdown_avatar_widget)
        fragment.animatePlayerAdded(view, locs, countdownAvatar)

        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
