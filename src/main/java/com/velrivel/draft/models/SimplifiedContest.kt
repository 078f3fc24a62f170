/*
 * Holds a small contest record that implements WindowClusterable. Its participant counts and
 * contestType are mutable and are filled in after construction.
 */
package com.velrivel.draft.models

import java.util.Date

data class SimplifiedContest(
    val id: String,
    val startTime: Date,
    val entryCost: Double,
    val contestTypeId: String,
    val title: String?,
    val state: String
) : WindowClusterable {
    var maxPariticants: Int? = null
    var participants: Int? = null
    var contestType: ContestType? = null

    /**
     * Empty string when contestType is not set.
     */
    val sportId: String
        get() = contestType?.sportId ?: ""

    override fun getRank(user: User?): Int {
        return 0
    }

    override fun getWindowClusterId(): String? {
        return null
    }

    override fun getWinnings(user: User?): Double {
        return 0.0
    }

    val isUpcoming: Boolean get() {
        return "complete" == state
    }

    /**
     * True only when state is exactly the lowercase string "scoring".
     */
    override fun isScoring(): Boolean {
        return "scoring" == state
    }
}
