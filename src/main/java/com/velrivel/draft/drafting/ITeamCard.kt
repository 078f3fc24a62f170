package com.velrivel.draft.drafting

import com.velrivel.draft.models.Slot
import com.velrivel.draft.models.User

/**
 * showBBHeader and showBBCounts carry counts per slot, and passing null counts is allowed.
 */
interface ITeamCard {
    fun hideBBHeader()
    fun showBBHeader(hasByes: Boolean)
    fun showBBCounts(counts: List<Pair<Slot, Int>>?)
    fun setName(username: String?)
    fun setAvatar(user: User?)
    fun setAdapter(adapter: TeamCardPresenter.Adapter?)
}
