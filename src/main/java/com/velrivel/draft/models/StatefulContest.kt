/*
 * Extends Contest with whether results are out, plus a user's draft roster and display title, all
 * looked up per user.
 */
package com.velrivel.draft.models

/**
 * A contest the user holds a roster in and that moves through states up to its results.
 */
interface StatefulContest : Contest {
    val isResults: Boolean

    fun hasDraftRoster(user: User?): Boolean

    fun getDraftRoster(user: User?): DraftRoster?

    /**
     * The user's own roster title when set, otherwise the contest's title.
     */
    fun getTitle(user: User): String?
}
