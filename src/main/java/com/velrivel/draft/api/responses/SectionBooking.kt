/*
 * Pairs a game booking id with a series booking id.
 */
package com.velrivel.draft.api.responses

data class SectionBooking(
        val gameBookingId: String,
        val seriesBookingId: String
)
