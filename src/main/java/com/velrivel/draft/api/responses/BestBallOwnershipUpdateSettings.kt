/*
 * Carries last and next ownership update times plus participant counts.
 */
package com.velrivel.draft.api.responses

import com.velrivel.draft.models.ParcelableDate

data class BestBallOwnershipUpdateSettings(
    val lastUpdateAt: ParcelableDate,
    val nextUpdateAt: ParcelableDate,
    val participantCounts: List<Int>
)
