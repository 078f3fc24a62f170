/*
 * Pairs contest types with simplified series contests, and exposes the series with each contest
 * type looked up by id.
 */
package com.velrivel.draft.api.responses

import com.velrivel.draft.models.ContestType
import com.velrivel.draft.models.SimplifiedSeriesContest

data class BestBallPlayerOwnershipResponse(
    val contestTypes: List<ContestType>,
    val seriesContests: List<SimplifiedSeriesContest>
) {

    val fullSeriesContests: List<SimplifiedSeriesContest>
        get() {
            // Only the first contest is checked; if it has no type, every contest is changed in
            // place, and an unmatched id gives null.
            val shouldFullFillSeries = seriesContests.isNotEmpty() && seriesContests[0].contestType == null

            if (shouldFullFillSeries) {
                seriesContests.forEach { simplifiedSeries ->
                    simplifiedSeries.contestType = contestTypes
                        .firstOrNull { it.id == simplifiedSeries.contestTypeId }
                }
            }

            return seriesContests
        }
}
