/*
 * Bundles swappable bookings with the time windows, positions, events, bookings, teams and players
 * returned in the same response; all seven lists are declared non-null.
 */
package com.velrivel.draft.api.responses

import com.velrivel.draft.models.Booking
import com.velrivel.draft.models.BookingEvent
import com.velrivel.draft.models.Player
import com.velrivel.draft.models.Position
import com.velrivel.draft.models.SwappableBooking
import com.velrivel.draft.models.Team
import com.velrivel.draft.models.TimeWindow

data class SwappableBookingsResponse(
    val swappableBookings: List<SwappableBooking>,
    val timeWindows: List<TimeWindow>,
    val positions: List<Position>,
    val events: List<BookingEvent>,
    val bookings: List<Booking>,
    val teams: List<Team>,
    val players: List<Player>
)
