/*
 * Builds the data for a draft recap screen. It takes the draft from the cache, or fetches it when
 * the cache has none, and then sorts its picks into pages: page 0 is "All", and each shown slot
 * adds one page after it. For every page it works out a top-pick fact and a last-pick fact.
 * onViewCreated starts the flow, and the binding happens either at once or when the fetch returns.
 * onDraftLoaded fills the slot and position maps before generateDataSet reads them, then hands the
 * view the paging buttons, the grouped picks and page 0. onDataSetChanged switches pages later,
 * and onDestroy drops a fetch that is still pending.
 */
package com.velrivel.draft.drafting

import com.velrivel.draft.drafting.BaseRecapFragment.RecapFastFact
import com.velrivel.draft.drafting.BaseRecapFragment.RecapPagingItem
import com.velrivel.draft.models.Draft
import com.velrivel.draft.models.Pick
import com.velrivel.draft.models.Slot
import com.velrivel.draft.support.DraftHelper
import com.velrivel.draft.support.DraftSchedulers
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.SubscriptionHelper

import rx.Subscription

import timber.log.Timber

class DraftingRecapPresenter(
        val draftId: String?,
        val draftsDataManager: DraftsDataManager,
        val view: DraftingRecapView) {

    private var fetchDraftSub: Subscription? = null
    private var draft: Draft? = null

    /**
     * Key 0 maps to null for the "All" page, and the other keys map to slot pages; generateDataSet
     * loops over these keys to build each page's facts.
     */
    private val dataSetIndexToSlot = mutableMapOf<Int, Slot?>()
    /**
     * If two shown slots accept the same position id, the later slot overwrites the earlier one,
     * so picks at that position land on the later page.
     */
    private val positionToDataSetIndex = mutableMapOf<String?, Int>()
    private val fastFactsMap = mutableMapOf<Int, List<BaseRecapFragment.RecapFastFact>>()
    /**
     * Index 0 holds every pick in collectPicks order, while slot pages hold only the picks routed
     * to them.
     */
    private val indexToPicks = mutableMapOf<Int, MutableList<Pick>>()

    fun onViewCreated() {
        draft = draftsDataManager.loadCachedDraft(draftId)
        view.setContentView()

        // A cached draft is bound right away; without one, the screen binds only if the fetch
        // succeeds.
        if(draft == null) fetchDraft() else onDraftLoaded()
    }

    private fun fetchDraft() {
        // With a null draftId nothing is fetched, and the view keeps its content view but gets no
        // data.
        draftId?.let { draftId ->
            fetchDraftSub = draftsDataManager.getDraft(draftId)
                    .compose(DraftSchedulers.applyDefault())
                    .subscribe({ response ->
                        if (response.isSuccess) {
                            draft = response.body().draft
                            onDraftLoaded()
                        }
                    }, { error -> Timber.e(error)})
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
        draft?.let { draft ->
            var title = "Snake "
            // A null contestType or a false flag keeps "Snake ", which gives "Snake Draft Recap";
            // only a true flag gives "Best Ball Draft Recap".
            if (draft.contestType?.isBestBall == true) {
                title = "Best Ball "
            }
            title += "Draft Recap"
            view.setTitle(title)

            val pagingItems = mutableListOf<RecapPagingItem>()
            pagingItems.add(RecapPagingItem("All", 0))
            dataSetIndexToSlot[0] = null

            // Without multiple slots only the "All" page exists, positionToDataSetIndex stays
            // empty, and every pick lands only on page 0.
            if(DraftHelper.hasMultipleSlots(draft)) {
                draft.slots
                        .distinctBy { slot -> slot.id }
                        .filter { slot -> slot.isShowOnDrafting }
                        .forEachIndexed { index, slot ->
                            pagingItems.add(RecapPagingItem(slot.name, index + 1))
                            dataSetIndexToSlot[index + 1] = slot

                            slot.acceptedPositionIds.forEach { positionId ->
                                positionToDataSetIndex[positionId] = index + 1
                            }
                        }
            }

            // This must run after the loop above, since it routes picks through
            // positionToDataSetIndex.
            generateDataSet()
            view.setPagingButtons(pagingItems)
            view.bindDraftToList(draft, indexToPicks)
            onDataSetChanged(0)
        }
    }

    private fun generateDataSet() {
        draft?.let { draft ->
            val draftPicks = draft.collectPicks()

            // With no picks yet both ends are null, and nothing is built.
            val firstOverallPick = draftPicks.firstOrNull()?.let { draft.findPlayer(it) }
            val lastOverallPick = draftPicks.lastOrNull()?.let { draft.findPlayer(it) }

            val allFacts = mutableListOf<BaseRecapFragment.RecapFastFact>()
            // Nothing is built unless both the first and the last overall pick resolve to players
            if (firstOverallPick == null || lastOverallPick == null) return
            allFacts.add(BaseRecapFragment.RecapFastFact.createTopPick(firstOverallPick))
            allFacts.add(BaseRecapFragment.RecapFastFact.createMrIrrelevant(lastOverallPick))

            fastFactsMap[0] = allFacts

            indexToPicks[0] = ArrayList()
            draftPicks.forEach { pick ->
                indexToPicks[0]?.add(pick)
                val booking = draft.findBooking(pick)

                if (booking != null) {
                    // A booking with no position id falls back to the first accepted position of
                    // the pick's own slot to find its page.
                    val dataSetIndex = if(booking.positionId == null) {
                        positionToDataSetIndex[draft.findSlot(pick.slotId)?.acceptedPositionIds?.get(0)]
                    } else {
                        positionToDataSetIndex[booking.positionId]
                    }

                    // A pick whose position matches no shown slot appears only on the "All" page.
                    if (dataSetIndex != null) {
                        if (indexToPicks[dataSetIndex] == null) indexToPicks[dataSetIndex] = mutableListOf()
                        indexToPicks[dataSetIndex]?.add(pick)
                    }
                }
            }

            // Key 0 is included, so page 0's facts are rebuilt from indexToPicks[0], which holds
            // the same picks as allFacts. A page with no picks, or whose first or last pick has no
            // player, gets no facts.
            for (index in (dataSetIndexToSlot.keys)) {
                val picksAtSlot = indexToPicks[index] ?: continue

                val firstSlotPick = draft.findPlayer(picksAtSlot[0]) ?: continue
                val lastSlotPick = draft.findPlayer(picksAtSlot[picksAtSlot.size - 1]) ?: continue

                fastFactsMap[index] = listOf(
                        RecapFastFact.createTopPick(firstSlotPick),
                        RecapFastFact.createMrIrrelevant(lastSlotPick))
            }
        }
    }

    /**
     * The index comes from a paging button's position, with 0 for "All".
     */
    fun onDataSetChanged(index: Int) {
        // An index with no facts shows none, and the list still moves to its page.
        view.setFastFacts(fastFactsMap[index] ?: emptyList())
        view.setContentDataSetIndex(index)
    }

}
