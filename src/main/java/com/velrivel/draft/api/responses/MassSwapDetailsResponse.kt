/*
 * Pairs mass-swap drafts with contest types; reading contests fills each draft's contestType from
 * the type whose id matches its contestTypeId.
 */
package com.velrivel.draft.api.responses

import com.velrivel.draft.models.ContestType
import com.velrivel.draft.models.SimplifiedContest

data class MassSwapDetailsResponse(val contestTypes: List<ContestType>, val drafts: List<SimplifiedContest>) {
    val contests : List<SimplifiedContest> get() {
        // Only the first draft is checked, so once it has a type, later reads skip the lookup;
        // unmatched ids stay null.
        if (drafts.isNotEmpty() && drafts[0].contestType == null) {
            for(contest in drafts) contest.contestType = contestTypes.firstOrNull { it.id == contest.contestTypeId }
        }
        return drafts
    }

}
