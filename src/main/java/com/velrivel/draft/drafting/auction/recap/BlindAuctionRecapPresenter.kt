/*
 * Loads a draft for the recap and turns it into chart, paging and fast-fact calls on the view.
 * onViewCreated uses the cached draft if there is one, or else starts an Rx fetch. Both paths end
 * in onDraftLoaded, which builds an All page plus one page per shown unique slot and records each
 * page index's slot. Later page changes look up that map to work out the fast facts for the chosen
 * slot again, where null means the whole draft.
 */
package com.velrivel.draft.drafting.auction.recap

import com.velrivel.draft.R
import com.velrivel.draft.drafting.BaseRecapFragment.RecapFastFact
import com.velrivel.draft.drafting.BaseRecapFragment.RecapPagingItem
import com.velrivel.draft.models.Draft
import com.velrivel.draft.models.Slot
import com.velrivel.draft.support.DraftHelper
import com.velrivel.draft.support.DraftSchedulers
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.SubscriptionHelper

import timber.log.Timber

import rx.Subscription

class BlindAuctionRecapPresenter(val draftId: String?,
                                 val draftsDataManager: DraftsDataManager,
                                 val view: BlindAuctionRecapView) {

    private var fetchDraftSub: Subscription? = null
    private var draft: Draft? = null
    /**
     * Maps a data-set index to its slot. The All page maps to null, and a LinkedHashMap keeps the
     * order of insertion.
     */
    private val dataSetIndexToSlot: MutableMap<Int, Slot?> = LinkedHashMap()

    fun onViewCreated() {
        draft = draftsDataManager.loadCachedDraft(draftId)

        // The content view is created before any draft is bound, so the chart exists whether the
        // draft comes from the cache or from the network.
        view.setContentView()

        if (draft == null) {
            fetchDraft()
        }
        else {
            onDraftLoaded()
        }
    }

    fun fetchDraft() {
        // With a null id nothing is fetched, and the view keeps no data.
        draftId?.let {
            fetchDraftSub = draftsDataManager.getDraft(it)
                    .compose(DraftSchedulers.applyDefault())
                    .subscribe({
                        // An unsuccessful response leaves the draft unset and the view untouched.
                        // Stream errors are only logged.
                        if (it.isSuccess) {
                            draft = it.body().draft

                            onDraftLoaded()
                        }
                    },
                    { Timber.e(it) })
        }
    }

    /**
     * Drops a fetch still running, so it no longer holds this presenter and the closed view.
     */
    fun onDestroy() {
        SubscriptionHelper.unsubscribe(fetchDraftSub)
        fetchDraftSub = null
    }

    private fun onDraftLoaded() {
        view.setTitle("Blind Auction Recap")
        draft?.let {
            view.bindDraftToChart(it)

            var index = 0

            // All
            val pages = mutableListOf<RecapPagingItem>()
            pages.add(RecapPagingItem("All", index++))
            // After the post-increment, index is 1, so index - 1 keys the All page as 0 with a
            // null slot.
            dataSetIndexToSlot[index - 1] = null

            if (DraftHelper.hasMultipleSlots(it)) {
                // Slots that share an id are merged, keeping the first.
                val uniqueSlots = it.slots.distinctBy { slot -> slot.id }
                uniqueSlots.forEachIndexed { i, slot ->
                    if (slot.isShowOnDrafting) {
                        // Indices come from a slot's place in the deduplicated list, not from the
                        // number of pages added. So with slots A shown, B hidden and C shown, the
                        // pages get indices 0, 1 and 3.
                        pages.add(RecapPagingItem(slot.name, i + 1))
                        dataSetIndexToSlot[i + 1] = slot
                    }
                }
            }

            /* Fast facts */
            setFastFacts(it, 0)

            view.setPagingButtons(pages)
            view.setContentDataSetIndex(0)
        }
    }

    fun onDataSetChanged(position: Int) {
        draft?.let {
            setFastFacts(it, position)
            view.setContentDataSetIndex(position)
        }
    }

    private fun setFastFacts(draft: Draft, selectedDataSetIndex: Int) {
        val fastFacts = mutableListOf<RecapFastFact>()

        // A position that is not in the map also reads as null, which gives the same figures as
        // the All page.
        val mostExpensive = DraftHelper.getHighestBidForSlot(draft, dataSetIndexToSlot[selectedDataSetIndex])
        val mostExpensivePlayer = draft.findPlayer(mostExpensive)
        // If no bid or player is found, string templating prints the word null in the text.
        fastFacts.add(RecapFastFact("Most Expensive Player:", R.drawable.ic_money_draft_24dp, "${mostExpensivePlayer?.fullName} - $${mostExpensive?.price}"))
        val avgPlayerPrice = DraftHelper.getAveragePlayerPriceForSlot(draft, dataSetIndexToSlot[selectedDataSetIndex])
        fastFacts.add(RecapFastFact("Average Player Price:", R.drawable.ic_avatar_empty, "$$avgPlayerPrice"))

        view.setFastFacts(fastFacts)
    }
}
