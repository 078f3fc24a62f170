/*
 * Groups slot limits under one slate id and slot plan id.
 */
package com.velrivel.draft.api.requests

import com.velrivel.draft.models.SlotLimit

data class CreateSlotLimitsRequest(
    val slateId: String,
    val slotPlanId: String,
    val slotLimits: List<SlotLimit>
)
