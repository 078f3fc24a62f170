/*
 * Declares the operations a blind-auction screen provides. These cover errors, loading, empty and
 * completed states, binding draft, roster and player-pool data to tabs, swipers and the pager,
 * click and bid responses, and preview and animation effects.
 */
package com.velrivel.draft.drafting.auction

import android.content.Context

import com.velrivel.draft.drafting.Drafting
import com.velrivel.draft.drafting.DraftingState
import com.velrivel.draft.drafting.auction.recycler.AuctionDraftingData
import com.velrivel.draft.models.Booking
import com.velrivel.draft.models.Draft
import com.velrivel.draft.models.DraftRoster
import com.velrivel.draft.models.Invite
import com.velrivel.draft.models.PlayerPool

/**
 * Several methods take nullable drafting, draft, player-pool or booking arguments, so
 * implementations must handle null there.
 */
interface BlindAuctionFragmentView {
    fun showError(message: String?)
    fun initializeNominationPreview(drafting: Drafting?)
    fun setupShareButton(draft: Draft)
    fun setupInviteFriendsOnDraftButton(draft: Draft)
    fun setupToolbar(draft: Draft?)
    fun rebindTeamSwiper(lastDrafting: Drafting)
    fun rebindPlayerSwiper(draft: Draft, playerPool: PlayerPool?)
    fun setAndRemoveTabs(tabs: List<DraftingState.DraftingTab>, currentTabPosition: Int)
    fun setDraftingData(draftingData: AuctionDraftingData)
    fun showEmptyState(show: Boolean)
    fun hideSwipers()
    fun slidePanel(hide: Boolean)
    fun showUserClicked(draft: Draft, lastDrafting: Drafting?, roster: DraftRoster)
    fun showPlayerClicked(draft: Draft, playerPool: PlayerPool?, rosteredBookings: List<Booking>?, playerState: Booking?)
    fun showConnectionLost(isConnected: Boolean)
    fun showLeaveDraftConfirmation()
    fun animatePreview(offsetY: Float)
    fun rotateArrow(rotate: Float)
    fun showPageIndex(pageIndex: Int)
    fun showFilledTeams(active: Int, localParticipants: Int)
    fun dismissSnackbar()
    fun showQueueFailedToSave()
    fun getContext(): Context
    fun finish()
    fun onBidSubmitted(pendingPurchasePrice: Int)
    fun bindPagerAdapter(draft: Draft)
    fun hideKeyboard()
    /**
     * A getter and setter pair; the implementation keeps the state of this flag itself.
     */
    fun isEligibleForBalanceDecrement(): Boolean
    fun setEligibleForBalanceDecrement(set: Boolean)
    fun showInvitesDialog(draft: Draft, invite: Invite)
    /**
     * Like the balance decrement pair, this is a getter and setter for the flying-heads flag, with
     * its spelling as declared.
     */
    fun isElligibleForFlyingHeads(): Boolean
    fun setEligibleForFlyingHeads(set: Boolean)
    fun showRosterCount(playerPool: PlayerPool?)
    fun showCompleted(draft: Draft)
    fun showLoading(show: Boolean)
}
