/*
 * Callback contract for reporting a changed integer bid and a bid gaining focus.
 */
package com.velrivel.draft.drafting.auction.views

interface AuctionBidAmountListener {
    fun onBidChanged(bid: Int)
    fun onBidFocused()
}
