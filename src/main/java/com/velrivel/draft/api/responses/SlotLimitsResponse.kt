/*
 * Looks up a slot's limit by id, giving the first match or null.
 */
package com.velrivel.draft.api.responses

import com.velrivel.draft.models.SlotLimit

data class SlotLimitsResponse(
        val slotLimits: List<SlotLimit>
) {
    fun getLimitBySlotId(slotId: String): SlotLimit? =
            slotLimits.firstOrNull { it.slotId == slotId }
}
