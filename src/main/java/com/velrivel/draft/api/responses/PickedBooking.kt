/*
 * Pairs a booking id with its count of drafts.
 */
package com.velrivel.draft.api.responses

data class PickedBooking (val draftCount: Int, val bookingId: String)
