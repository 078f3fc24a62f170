package com.velrivel.draft.api.responses

import com.velrivel.draft.models.BookingEvent
import com.velrivel.draft.models.Position
import com.velrivel.draft.models.TimeWindow

/**
 * For the backend endpoint of swap bulk in time window
 */
data class BulkSwapSummaryResponse(
    val timeWindow: TimeWindow,
    val events: List<BookingEvent>,
    val positions: List<Position>,
    val groupedBookings: List<GroupedBooking>
)
