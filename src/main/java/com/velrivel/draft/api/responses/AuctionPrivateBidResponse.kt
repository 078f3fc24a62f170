/*
 * Holds the roster id returned for a private auction bid.
 */
package com.velrivel.draft.api.responses

data class AuctionPrivateBidResponse(
    val rosterId: String
)
