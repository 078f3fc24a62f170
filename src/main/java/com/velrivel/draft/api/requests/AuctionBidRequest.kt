/*
 * Wraps either a bid or a nomination; each secondary constructor sets one and leaves the other
 * null.
 */
package com.velrivel.draft.api.requests

data class AuctionBidRequest(val bid: Bid?, val nomination: Nomination?) {

    constructor(amount: Int?, bookingId: String) : this(Bid(amount, bookingId), null)

    constructor(bookingId: String) : this(null, Nomination(bookingId))
}
