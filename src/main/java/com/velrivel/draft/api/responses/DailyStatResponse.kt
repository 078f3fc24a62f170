/*
 * Holds lineup statuses alongside per-draft-section daily stats in one response.
 */
package com.velrivel.draft.api.responses

import com.velrivel.draft.models.DailyStat
import com.velrivel.draft.models.LineupStatus

data class DailyStatResponse (
    val lineupStatuses: List<LineupStatus>,
    val draftSectionStats: List<DailyStat>
)
