package com.velrivel.draft.api.responses

/**
 * For the backend endpoint to set draft rankings and retrieve bookingIds.
 */
data class DraftRankingsResponse(
        val bookingIds: List<String>,
        val slateId: String?
)
