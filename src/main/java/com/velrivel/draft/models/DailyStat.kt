/*
 * Immutable per-event record of projected and actual points with their ids and individual stats.
 */
package com.velrivel.draft.models

data class DailyStat(val projectedPoints: Float,
                     val eventId: String,
                     val lineupStatusId: String,
                     val gameBookingId: String,
                     val points: Float,
                     val stats: List<PlayerStat>)
