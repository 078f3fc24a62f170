/*
 * Defines the calls that update the bulk entry screen; AutoDraftFragment implements this interface
 * and passes itself to AutoDraftPresenter as the view.
 */
package com.velrivel.draft.ui.rankings.bulkentry

import com.velrivel.draft.models.LobbyAmount
import com.velrivel.draft.models.TimeWindow

interface AutoDraftFragmentView {
    fun verifyLocation()
    fun setupToolbar(timeWindowToUse: TimeWindow?)
    fun updateAmountsText(potential: String, entry: String)
    fun setData(amounts: ArrayList<LobbyAmount>)
    fun showEmptyState()
    fun goToDeposit(totalEntryCost: Double)
    /**
     * AutoDraftFragment doesn't override this, so its implementation comes from
     * BaseLocationFragment or one of its superclasses.
     */
    fun showError(error: String?)
    fun showBulkEntrySuccess()
    fun showConfirmationRequired(formattedMessage: String)
    fun showUnverified(formattedMessage: String)
}
