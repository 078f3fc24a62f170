/*
 * Request body for joining a draft: a required confirmation flag plus an optional ticket id and
 * pre-entry confirmation, both null when not given.
 */
package com.velrivel.draft.api.requests

import com.google.gson.annotations.SerializedName

data class JoinDraftRequest(val confirmed: Boolean,
                            @SerializedName("ticket_id")
                            val ticketId: String? = null,
                            @SerializedName("pre_entry_confirmed")
                            val preEntryConfirmed: Boolean? = null,
)
