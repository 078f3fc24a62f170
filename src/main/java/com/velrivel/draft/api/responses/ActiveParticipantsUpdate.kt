/*
 * Carries a draft's active participant count along with its rosters and users, and any field may
 * be null.
 */
package com.velrivel.draft.api.responses

import com.velrivel.draft.models.DraftRoster
import com.velrivel.draft.models.User

data class ActiveParticipantsUpdate(
        val id: String?,
        val activeParticipants: Int?,
        val rosters: List<DraftRoster>?,
        val users: List<User>?
)
