/*
 * Pairs a draft's nomination with its auto-pick date and exposes the nomination's booking card
 * directly, which may be null.
 */
package com.velrivel.draft.api.responses

import com.velrivel.draft.models.BookingCard
import com.velrivel.draft.models.Nomination
import com.velrivel.draft.models.ParcelableDate

data class AuctionNominationResponse(
        val draftId: String,
        val nomination: Nomination,
        val autoPickDate: ParcelableDate
) {
    val bookingCard: BookingCard?
        get() = nomination.bookingCard
}
