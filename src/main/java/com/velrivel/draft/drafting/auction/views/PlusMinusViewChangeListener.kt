/*
 * Callback contract reporting a changed amount and a focus event.
 */
package com.velrivel.draft.drafting.auction.views

interface PlusMinusViewChangeListener{
    fun onAmountChanged(amount: Int)
    fun onAmountFocused()
}
