/*
 * Carries one page of live series contests, their window clusters, an optional private summary and
 * the next page number.
 */
package com.velrivel.draft.api.responses

import com.velrivel.draft.models.SeriesContest
import com.velrivel.draft.models.WindowCluster

data class LiveSeriesContestsResponse (val seriesContests: List<SeriesContest> = ArrayList(), var windowClusters: List<WindowCluster>?, private val summary: SeriesContestSummary?, val nextPage: Int?) {

    fun setSummary() {
        // A null cluster list becomes an empty one and the summary is then ignored.
        if (windowClusters == null) {
            windowClusters = arrayListOf<WindowCluster>()
            return
        }

        // Only the first cluster gets the summary's winnings and count; an empty list leaves the
        // summary unused.
        if (summary != null) {
            windowClusters?.firstOrNull()?.winnings = summary.winnings
            windowClusters?.firstOrNull()?.draftCount = summary.count
        }
    }
}
