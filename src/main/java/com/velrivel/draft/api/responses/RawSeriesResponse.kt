/*
 * Carries one series as read from the API, with its rosters, bookings, sections, payouts and users
 * nested inside it.
 */
package com.velrivel.draft.api.responses

import com.velrivel.draft.models.ContestType
import com.velrivel.draft.models.DraftRoster
import com.velrivel.draft.models.Payout
import com.velrivel.draft.models.User

/**
 * entryCost and prize stay unparsed strings; the nullable fields may be null, while the
 * draftRosters, seriesBookings and users lists are non-null but may be empty.
 */
data class RawSeriesResponse(
        val id: String,
        val timeWindowId: String,
        val title: String?,
        val participants: Int,
        val sportId: String?,
        val imageUrl: String?,
        val entryCost: String?,
        val prize: String?,
        val state: String?,
        val tournamentId: String?,
        val tournamentRound: Int?,
        val draftRosters: List<DraftRoster>,
        val seriesBookings: List<SeriesBooking>,
        val contestType: ContestType,
        val payouts: List<Payout>?,
        val draftSections: List<DraftSection>?,
        val users: List<User>
)
