/*
 * Wraps the list of teams returned in one response.
 */
package com.velrivel.draft.api.responses

import com.velrivel.draft.models.Team

data class TeamsResponse(
        val teams: List<Team>
)
