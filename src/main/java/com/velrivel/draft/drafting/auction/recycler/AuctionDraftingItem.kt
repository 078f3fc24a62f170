/*
 * Holds the display state of one roster row, together with the identity, change and ordering rules
 * used when rows are diffed or sorted.
 */
package com.velrivel.draft.drafting.auction.recycler

import com.velrivel.draft.models.Draft
import com.velrivel.draft.models.DraftRoster
import com.velrivel.draft.models.User
import com.velrivel.draft.support.ItemSame
import com.velrivel.draft.ui.multiplayer.widgets.HeadworldAvatarData

class AuctionDraftingItem(
        val user: User?,
        val roster: DraftRoster,
        val draft: Draft,
        val bookingId: String?,
        val balance: Int,
        val headworldAdapterData: HeadworldAvatarData?,
        val nominating: Boolean
) : ItemSame<AuctionDraftingItem>, Comparable<AuctionDraftingItem> {

    /**
     * Goes through equals, so two items match only on the same roster id, pick count and balance.
     * A bid that changes the balance therefore makes the row a different item rather than a
     * changed one.
     */
    override fun sameAs(same: AuctionDraftingItem) =
            this == same

    /**
     * The hash sums user, roster, balance, bookingId and nominating. Differences only in draft or
     * avatar data do not count as a content change.
     */
    override fun contentsSameAs(same: AuctionDraftingItem) =
            hashCode() == same.hashCode()

    /**
     * Orders by roster id, then user id, balance, bookingId, and finally nominating, with false
     * before true. A null user or bookingId on this side yields 0 at that step.
     */
    override fun compareTo(other: AuctionDraftingItem): Int {
        when {
            roster != other.roster ->
                return roster.id.compareTo(other.roster.id)

            user != other.user ->
                return user?.id?.compareTo(other.user?.id ?: "") ?: 0

            balance != other.balance ->
                return balance.compareTo(other.balance)

            bookingId != other.bookingId ->
                return bookingId?.compareTo(other.bookingId ?: "") ?: 0
            
            else -> return nominating.compareTo(other.nominating)
        }
    }

    override fun hashCode(): Int {
        var hashCode = 0
        hashCode += user?.hashCode() ?: 0
        hashCode += roster.hashCode()
        hashCode += balance.hashCode()
        hashCode += bookingId?.hashCode() ?: 0
        hashCode += nominating.hashCode()
        return hashCode
    }

    /**
     * Ignores user, bookingId, nominating, draft and avatar data.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is AuctionDraftingItem) {
            return false
        }
        return roster.id == other.roster.id
                && roster.picks.size == other.roster.picks.size
                && balance == other.balance
    }
}
