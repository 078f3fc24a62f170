/*
 * Declares one team card: it hides or shows a header flagged for byes, shows per-slot counts, sets
 * the user's name and avatar, and takes a presenter adapter.
 */
package com.velrivel.draft.drafting

import com.velrivel.draft.models.Slot
import com.velrivel.draft.models.User

/**
 * showBBCounts carries one count per slot.
 */
interface ITeamCard {
    fun hideBBHeader()
    fun showBBHeader(hasByes: Boolean)
    fun showBBCounts(counts: List<Pair<Slot, Int>>)
    fun setName(username: String)
    fun setAvatar(user: User)
    fun setAdapter(adapter: TeamCardPresenter.Adapter)
}
