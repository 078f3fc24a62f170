/*
 * Holds window clusters and live series summaries; setSummary copies summary winnings and counts
 * onto matching clusters.
 */
package com.velrivel.draft.api.responses

import com.velrivel.draft.models.WindowCluster

data class WindowClustersResponse(
    val windowClusters: List<WindowCluster>?,
    val settings: Settings?,
    val liveSeriesSummaries: List<SeriesContestSummary>?
) {
    /**
     * Mutates clusters in place; null or empty summaries do nothing, and unmatched summaries are
     * skipped.
     */
    fun setSummary() {
        if (!liveSeriesSummaries.isNullOrEmpty()) {
            for (summary in liveSeriesSummaries!!) {
                for (cluster in windowClusters.orEmpty()) {
                    if (cluster.id == summary.windowClusterId) {
                        cluster.setWinnings(summary.winnings)
                        cluster.setDraftCount(summary.count)
                        // Only the first cluster with that id is updated.
                        break
                    }
                }
            }
        }
    }

    inner class Settings {
        var lastClusterId: String? = null
            private set
    }
}
