/*
 * Builds the RecyclerView list of auction draft rosters, one row per roster. The companion's
 * createAdapterData turns a Draft into row items and diffs them against the previous list. setData
 * then stores that result and dispatches the diff, so the oldList passed in should be the items
 * this adapter currently shows. Each bind hands an item to an AuctionDraftingItemView and routes
 * row clicks to teamClickListener.
 */
package com.velrivel.draft.drafting.auction.recycler

import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.velrivel.draft.models.BookingCard
import com.velrivel.draft.models.Draft
import com.velrivel.draft.support.BaseViewHolder
import com.velrivel.draft.support.BasicDiffCallback
import com.velrivel.draft.ui.multiplayer.widgets.HeadworldAvatarData
import com.velrivel.draft.ui.multiplayer.widgets.HeadworldSlotsToPicksMapper
import com.velrivel.draft.ui.pickcarousel.BaseDraftingOpponentView

class AuctionDraftingAdapter : RecyclerView.Adapter<BaseViewHolder<AuctionDraftingItemView>>() {

    /**
     * Null until the first setData; until then the list reports zero rows and binding does
     * nothing.
     */
    private var data: AuctionDraftingData? = null

    /**
     * Read inside the click lambda at click time, so replacing it takes effect on existing rows
     * without a rebind.
     */
    var teamClickListener: BaseDraftingOpponentView.RosterClickedListener? = null
    /**
     * Copied into the row view during bind, so a new callback only reaches rows bound after it is
     * set.
     */
    var animatorCallback: AuctionFlyingHeadCallback? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<AuctionDraftingItemView> {
        val view = AuctionDraftingItemView(parent.context)
        return BaseViewHolder<AuctionDraftingItemView>(view)
    }

    /**
     * A single view type makes every holder reusable for any position.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun getItemCount(): Int {
        return data?.items?.size ?: 0
    }

    override fun onBindViewHolder(holder: BaseViewHolder<AuctionDraftingItemView>, position: Int) {
        val data = data ?: return
        val item = data.items[position]
        val itemView = holder.itemView as AuctionDraftingItemView
        itemView.animatorCallback = animatorCallback
        // Replaced on every bind, so a recycled view reports the item it now shows, not the one it
        // held before.
        holder.itemView.setOnClickListener {
            teamClickListener
                    ?.onUserClicked(
                            itemView,
                            item.draft,
                            item.roster
                    )
        }

        itemView.bind(item)
    }

    /**
     * Stores the new data and applies its precomputed diff to this adapter
     */
    fun setData(data: AuctionDraftingData) {
        this.data = data
        // The data is stored first because the notify calls made here can make the RecyclerView
        // read getItemCount and bind rows from the new list.
        data.diffResult.dispatchUpdatesTo(this)
    }

    companion object {
        fun createAdapterData(
                draft: Draft?,
                nextNominatorId: String?,
                nominatedPlayer: BookingCard?,
                oldList: List<AuctionDraftingItem>?
        ): AuctionDraftingData {
            val items = mutableListOf<AuctionDraftingItem>()
            // A null draft or null roster list yields an empty list, and the diff then removes
            // every old row.
            draft?.draftRosters?.forEach { roster ->
                val user = draft.findUser(roster.userId)
                // Remaining budget is the salary cap minus the roster's bids, e.g. cap 200 and
                // bids 145 give 55; with no contest type it is 0.
                val balance = draft.contestType?.let { it.salaryCapAmount - roster.totalBids } ?: 0
                // A null nextNominatorId marks no roster as nominating.
                val isNominating = roster.id == nextNominatorId
                val headworldSlots = HeadworldSlotsToPicksMapper.mapSlotsToPicks(draft.slots, roster.picks)
                items += AuctionDraftingItem(
                        user,
                        roster,
                        draft,
                        nominatedPlayer?.bookingId,
                        balance,
                        HeadworldAvatarData.getHeadworldAvatarData(headworldSlots),
                        isNominating
                )
            }

            // The diff is calculated on the calling thread.
            val diffResult = DiffUtil.calculateDiff(BasicDiffCallback(oldList, items))

            return AuctionDraftingData(items, diffResult)
        }
    }
}
