package com.velrivel.draft.ui.swap.mass

import com.velrivel.draft.api.responses.PickedBooking
import com.velrivel.draft.support.PlayerPoolAdapterData

/**
 * The loaded pool for the mass swap pages, with how many of the booking's drafts already hold
 * each picked player and the booking's draft count.
 */
class MassSwapPlayerPoolData(
        val adapterData: PlayerPoolAdapterData,
        val pickedBookings: List<PickedBooking>,
        val bookingDraftsCount: Int)
