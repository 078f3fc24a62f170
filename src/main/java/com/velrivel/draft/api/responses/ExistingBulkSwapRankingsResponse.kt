/*
 * Pairs a nullable bulk swap id with its booking ids.
 */
package com.velrivel.draft.api.responses

data class ExistingBulkSwapRankingsResponse(
    val bulkSwapId: String?,
    val bookingIds: List<String>
)
