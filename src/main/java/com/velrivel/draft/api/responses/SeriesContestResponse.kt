/*
 * Gson fills raw from the "series_contest" key, and seriesContest lazily turns it into a
 * SeriesContest on first read. The conversion copies the fields, substituting empty strings, 0.0
 * or empty lists for nulls. It then sets each pick's roster id and booking. Finally it builds one
 * Draft per draft section, each with its own DraftRoster copies. raw must be set before
 * seriesContest is read, or lateinit throws.
 */
package com.velrivel.draft.api.responses

import com.google.gson.annotations.SerializedName
import com.velrivel.draft.models.Booking
import com.velrivel.draft.models.Draft
import com.velrivel.draft.models.DraftRoster
import com.velrivel.draft.models.Pick
import com.velrivel.draft.models.SeriesContest

class SeriesContestResponse {
    @SerializedName("series_contest")
    lateinit var raw: RawSeriesResponse

    /**
     * The lazy parse runs only once, so later changes to raw are not seen here.
     */
    val seriesContest: SeriesContest by lazy { parseSeriesContest() }


    private fun parseSeriesContest(): SeriesContest {
        val seriesContest = SeriesContest()
        seriesContest.id = raw.id
        seriesContest.title = raw.title ?: ""
        seriesContest.participants = raw.participants
        // A missing entry cost or prize becomes 0.0 rather than null.
        seriesContest.entryCost = raw.entryCost?.toDouble() ?: 0.0
        seriesContest.prize = raw.prize?.toDouble() ?: 0.0
        seriesContest.contestType = raw.contestType
        seriesContest.payouts = raw.payouts ?: emptyList()
        seriesContest.users = raw.users
        seriesContest.draftRosters = raw.draftRosters
        seriesContest.state = raw.state ?: ""
        seriesContest.timeWindowId = raw.timeWindowId
        seriesContest.seriesBookings = raw.seriesBookings
        seriesContest.tournamentId = raw.tournamentId
        seriesContest.tournamentRound = raw.tournamentRound

        // associate booking with each pick in seriesContest.draftRosters
        for (dr in seriesContest.draftRosters) {
            for (pick in dr.picks) {
                pick.draftRosterId = dr.id
                // seriesBooking is null when no booking id matches the pick's bookingId.
                val seriesBooking = raw.seriesBookings.firstOrNull { t -> t.id == pick.bookingId }
                pick.booking = Booking(seriesBooking)
            }
        }

        // build a draft with copied rosters for each draft section
        val drafts = ArrayList<Draft>()
        // When draftSections is null, drafts stays an empty list.
        raw.draftSections?.apply {
            forEach { s ->
                val draft = Draft(s)
                draft.contestType = raw.contestType
                draft.entryCost = raw.entryCost?.toDouble() ?: 0.0

                val draftRosters = ArrayList<DraftRoster>()
                for (drft in raw.draftRosters) {
                    val dRoster = DraftRoster(drft)
                    // A roster with no entry in rosterPoints, or a section with no map, gives null
                    // here.
                    val points = s.rosterPoints?.get(drft.id)
                    // Closed sections take only the roster's points, with null becoming 0. Other
                    // sections get fresh Pick copies, so editing one draft's picks leaves the
                    // other drafts untouched.
                    if (s.state == "closed") {
                        dRoster.points = points ?: 0.toFloat()
                    } else {
                        dRoster.picks = ArrayList()
                        for (pick in drft.picks) {
                            dRoster.picks.add(Pick(pick))
                        }
                    }
                    draftRosters.add(dRoster)
                }
                draft.draftRosters = draftRosters
                drafts.add(draft)
            }
        }
        seriesContest.drafts = drafts
        return seriesContest
    }
}
