/*
 * Loads the saved limits for a slate and a slot plan and hands them to the rankings bus. It then
 * builds one row model per iterable slot and sends each one to the view. Each row combines the
 * server's min and max with bounds taken from how many times each slot id appears in the plan.
 * onDestroy releases the pending request.
 */
package com.velrivel.draft.ui.rankings.limits

import com.velrivel.draft.api.responses.SlotLimitsResponse
import com.velrivel.draft.models.Slot
import com.velrivel.draft.models.SlotPlan
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.ui.rankings.RankingsBus

import kotlin.Pair

import rx.Subscription

import timber.log.Timber

class PositionLimitsPresenter(val view: PositionLimitsView,
                              val slotPlan: SlotPlan,
                              val slateId: String,
                              val draftsDataManager: DraftsDataManager,
                              val rankingsBus: RankingsBus) {

    private var fetchLimitsSub: Subscription? = null

    fun onViewCreated() {
        // Errors are only logged, so a failed load shows no rows.
        fetchLimitsSub = draftsDataManager.getSlotLimits(slateId, slotPlan.id)
            .subscribe({ limitsResp ->
                rankingsBus.initializeSlotLimits(limitsResp.slotLimits)
                createSlotLimitModels(limitsResp)
            }, { Timber.e(it) })
    }

    private fun createSlotLimitModels(slotLimitsResponse: SlotLimitsResponse) {
        val slotPositionalLimits = createSlotPositionalLimits(slotPlan)
        val slotLimitItemModels = slotPlan.iterableSlots.map { slot ->

            val slotLimit = slotLimitsResponse.getLimitBySlotId(slot.id)
            val positionalLimit = slotPositionalLimits[slot.id]

            // Minimum falls back from the server value to the positional minimum, then to 1.
            // Maximum falls back from the server value to 0.
            SlotLimitItemModel(slot,
                    currentMin = slotLimit?.minimum ?: positionalLimit?.first ?: 1,
                    positionMin = positionalLimit?.first ?: 0,
                    currentMax = slotLimit?.maximum ?: 0,
                    positionMax = positionalLimit?.second ?: 0)
        }.toList()

        slotLimitItemModels.forEach { view.addPositionLimitView(it) }
    }

    /**
     * Maps each slot id to a pair of the minimum & maximum number of players that slot's position can take.
     */
    private fun createSlotPositionalLimits(slotPlan: SlotPlan) = HashMap<String, Pair<Int, Int>>().apply {
        slotPlan.iterableSlots.forEach { slot ->
            val minForSlot = getPositionalMinForSlot(slotPlan, slot)
            val maxForSlot = getPositionalMaxForSlot(slotPlan, slot)

            put(slot.id, Pair(minForSlot, maxForSlot))
        }
    }

    /**
     * Counts the plan's slots that share this slot's id.
     */
    private fun getPositionalMinForSlot(slotPlan: SlotPlan, slot: Slot) =
            slotPlan.slots.count { it.id == slot.id }

    /**
     * Total slots minus the minimums of every other iterable slot. For example, with slots RB, RB,
     * WR, FLEX, and each id iterated once, RB gets 4 − (1 + 1) = 2.
     */
    private fun getPositionalMaxForSlot(slotPlan: SlotPlan, slot: Slot) =
            slotPlan.slots.size - slotPlan.iterableSlots.filter { it.id != slot.id }.sumBy {
                getPositionalMinForSlot(slotPlan, it)
            }

    fun onDestroy() {
        SubscriptionHelper.unsubscribe(fetchLimitsSub)
        // Dropping the reference stops the presenter from holding the finished subscription.
        fetchLimitsSub = null
    }
}
