package com.velrivel.draft.ui.swap.mass

import com.velrivel.draft.api.responses.DraftRankingsResponse
import com.velrivel.draft.api.responses.ExistingBulkSwapRankingsResponse
import com.velrivel.draft.api.responses.PickedBookingResponse
import com.velrivel.draft.api.responses.PlayerPoolResponse

/**
 * The four responses the mass swap screen loads together before it shows its lists.
 */
class MassSwapDataSet(
        val playerPoolResponse: PlayerPoolResponse,
        val rankingsResponse: DraftRankingsResponse,
        val pickedBookingsResponse: PickedBookingResponse,
        val existingBulkSwapRankingsResponse: ExistingBulkSwapRankingsResponse)
