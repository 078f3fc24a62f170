/*
 * Listener for bid controls: field focus, a submitted bid, and a max-bid request.
 */
package com.velrivel.draft.drafting.auction.views

interface AuctionBidButtonsCallback {
    fun onBidFocused()
    fun onSubmitBid(bid: Int)
    fun onMaxBid()

}
