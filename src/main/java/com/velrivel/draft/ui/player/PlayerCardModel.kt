/*
 * Holds, in mutable properties, the state a player card is built from: player, teams, draft,
 * rosters, booking and pick flags. No logic runs here; callers set fields before reading them, and
 * unset fields keep their defaults, mostly null.
 */
package com.velrivel.draft.ui.player

import com.velrivel.draft.models.Booking
import com.velrivel.draft.models.BookingCard
import com.velrivel.draft.models.BookingEvent
import com.velrivel.draft.models.Draft
import com.velrivel.draft.models.DraftRoster
import com.velrivel.draft.models.DreamTeamContest
import com.velrivel.draft.models.InjuryStatus
import com.velrivel.draft.models.LineupStatus
import com.velrivel.draft.models.Pick
import com.velrivel.draft.models.Player
import com.velrivel.draft.models.Position
import com.velrivel.draft.models.Slot
import com.velrivel.draft.models.Sport
import com.velrivel.draft.models.Team
import com.velrivel.draft.models.User

class PlayerCardModel {
    @JvmField var team = Team.EMPTY
    @JvmField var home: Team? = null
    @JvmField var away: Team? = null
    @JvmField var event: BookingEvent? = null
    var draft: Draft? = null
    var dreamTeam: DreamTeamContest? = null
    var rostersTurn: DraftRoster? = null
    var myRoster: DraftRoster? = null
    var me: User? = null
    var pick: Pick? = null

    @JvmField var player: Player? = null

    @JvmField var position: Position? = null
    var sport: Sport? = null

    var slot: Slot? = null
    var timeWindowId: String? = null
    var draftId: String? = null
    var slateId: String? = null

    @JvmField var bookingCard: BookingCard? = null
    var booking: Booking? = null

    /**
     * Stays 4 unless a caller sets the real count.
     */
    var participants = 4
    var wasPreviouslyDrafted = false
    /**
     * Starts true, so an unset card treats the position as open.
     */
    var positionIsAvailable = true
    var isDraftStarted = false
    var lineupStatus: LineupStatus? = null

    var injuryStatus: InjuryStatus? = null

    var type: Type? = null
}
