/*
 * Request body naming one lineup to edit, sent under lineup_id.
 */
package com.velrivel.draft.api.requests

import com.google.gson.annotations.SerializedName

class LineupEditRequest(
        @field:SerializedName("lineup_id")
        val lineup_id: String
)
