/*
 * Display side of the filter dialog. The presenter sets slider positions on a 0..100 scale, range
 * labels and the reset state, and uses context() for string resources.
 */
package com.velrivel.draft.ui.lobby.filter

import android.content.Context

interface LobbyFilterView {
    fun setMinEntryFeeValue(minValue: Int)
    fun setMaxEntryFeeValue(maxValue: Int)
    fun setResetState(hasChanges: Boolean)
    fun showEntryFeeRangeValues(feeRangeValues: String)
    fun setMinContestSizeValue(minValue: Int)
    fun setMaxContestSizeValue(maxValue: Int)
    fun showContestSizeRangeValues(contestRangeValues: String)
    fun closeDialog()
    fun context(): Context?
}
