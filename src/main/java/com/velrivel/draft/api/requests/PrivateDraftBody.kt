/*
 * Holds the settings for creating a private draft, with an optional image carried as an OkHttp
 * request body.
 */
package com.velrivel.draft.api.requests

import java.util.Date

import okhttp3.RequestBody

/**
 * All properties are private, so other code cannot read them by name.
 */
data class PrivateDraftBody(
    private val title: String?,
    private val image: RequestBody?,
    private val timeWindowId: String,
    private val participants: Int,
    private val contestTypeId: String,
    private val entryCost: Float,
    private val draftTime: Date?,
    private val secondsPerPick: Int?,
    private val invites: List<PrivateDraftRelationShipUser>?,
    private val postToFollowers: Boolean,
    private val draftAgainId: String?
)
