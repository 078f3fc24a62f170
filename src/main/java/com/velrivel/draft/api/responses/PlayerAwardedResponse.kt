/*
 * Bundles an optional pick, autopick date, current roster id, and optional bid and time
 * differences.
 */
package com.velrivel.draft.api.responses

import com.velrivel.draft.models.ParcelableDate
import com.velrivel.draft.models.Pick

data class PlayerAwardedResponse(
    val pick: Pick?,
    val autoPickDate: ParcelableDate,
    val currentRosterId: String,
    val bidDifference: Int?,
    val timeDifference: Float?
)
