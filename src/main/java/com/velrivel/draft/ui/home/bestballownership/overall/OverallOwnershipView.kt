/*
 * This is the screen contract the presenter drives. It rebuilds the toolbar, table, filters,
 * spinner and update text after each response, and the view supplies the plural spinner labels.
 */
package com.velrivel.draft.ui.home.bestballownership.overall

import com.velrivel.draft.models.Slot

interface OverallOwnershipView {
    fun setupToolbar(tileId: String, subtitle: String)
    fun setupTable(dataForFullSet: List<OwnershipTableItem>)
    fun setupFilterAndSearch(pairs: List<Pair<Slot, Int>>)
    fun setupSpinner(titles: List<String>)
    fun setUpdateAtText(text: String)

    fun showLoading(show: Boolean)
    fun showError(message: String)

    fun getSpinnerTitlePlural(quantity: Int): String
}
