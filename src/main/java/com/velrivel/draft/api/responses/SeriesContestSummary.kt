/*
 * Carries the winnings and count that SeriesWindowClusterResponse.setSummary copies onto a
 * cluster.
 */
package com.velrivel.draft.api.responses

data class SeriesContestSummary(
        val winnings: Double,
        val count: Int,
        val sportId: Int,
        val windowClusterId: String?
)
