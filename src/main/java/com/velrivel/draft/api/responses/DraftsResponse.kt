/*
 * Holds the deserialized drafts listing: several contest lists plus the contest types those
 * contests refer to by id. After Gson fills the fields, attachContestTypes links each contest in
 * drafts, dreamTeamContests and seriesContests to its ContestType object by matching ids.
 */
package com.velrivel.draft.api.responses

import com.google.gson.annotations.SerializedName
import com.velrivel.draft.models.Contest
import com.velrivel.draft.models.ContestType
import com.velrivel.draft.models.Draft
import com.velrivel.draft.models.DreamTeamContest
import com.velrivel.draft.models.SeriesContest
import com.velrivel.draft.models.TournamentPlaceholder
import com.velrivel.draft.models.WindowCluster
import com.velrivel.draft.models.draftable.MoreInfo

data class DraftsResponse(
    @SerializedName("settings") var moreInfo: MoreInfo?,
    @SerializedName("last_contest_time") var lastContestTime: String?,
    var drafts: List<Draft>?,
    @SerializedName("cap_contests") var dreamTeamContests: List<DreamTeamContest>?,
    var autoDrafts: List<Draft>?,
    var tournamentPlaceholders: List<TournamentPlaceholder>?,
    var windowClusters: List<WindowCluster>?,
    var seriesContests: List<SeriesContest>?,
    var contestTypes: List<ContestType>?,
    var bulkSwapsCount: Int = -1
) {
    /**
     * Gson uses this no-arg constructor, so Kotlin defaults still apply: bulkSwapsCount stays -1
     * when the JSON omits it.
     */
    private constructor() : this(null, null, null, null, null, null, null, null, null)

    fun attachContestTypes() {
        attachContestTypeToList(drafts)
        attachContestTypeToList(dreamTeamContests)
        attachContestTypeToList(seriesContests)
    }

    fun attachContestTypeToList(list: List<Contest>?) {
        list?.let {
            for (contest in it) {
                // The result is null when contestTypes is null or has no id equal to
                // contestTypeId, and any earlier value is overwritten.
                contest.contestType = contestTypes?.firstOrNull { it.id == contest.contestTypeId }
            }
        }
    }
}
