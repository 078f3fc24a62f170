/*
 * Carries the lineup id returned by the API.
 */
package com.velrivel.draft.api.responses

data class LineupResponse(val lineupId: String)
