/*
 * Declares the one method through which other code obtains a MassSwapSummaryPresenter.
 */
package com.velrivel.draft.ui.swap.mass.completed

interface MassSwapSummaryPresenterProvider {
    fun getPresenter(): MassSwapSummaryPresenter
}
