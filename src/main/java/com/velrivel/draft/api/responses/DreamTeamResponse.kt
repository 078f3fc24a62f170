/*
 * Wraps the one DreamTeamContest the API sends under cap_contest.
 */
package com.velrivel.draft.api.responses

import com.google.gson.annotations.SerializedName
import com.velrivel.draft.models.DreamTeamContest

class DreamTeamResponse(
        @SerializedName("cap_contest") val dreamTeamContest: DreamTeamContest
)
