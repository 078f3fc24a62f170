/*
 * Bundles a window cluster, its live summary, a page of series contests and the next page number,
 * each nullable.
 */
package com.velrivel.draft.api.responses

import com.velrivel.draft.models.SeriesContest
import com.velrivel.draft.models.WindowCluster

data class SeriesWindowClusterResponse(
        val windowCluster: WindowCluster?,
        val liveSeriesSummary: SeriesContestSummary?,
        val seriesContests: List<SeriesContest>?,
        val nextPage: Int?
) {

    /**
     * Copies the summary's winnings and count onto the cluster, and does nothing if either one is
     * null.
     */
    fun setSummary() {
        liveSeriesSummary?.let {
            windowCluster?.let {
                it.winnings = liveSeriesSummary.winnings
                it.draftCount = liveSeriesSummary.count
            }
        }
    }
}
