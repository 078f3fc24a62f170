/*
 * Turns booking events into display rows: a header row, then one row per event in scheduled order,
 * showing the away and home abbreviations and a formatted time.
 */
package com.velrivel.draft.api.responses

import com.velrivel.draft.models.BookingEvent
import com.velrivel.draft.models.ParsedSportScoringPair
import com.velrivel.draft.models.PlayerPool
import com.velrivel.draft.models.Team
import com.velrivel.draft.support.ContestHelper

data class PlayerPoolGameInfoResponse(
    val events: MutableList<BookingEvent>,
    val teams: List<Team>?
) {

    fun parseIntoSportStatGroup(playerPool: PlayerPool?): ParsedPlayerPoolGameInfo {
        val results = ArrayList<ParsedSportScoringPair>()

        // Always have the header section
        results.add(ParsedSportScoringPair("Games", "Times", true))

        // This sorts the events list itself, so anyone holding the list sees the new order.
        events.sortWith(Comparator { a, b -> a.scheduled.compareTo(b.scheduled) })

        for (event in events) {
            // A team is looked up in the player pool first, then in this response's own team list.
            val homeTeam = playerPool?.findTeam(event.homeTeamId) ?: teams?.firstOrNull { it.id == event.homeTeamId }
            val awayTeam = playerPool?.findTeam(event.awayTeamId) ?: teams?.firstOrNull { it.id == event.awayTeamId }

            // abbreviation @ abbreviation
            // time
            val key = awayTeam?.abbr + " @ " + homeTeam?.abbr
            val value = ContestHelper.getAdhocDateTime(event.scheduled)

            results.add(ParsedSportScoringPair(key, value, false))
        }

        return ParsedPlayerPoolGameInfo(results, teams)
    }
}
