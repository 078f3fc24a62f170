/*
 * Drives a lobby filter dialog with two range sliders, contest size and entry fee, and keeps the
 * chosen bounds in optionsState. Slider positions on a 0..100 scale become indices into
 * FilterOptionsState's fixed amount lists. When the view is set up, stored amounts are turned back
 * into positions. Each change refreshes the label text and the reset state from
 * optionsState.hasChanges(). Call init or initializeFromExistingState before any slider event;
 * apply publishes optionsState on the shared bus and then closes the dialog.
 */
package com.velrivel.draft.ui.lobby.filter

import com.velrivel.draft.R
import com.velrivel.draft.ui.lobby.sort.LobbySortAndFilterBus

import java.text.NumberFormat

class LobbyFilterPresenter(private val view: LobbyFilterView,
                           private val lobbySortAndFilterBus: LobbySortAndFilterBus) {
    var optionsState = FilterOptionsState()
    /**
     * Currency formatter for the default locale; the init block drops fraction digits, so an
     * amount such as 25 is shown with no cents.
     */
    private var numberFormatter: NumberFormat? = NumberFormat.getCurrencyInstance()

    init {
        numberFormatter?.maximumFractionDigits = 0
    }

    fun init() {
        onResetClicked()
    }

    /**
     * Null means there is no prior state, so defaults are used; otherwise a new FilterOptionsState
     * is built from the given one and the sliders are positioned to match it.
     */
    fun initializeFromExistingState(existingState: FilterOptionsState?) {
        if (existingState == null) {
            init()
        } else {
            optionsState = FilterOptionsState(existingState)
            initializeViews()
        }
    }

    fun onResetClicked() {
        optionsState = FilterOptionsState()
        initializeViews()
    }

    /**
     * Positions all four slider thumbs before writing the labels, then refreshes the reset state.
     */
    private fun initializeViews() {
        val contestSizeRangePair = indexOfSliderValue(true,
                optionsState.minContestSize, optionsState.maxContestSize)
        val entryFeeRangePair = indexOfSliderValue(false,
                optionsState.minEntryCost, optionsState.maxEntryCost)

        view.setMinContestSizeValue(contestSizeRangePair.first)
        view.setMaxContestSizeValue(contestSizeRangePair.second)

        view.setMinEntryFeeValue(entryFeeRangePair.first)
        view.setMaxEntryFeeValue(entryFeeRangePair.second)

        view.showContestSizeRangeValues(formattedContestSizeValues())
        view.showEntryFeeRangeValues(formattedEntryCostValues())

        updateResetStateIfNecessary()
    }

    fun onContestSizeRangeChanged(minValue: Int, maxValue: Int) {

        val amounts = FilterOptionsState.contestSizeAmounts
        // With six amounts the increment is 100/5 = 20, so a slider at 45 maps to index 45/20 = 2,
        // and 100 maps to the last index, 5.
        val incrementAmount = 100/(amounts.size - 1)
        val minIndexToUse = minValue / incrementAmount
        val maxIndexToUse = maxValue / incrementAmount

        val smallestContestSize = amounts[minIndexToUse]
        val largestContestSize = amounts[maxIndexToUse]

        optionsState.minContestSize = smallestContestSize
        optionsState.maxContestSize = largestContestSize

        view.showContestSizeRangeValues(formattedContestSizeValues())

        updateResetStateIfNecessary()
    }

    fun onEntryCostRangeChanged(minValue: Int, maxValue: Int) {

        // Same mapping as for contest size, but using the entry amounts list.
        val amounts = FilterOptionsState.entryAmounts
        val incrementAmount = 100 / (amounts.size - 1)
        val minIndexToUse = minValue/incrementAmount
        val maxIndexToUse = maxValue/incrementAmount

        val amountForMinValue = amounts[minIndexToUse]
        val amountForMaxValue = amounts[maxIndexToUse]

        optionsState.minEntryCost = amountForMinValue
        optionsState.maxEntryCost = amountForMaxValue

        view.showEntryFeeRangeValues(formattedEntryCostValues())

        updateResetStateIfNecessary()
    }

    fun onCloseClicked() {
        view.closeDialog()
    }

    fun onApplyClicked() {
        lobbySortAndFilterBus.publishFilters(optionsState)
        view.closeDialog()
    }

    private fun formattedEntryCostValues(): String {

        return if(optionsState.minEntryCost == optionsState.maxEntryCost) {
            formatEntryCostValue(optionsState.minEntryCost)
        } else {
            formatEntryCostValue(optionsState.minEntryCost) + " - " + formatEntryCostValue(optionsState.maxEntryCost)
        }
    }

    private fun formattedContestSizeValues(): String {

        return if(optionsState.minContestSize == optionsState.maxContestSize) {
            formatContestSizeValue(optionsState.minContestSize)
        } else {
            formatContestSizeValue(optionsState.minContestSize) + " - " + formatContestSizeValue(optionsState.maxContestSize)
        }
    }

    private fun formatEntryCostValue(value: Int): String {
        // For 0 and 1000 the text comes from string resources, which need a non-null view context
        // for the final !! to succeed; for 1000 the currency text is passed into that resource.
        var moneyString = numberFormatter!!.format(value.toLong())

        // 0 is shown as free, 1000 is the top of the range
        if(value == 0) {
            moneyString = view.context()?.getString(R.string.filter_free)
        } else if(value == 1000) {
            moneyString = view.context()?.getString(R.string.filter_max, moneyString)
        }

        return moneyString!!
    }

    private fun formatContestSizeValue(value: Int): String {
        var countString = ""

        // 13 stands for the open-ended top of the contest size range
        if(value == 13) {
            // With no view context the label falls back to an empty string instead of failing.
            countString = view.context()?.getString(R.string.more_than_person_draft,value)?: ""
        } else {
            countString = view.context()?.getString(R.string.person_draft_plural, value) ?: ""
        }

        return countString
    }

    // Maps the selected amounts to slider positions on a 0..100 scale
    private fun indexOfSliderValue(isContestSize: Boolean, minValue: Int, maxValue: Int): Pair<Int, Int> {
        val numbersArray = when (isContestSize) {
            true -> FilterOptionsState.contestSizeAmounts
            else -> FilterOptionsState.entryAmounts
        }

        val numbersArraySize = numbersArray.size

        val minIndex = numbersArray.indexOf(minValue)
        val maxIndex = numbersArray.indexOf(maxValue)

        // Positions step by 100/size: with six amounts the step is 16, so index 2 gives 16*3 = 48,
        // the last index gives 100 and the first index gives 0. An amount not in the list gives
        // indexOf -1, which yields 0.
        val indicesSize = 100/numbersArraySize

        val minValueToUse: Int
        val maxValueToUse: Int

        if(maxIndex == (numbersArraySize - 1)) {
            maxValueToUse = 100
        } else {
            maxValueToUse = indicesSize * (maxIndex + 1)
        }

        if(minIndex == 0) {
            minValueToUse = 0
        } else {
            minValueToUse = indicesSize * (minIndex + 1)
        }
        return Pair(minValueToUse, maxValueToUse)
    }

    private fun updateResetStateIfNecessary() {
        view.setResetState(optionsState.hasChanges())
    }
}
