/*
 * Lightweight contest record that meets WindowClusterable with fixed answers: no window cluster
 * id, and rank 0 and winnings 0.0 for every user. Contest type and participant counts are assigned
 * after construction.
 */
package com.velrivel.draft.models

import java.util.Date

data class SimplifiedSeriesContest(val id: String,
                                   val startTime: Date,
                                   val entryCost: Double,
                                   val contestTypeId: String,
                                   val title: String?,
                                   val state: String) : WindowClusterable {
    var contestType: ContestType? = null

    /**
     * Empty until contestType is set, or when that type has no sportId.
     */
    val sportId: String
        get() = contestType?.sportId.orEmpty()

    var maxPariticants: Int? = null
    var participants: Int? = null
    /**
     * Only the exact state string "scoring" counts as scoring.
     */
    override fun isScoring(): Boolean = "scoring" == state
    val isUpcoming: Boolean get() = "complete" == state

    override fun getWindowClusterId(): String? = null
    override fun getRank(user: User?): Int = 0
    override fun getWinnings(user: User?): Double = 0.0
}
