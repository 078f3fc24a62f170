package com.velrivel.draft.api.requests

import com.velrivel.draft.models.Ticket

/**
 * Names one lineup, contest type and time window, with a nullable ticket id and a transient ticket
 * object.
 */
class CapContestSitAndGoRequest(
    val lineupId: String,
    val lobbyContestTypeId: String,
    val timeWindowId: String,
    val ticketId: String?,
    val confirmed: Boolean?,
    @field:Transient val ticket: Ticket?
)
