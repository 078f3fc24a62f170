/*
 * Callback that the presenter uses to hand each slot's row model to the screen.
 */
package com.velrivel.draft.ui.rankings.limits

interface PositionLimitsView {
    fun addPositionLimitView(slotLimitItemModel: SlotLimitItemModel)
}
