/*
 * Describes one booking's slot in a time window together with an ordered list of ranking booking
 * ids.
 */
package com.velrivel.draft.api.requests

import com.velrivel.draft.models.Booking

data class CreateMassSwapRankingsRequest(
    val timeWindowId: String,
    val bookingId: String,
    val slotId: String,
    val rankingBookingIds: List<String>
) {

    companion object {
        fun create(
            timeWindowId: String,
            bookingId: String,
            slotId: String,
            bookings: List<Booking>
        ): CreateMassSwapRankingsRequest {
            // Keeps the bookings' list order, duplicates included; an empty list yields an empty
            // id list.
            return CreateMassSwapRankingsRequest(timeWindowId, bookingId, slotId, bookings.map { it.id })
        }
    }
}
