/*
 * A WindowCluster tile that also carries how many bulk swaps it groups.
 */
package com.velrivel.draft.models

import java.util.Date

class BulkSwapTile(id: String?, sportId: String?, draftCount: Int, winnings: Double, potentialWinnings: Double, sortTime: Date?, val bulkSwapsCount: Int) : WindowCluster(id, sportId, draftCount, winnings, potentialWinnings, sortTime) {

    companion object {
        /**
         * Copies the cluster's id, sport, draft count and sort time, but resets both winnings
         * figures to 0.0.
         */
        fun getInstance(windowCluster: WindowCluster, bulkSwapsCount: Int): BulkSwapTile =
            BulkSwapTile(windowCluster.id, windowCluster.sportId, windowCluster.draftCount, 0.0, 0.0, windowCluster.sortTime, bulkSwapsCount)
    }
}
