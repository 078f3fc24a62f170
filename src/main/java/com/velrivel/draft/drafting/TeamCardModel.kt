/*
 * Holds one team card's data: a drafting state, a roster and a user that may be null.
 */
package com.velrivel.draft.drafting

import com.velrivel.draft.models.DraftRoster
import com.velrivel.draft.models.User

class TeamCardModel(val draft: Drafting, val roster: DraftRoster, val user: User?)
