/*
 * Request body for joining a sit-and-go, identified by a time window and a contest type, both
 * required. The confirmation flag, ticket id and pre-entry confirmation all default to null,
 * unlike JoinDraftRequest, where confirmed must be given.
 */
package com.velrivel.draft.api.requests

import com.google.gson.annotations.SerializedName

data class JoinSitAndGoRequest(@SerializedName("time_window_id")
                               val timeWindowId: String,
                               @SerializedName("contest_type_id")
                               val contestTypeId: String,
                               val confirmed: Boolean? = null,
                               @SerializedName("ticket_id")
                               val ticketId: String? = null,
                               @SerializedName("pre_entry_confirmed")
                               val preEntryConfirmed: Boolean? = null,
)
