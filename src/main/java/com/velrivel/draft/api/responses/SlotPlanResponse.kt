/*
 * Joins each raw slot plan's members to the response's slots by id, producing a map of plan id to
 * SlotPlan whose slots carry per-plan ranks.
 */
package com.velrivel.draft.api.responses

import com.google.gson.annotations.SerializedName
import com.velrivel.draft.models.Slot
import com.velrivel.draft.models.SlotPlan

data class SlotPlanResponse(
    @SerializedName("slot_plans")
    private val slotPlans: List<TempSlotPlans>,
    var slots: List<Slot>
) {
    /**
     * Set only inside getParsedSlotPlanMap; reading it before that call throws.
     */
    lateinit var tempSlotMap: Map<String, Slot>

    fun getParsedSlotPlanMap(): Map<String, SlotPlan> {
        // LinkedHashMap keeps plans in response order; a repeated plan id keeps the later plan.
        val map: MutableMap<String, SlotPlan> = LinkedHashMap()
        tempSlotMap = slots.associateBy { it.id }

        slotPlans.forEach { plan ->
            val planId = plan.id
            val slotList: MutableList<Slot> = mutableListOf()

            plan.slotPlanMembers.forEach { slotPlanMember ->
                val slot = tempSlotMap[slotPlanMember.slotId]!!
                // A new Slot is built so each plan gets its own rank without changing the shared
                // slot.
                val resultSlot = Slot(
                    slot.id,
                    slot.name,
                    slot.color,
                    slot.acceptedPositionIds,
                    slotPlanMember.rank,
                    slot.isShowOnDrafting,
                    slot.isScoring
                )

                slotList.add(resultSlot)
            }

            if (slotList.size > 1) {
                slotList.sortBy { slot: Slot? -> slot?.displayRank }
            }

            map[planId] = SlotPlan(
                plan.id,
                plan.description,
                slotList,
                plan.scoringTypeIds,
                plan.slotLimits
            )
        }

        return map
    }
}
