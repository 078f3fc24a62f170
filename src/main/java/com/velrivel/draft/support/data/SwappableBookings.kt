package com.velrivel.draft.support.data

import com.velrivel.draft.api.responses.SwappableBookingsResponse
import com.velrivel.draft.models.TimeWindow
import com.velrivel.draft.ui.swap.mass.SwappableBookingItem

class SwappableBookings {
    private val swappableBookingItems = ArrayList<SwappableBookingItem>()
    private val timeWindowList = ArrayList<TimeWindow>()

    /**
     * @param swappableBookingsResponse response that provides data for constructing
     *  a collection of [SwappableBookingItem]s
     */
    fun createSwappableBookings(swappableBookingsResponse: SwappableBookingsResponse) {
        // Both lists are cleared first, so each call replaces the previous contents rather than
        // appending to them.
        swappableBookingItems.clear()
        timeWindowList.clear()

        timeWindowList.addAll(swappableBookingsResponse.timeWindows)

        swappableBookingsResponse.swappableBookings.forEach {
            val booking = swappableBookingsResponse.bookings.firstOrNull { b -> b.id == it.bookingId }
            val player = swappableBookingsResponse.players.firstOrNull { p -> p.id == booking?.playerId }
            val team = swappableBookingsResponse.teams.firstOrNull { t -> t.id == player?.teamId }
            val event = swappableBookingsResponse.events.firstOrNull { e -> e.id == booking?.eventId }
            val position = swappableBookingsResponse.positions.firstOrNull { p -> p.id == booking?.positionId }
            val homeTeam = if (event != null && event.hasTeams()) swappableBookingsResponse.teams.firstOrNull { t -> t.id == event.homeTeamId } else null
            // When the event has no teams, the away team falls back to the home team, which is
            // null in that case, so both end up null.
            val awayTeam = if (event != null && event.hasTeams()) swappableBookingsResponse.teams.firstOrNull { t -> t.id == event.awayTeamId } else homeTeam

            val swappableBookingItem = SwappableBookingItem(
                    swappableBooking = it,
                    booking = booking,
                    team = team,
                    homeTeam = homeTeam,
                    awayTeam = awayTeam,
                    player = player,
                    event = event,
                    position = position
            )
            swappableBookingItems.add(swappableBookingItem)
        }

        /**
         * Sort bookings by their time window's start time and id, then by `draftCount`
         * in descending order, so the bookings are grouped within their time windows.
         */
        swappableBookingItems.sortWith(
            compareBy(
                { findTimeWindowById(timeWindowList, it.swappableBooking.timeWindowId)?.startTime },
                { findTimeWindowById(timeWindowList, it.swappableBooking.timeWindowId)?.id },
                { -1 * it.swappableBooking.draftCount }
            )
        )
    }

    /**
     * This exposes the internal list itself, so a later call to createSwappableBookings changes
     * what earlier readers see.
     */
    val swappableBookings: List<SwappableBookingItem>
        get() = swappableBookingItems

    val timeWindows: List<TimeWindow>
        get() = timeWindowList

    companion object {
        /**
         * @param timeWindows list of timeWindows
         * @param timeWindowId id of timeWindow you want
         * @return The timeWindow with provided [timeWindowId], or null if no timeWindow with such an id exists
         */
        fun findTimeWindowById(timeWindows: List<TimeWindow>, timeWindowId: String): TimeWindow? =
            timeWindows.firstOrNull { it.id == timeWindowId }
    }
}
