/*
 * Wraps the list of picked bookings returned in one response.
 */
package com.velrivel.draft.api.responses

data class PickedBookingResponse(val pickedBookings: List<PickedBooking>)
