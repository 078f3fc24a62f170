/*
 * Describes a draft section's state, optional start time and optional per-key roster points.
 */
package com.velrivel.draft.api.responses

import com.velrivel.draft.models.ParcelableDate

data class DraftSection(
    val id: String,
    val title: String,
    val sectionId: String,
    val state: String,
    val startTime: ParcelableDate?,
    val rosterPoints: Map<String, Float>?
)
