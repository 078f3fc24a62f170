/*
 * Holds optional last and next ownership refresh times and a list of participant counts.
 */
package com.velrivel.draft.api.responses

import com.velrivel.draft.models.ParcelableDate

data class OwnershipUpdateSettings(val lastUpdateAt: ParcelableDate?,
                                   val nextUpdateAt: ParcelableDate?,
                                   val participantCounts: List<Int>)
