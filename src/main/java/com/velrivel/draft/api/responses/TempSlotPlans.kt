/*
 * Raw slot plan, before SlotPlanResponse joins its members to slots.
 */
package com.velrivel.draft.api.responses

data class TempSlotPlans (
    val id: String,
    val description: String,
    val slotPlanMembers: List<SlotPlanMembers>,
    val scoringTypeIds: List<String>,
    val slotLimits: Boolean,
)
