/*
 * Lists the draft styles and, through Gson's SerializedName, the JSON strings each style reads
 * from and writes to; BLIND_AUCTION maps to "auction" rather than to its own name.
 */
package com.velrivel.draft.models

import com.google.gson.annotations.SerializedName

enum class DraftStyle {
    @SerializedName("draft")
    DRAFT,

    @SerializedName("dream_team")
    DREAM_TEAM,

    @SerializedName("beginner_draft")
    BEGINNER_DRAFT,

    @SerializedName("expert_draft")
    EXPERT_DRAFT,

    @SerializedName("series_short")
    SERIES_SHORT,

    @SerializedName("series_long")
    SERIES_LONG,

    @SerializedName("auction")
    BLIND_AUCTION
}
