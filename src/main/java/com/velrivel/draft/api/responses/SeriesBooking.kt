/*
 * Each entry of RawSeriesResponse.seriesBookings ties a player id to a position id.
 */
package com.velrivel.draft.api.responses

data class SeriesBooking(
        val id: String,
        val playerId: String,
        val positionId: String
)
