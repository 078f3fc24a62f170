/*
 * Pairs contest types with series contests and drafts; the two getters fill in each contest's type
 * by matching ids, changing the contests in place.
 */
package com.velrivel.draft.api.responses

import com.velrivel.draft.models.ContestType
import com.velrivel.draft.models.SimplifiedContest

data class PlayerOwnershipResponse(
    val contestTypes: List<ContestType>,
    val seriesContests: List<SimplifiedContest>,
    val drafts: List<SimplifiedContest>
) {

    val fullSeriesContests: List<SimplifiedContest> get() {
        // Only the first entry is checked, so once it has a type the list is returned unchanged;
        // an unmatched id sets the type to null.
        if (seriesContests.isNotEmpty() && seriesContests[0].contestType == null) {
            for (contest in seriesContests) {
                contest.contestType = contestTypes.firstOrNull { contest.contestTypeId == it.id }
            }
        }
        return seriesContests
    }

    val fullDrafts: List<SimplifiedContest> get() {
        if (drafts.isNotEmpty() && drafts[0].contestType == null) {
            for (contest in drafts) {
                contest.contestType = contestTypes.firstOrNull { contest.contestTypeId == it.id }
            }
        }
        return drafts
    }
}
