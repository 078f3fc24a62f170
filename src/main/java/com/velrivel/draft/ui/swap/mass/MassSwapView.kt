/*
 * The screen operations MassSwapPresenter calls: the toolbar, the header, the info texts, loading,
 * errors, swap progress, the save dialog, player details and going back.
 */
package com.velrivel.draft.ui.swap.mass

import com.velrivel.draft.models.Booking
import com.velrivel.draft.models.PlayerPool
import com.velrivel.draft.models.TimeWindow
import com.velrivel.draft.ui.player.Type

/**
 * What MassSwapPresenter drives on the mass swap screen.
 */
interface MassSwapView {
    fun showToolbar(timeWindow: TimeWindow?)

    fun showHeader(swappableBookingItem: SwappableBookingItem)

    fun setPlayerListInfoText()

    fun setSwapListInfoText()

    fun showLoading(show: Boolean)

    fun showError(message: String?)

    fun showMassSwapInProgress(draftCount: Int)

    fun showSaveRankingsDialog()

    fun showPlayerClicked(type: Type, playerPool: PlayerPool, booking: Booking?, bookings: List<Booking>)

    fun goBack()
}
