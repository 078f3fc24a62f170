package com.velrivel.draft.models

/**
 * The user's minimum and maximum number of players for one slot of a slot plan.
 */
data class SlotLimit(
        val slotId: String,
        val minimum: Int,
        val maximum: Int
)
