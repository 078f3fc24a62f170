/*
 * Contract a rankings screen implements so other code can bind slate tabs, read the selected tab,
 * show player cards, modals, errors and loading, and navigate away.
 */
package com.velrivel.draft.ui.rankings

import com.velrivel.draft.models.Booking
import com.velrivel.draft.models.PlayerPool
import com.velrivel.draft.models.SlotPlan

interface RankingsParentView {
    fun bindTabs(slotPlanById: SlotPlan?, slateId: String)
    val currentTabPosition: Int
    fun showPlayerCard(playerPool: PlayerPool, bookings: List<Booking>, bookingToShow: Booking)
    fun showClearRankingsModal()
    fun showClearSlotLimitsModal()
    fun showCreateRankingsError(message: String?)
    fun showLoading(show: Boolean)
    fun goToBulkEntry()
    fun finish()
}
