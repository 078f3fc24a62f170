package com.velrivel.draft.api.responses

import com.velrivel.draft.models.Booking
import com.velrivel.draft.models.BookingEvent
import com.velrivel.draft.models.BulkSwap
import com.velrivel.draft.models.Player
import com.velrivel.draft.models.Position
import com.velrivel.draft.models.TimeWindow

/**
 * For the backend endpoint to get bulkswaps in a window cluster
 */
data class BulkSwapsInWindowClusterResponse(
        val bulkSwaps: List<BulkSwap>,
        val bookings: List<Booking>,
        val events: List<BookingEvent>,
        val timeWindows: List<TimeWindow>,
        val players: List<Player>,
        val positions: List<Position>
)
