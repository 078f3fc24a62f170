/*
 * Fills an AuctionDraftingView from one row item. It sets the name colour and balance, and when a
 * user and avatar data exist it also sets bid stats, slot avatars, full-position or full-team
 * overlays, nomination markers and a live bid-submitted signal. The presenter keeps one Rx
 * subscription to the bus's bid channel, which each bind replaces and cleanup ends.
 */
package com.velrivel.draft.drafting.auction.recycler

import com.velrivel.draft.drafting.DraftingBus
import com.velrivel.draft.support.DraftHelper
import com.velrivel.draft.support.DraftSchedulers
import com.velrivel.draft.support.SubscriptionHelper
import rx.Subscription

class AuctionDraftingItemPresenter(
        private val currentUserId: String,
        private val draftingBus: DraftingBus,
        val view: AuctionDraftingView
) {
    var subscription: Subscription? = null

    fun bind(data: AuctionDraftingItem) {
        val user = data.user
        // A null user counts as another user, so the name is black and shown as empty.
        if (user?.id == currentUserId) {
            view.setTextColorGreen()
        } else {
            view.setTextColorBlack()
        }

        view.setUsername(user?.username ?: "")

        view.setBalance(data.balance)

        val draft = data.draft
        // With no user, the view keeps whatever stats and overlays it already had.
        if (user == null) {
            return
        }
        val avg = DraftHelper.getAverageBid(draft, user)
        val max = DraftHelper.getMaxBid(draft, user)
        view.setAvgAndMax(avg, max)

        val headworldAdapterData = data.headworldAdapterData
        if (headworldAdapterData != null) {
            view.setHeadworldSlots(headworldAdapterData)

            // For example, 10 picks against 10 draft slots means full.
            val isRosterFull = data.roster.picks.size >= data.draft.slots.size

            if (data.draft.isNominationEvent) {
                data.draft.nomination?.let {
                    // A null answer counts as not full. With no nomination present, the overlay is
                    // left untouched.
                    if (data.draft.isPositionForUserFull(it.bookingCard.position?.id, user) == true) {
                        view.setPositionFull(currentUserId == user.id)
                    } else {
                        view.clearOverlay()
                    }
                }
            } else {
                view.clearOverlay()
                // Only the roster that won the awarded player gets a balance-change update, and
                // only while it still has open slots.
                if (data.draft.isPlayerAwardedEvent || data.draft.isNominationAwardEvent) {
                    if (data.draft.awardedPlayer?.draftRosterId == data.roster.id && !isRosterFull) {
                        view.onBalanceChanged(data.draft.awardedPlayer?.price ?: return)
                    }
                }
            }

            // Runs after the overlay steps above, so a full team shows this overlay regardless of
            // what they set.
            if (isRosterFull) {
                view.setTeamFull(currentUserId == user.id)
            }

            val isCurrentItemNominating = data.draft.currentRosterId == data.roster.id
            val isUserSame = user.id == currentUserId
            view.setIsNominating(isCurrentItemNominating, isUserSame)

            val pickUpIn = data.draft.getPickUpIn(data.roster.id)
            // A pick-up distance of 1 means this roster nominates next.
            val isNextNominating = pickUpIn == 1
            view.setNextNominating(isNextNominating)

            // The previous subscription is dropped first, so a recycled row stops reacting to bids
            // for the roster it used to show.
            SubscriptionHelper.unsubscribe(subscription)
            subscription = draftingBus.bidSubmittedClientChannel
                    .compose(DraftSchedulers.applyDefault())
                    .subscribe({ event ->
                        if (data.roster.id == event.rosterId) {
                            val isUserSame = user.id == currentUserId
                            view.setBidSubmitted(isUserSame)
                        }
                    }, {})
        }
    }

    fun cleanup() {
        SubscriptionHelper.unsubscribe(subscription)
        subscription = null
    }
}
