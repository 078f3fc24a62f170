/*
 * Wraps a LineupContainer under the lineup key of a request body.
 */
package com.velrivel.draft.api.requests

import com.google.gson.annotations.SerializedName

class LineupRequest(@field:SerializedName("lineup") val lineup: LineupContainer)
