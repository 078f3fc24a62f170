/*
 * A process-wide, publicly settable map of teams keyed by string.
 */
package com.velrivel.draft.support.stores

import com.velrivel.draft.models.Team

object TeamsStore {
    var teams: HashMap<String, Team> = HashMap()

    fun hasTeams(): Boolean {
        return !teams.isEmpty()
    }
}
