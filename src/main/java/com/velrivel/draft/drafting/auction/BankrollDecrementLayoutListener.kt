/*
 * Waits for a view's next global layout, writes its on-screen position into the supplied array and
 * passes the view, position and amount to the fragment's balance decrement animation. It then
 * unregisters itself so it fires only once.
 */
package com.velrivel.draft.drafting.auction

import android.view.View
import android.view.ViewTreeObserver

class BankrollDecrementLayoutListener(private val fragment: BlindAuctionFragment,
                                      private val view: View,
                                      private val locs: IntArray,
                                      private val amount: Int) :
        ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        view.getLocationOnScreen(locs)

        fragment.animateBalanceDecrement(view, locs, amount)

        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
