/*
 * Lists the display calls a presenter can make on one auction drafting row, covering balance,
 * avatars, status overlays, nominating highlight and text styling. Each isUser flag picks the
 * current user's styling over another drafter's.
 */
package com.velrivel.draft.drafting.auction.recycler

import com.velrivel.draft.ui.multiplayer.widgets.HeadworldAvatarData

interface AuctionDraftingView {

    fun setUsername(name: String)

    fun setBalance(balance: Int)

    fun onBalanceChanged(amount: Int)

    fun setAvgAndMax(avg: Double, max: Double)

    fun setHeadworldSlots(mapping: HeadworldAvatarData)

    fun setPositionFull(isUser: Boolean)

    fun setTeamFull(isUser: Boolean)

    fun setBidSubmitted(isUser: Boolean)

    fun clearOverlay()

    fun setIsNominating(show: Boolean, isUser: Boolean)

    fun setNextNominating(show: Boolean)

    fun setTextColorGreen()

    fun setTextColorBlack()
}
