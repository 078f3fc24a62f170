/*
 * Values for one slot's row: current min and max, plus the position bounds taken from the plan.
 */
package com.velrivel.draft.ui.rankings.limits

import com.velrivel.draft.models.Slot

data class SlotLimitItemModel(val slot: Slot, val currentMin: Int, val positionMin: Int, val currentMax: Int, val positionMax: Int)
