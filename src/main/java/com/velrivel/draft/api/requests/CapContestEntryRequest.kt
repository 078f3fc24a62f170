package com.velrivel.draft.api.requests

import com.velrivel.draft.models.Ticket

/**
 * Lists lineup ids with an optional ticket id; the ticket object is field-transient.
 */
class CapContestEntryRequest(
    val lineupIds: List<String>,
    val ticketId: String?,
    val confirmed: Boolean?,
    @field:Transient val ticket: Ticket?
)
