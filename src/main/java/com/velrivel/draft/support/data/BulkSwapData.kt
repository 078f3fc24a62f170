/*
 * Builds a flat list of BulkSwapItem rows from two response shapes by matching ids against the
 * response's side lists and a caller-supplied team map keyed by team id. The cluster factory
 * resolves each bulk swap through its booking to player, event and position, looks up its time
 * window, and then sorts the rows. The summary factory takes the player embedded in each grouped
 * booking and one time window shared by all rows, and keeps response order. A lookup that finds
 * nothing leaves that field null; the row is still added.
 */
package com.velrivel.draft.support.data

import com.velrivel.draft.api.responses.BulkSwapSummaryResponse
import com.velrivel.draft.api.responses.BulkSwapsInWindowClusterResponse
import com.velrivel.draft.models.Team
import com.velrivel.draft.ui.swap.mass.completed.BulkSwapItem

/**
 * Manages data for bulk swaps
 */
class BulkSwapData {
    val bulkSwapItems: ArrayList<BulkSwapItem> = ArrayList()

    companion object {
        fun createBulkSwapData(bulkSwapsInWindowClusterResponse: BulkSwapsInWindowClusterResponse, teamMap: HashMap<String, Team>): BulkSwapData {
            val bulkSwapData = BulkSwapData()
            bulkSwapsInWindowClusterResponse.bulkSwaps.forEach { bulkSwap ->
                val booking = bulkSwapsInWindowClusterResponse.bookings.firstOrNull { it.id == bulkSwap.bookingId }
                val player = bulkSwapsInWindowClusterResponse.players.firstOrNull { it.id == booking?.playerId }
                val playerTeam = teamMap[player?.teamId ?: ""]
                val event = bulkSwapsInWindowClusterResponse.events.firstOrNull { it.id == booking?.eventId }
                val homeTeam = teamMap[event?.homeTeamId ?: ""]
                val awayTeam = teamMap[event?.awayTeamId ?: ""]
                val position = bulkSwapsInWindowClusterResponse.positions.firstOrNull { it.id == booking?.positionId }
                val timeWindow = bulkSwapsInWindowClusterResponse.timeWindows.firstOrNull { it.id == bulkSwap.timeWindowId }
                val item = BulkSwapItem(playerTeam, homeTeam, awayTeam, player, event, position, timeWindow)
                item.bulkSwap = bulkSwap
                item.booking = booking
                bulkSwapData.bulkSwapItems.add(item)
            }
            // Rows are ordered by time window id first; start time only breaks ties within the
            // same id. Rows with no time window have null keys, which compareBy puts first. For
            // example, window "b" at 9:00 sorts after window "a" at 10:00.
            bulkSwapData.bulkSwapItems.sortWith(compareBy({ it.timeWindow?.id }, { it.timeWindow?.startTime }))
            return bulkSwapData
        }

        fun createBulkSwapData(bulkSwapSummaryResponse: BulkSwapSummaryResponse, teamMap: HashMap<String, Team>): BulkSwapData {
            val bulkSwapData = BulkSwapData()
            bulkSwapSummaryResponse.groupedBookings.forEach { groupedBooking ->
                val player = groupedBooking.player
                val playerTeam = teamMap[player.teamId ?: ""]
                val event = bulkSwapSummaryResponse.events.firstOrNull { it.id == groupedBooking.eventId }
                val homeTeam = teamMap[event?.homeTeamId ?: ""]
                val awayTeam = teamMap[event?.awayTeamId ?: ""]
                val position = bulkSwapSummaryResponse.positions.firstOrNull { it.id == groupedBooking.positionId }
                // Every row built here points to the same single time window from the summary
                // response.
                val timeWindow = bulkSwapSummaryResponse.timeWindow
                val item = BulkSwapItem(playerTeam, homeTeam, awayTeam, player, event, position, timeWindow)
                item.groupedBooking = groupedBooking
                bulkSwapData.bulkSwapItems.add(item)
            }
            // No sort is applied here, so rows keep the order of groupedBookings.
            return bulkSwapData
        }
    }
}
