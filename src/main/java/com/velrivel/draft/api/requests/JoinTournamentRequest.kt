/*
 * Request body for joining a tournament, shaped like JoinDraftRequest: a required confirmation
 * flag, plus an optional ticket id and pre-entry confirmation.
 */
package com.velrivel.draft.api.requests

import com.google.gson.annotations.SerializedName

data class JoinTournamentRequest(val confirmed: Boolean,
                                 @SerializedName("ticket_id")
                                 val ticketId: String? = null,
                                 @SerializedName("pre_entry_confirmed")
                                 val preEntryConfirmed: Boolean? = null,
)
