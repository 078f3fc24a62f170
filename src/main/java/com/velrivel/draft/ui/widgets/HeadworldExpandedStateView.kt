/*
 * Shows one draft slot as an expanded row. setPosition fills an empty slot with the slot name, its
 * colour and a zero projection, and fades the text fields to 0.1. setPlayer looks up the booking,
 * player and injury status in draft and fills the avatar, name, projection and matchup line at
 * full opacity. draft and playerPool are set from outside: without draft, setPlayer returns early
 * and leaves the row as it was, and without playerPool the matchup line falls back to Team.EMPTY's
 * abbreviation.
 */
package com.velrivel.draft.ui.widgets

import android.content.Context
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup

import com.velrivel.draft.R
import com.velrivel.draft.models.Booking
import com.velrivel.draft.models.BookingEvent
import com.velrivel.draft.models.Draft
import com.velrivel.draft.models.Pick
import com.velrivel.draft.models.Player
import com.velrivel.draft.models.PlayerPool
import com.velrivel.draft.models.Slot
import com.velrivel.draft.models.Team
import kotlinx.android.synthetic.main.layout_headworld_expanded.view.*

class HeadworldExpandedStateView @JvmOverloads constructor(
    passedContext: Context?, attrs: AttributeSet?
) : ConstraintLayout(passedContext, attrs) {

    var draft: Draft? = null
    var playerPool: PlayerPool? = null

    // Declared above the init block, so it is assigned before init(mContext) runs, because Kotlin
    // runs initializers in declaration order.
    private var mContext = getContext()

    init {
        init(mContext)
    }

    fun init(context: Context?) {
        inflate(context, R.layout.layout_headworld_expanded, this)

        // Layout params are skipped in the layout preview. Otherwise the row fills the parent's
        // width with 6dp side margins.
        if (!isInEditMode) {
            val params = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // applyDimension multiplies by the screen density and toInt truncates: at density 2.0,
            // 6dp becomes 12px.
            val px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 6f, resources.displayMetrics
            ).toInt()
            params.rightMargin = px
            params.leftMargin = px
            layoutParams = params
        }
    }

    fun setPosition(slot: Slot) {
        expanded_avatar.setPositionText(slot)
        expanded_player_projection.text = resources.getString(
            R.string.empty_projection, 0f
        )
        expanded_player_position.text = slot.name
        // Color.parseColor throws IllegalArgumentException if slot.color is not a parseable colour
        // string.
        expanded_player_position.setTextColor(Color.parseColor(slot.color))

        setFieldsOpacity(0.1f)
    }

    private fun setFieldsOpacity(alpha: Float) {
        expanded_player_name.alpha = alpha
        expanded_player_subtitle.alpha = alpha
        expanded_player_projection.alpha = alpha
        expanded_player_position.alpha = alpha
    }

    fun setPlayer(pick: Pick) {
        // Both a booking and a player are required; the injury status may be null and is passed on
        // as is.
        val booking = draft?.findBooking(pick) ?: return
        val player = draft?.findPlayer(pick) ?: return
        val status = draft?.findInjuryStatus(pick)

        expanded_avatar.setHeadshot(player)
        expanded_avatar.setInjuryStatus(status)

        expanded_player_name.text = player.fullName
        expanded_player_projection.text = resources.getString(
            R.string.empty_projection, booking.projectedPoints
        )
        expanded_player_subtitle.text = getMatchupText(booking, player)

        setFieldsOpacity(1f)
    }

    // Builds "team1 divider team2", where team1 is the player's side.
    private fun getMatchupText(booking: Booking, player: Player): CharSequence? {
        var team1: String? = ""
        var team2 = ""
        var divider = ""

        val event: BookingEvent? = playerPool?.findGame(booking.eventId)
        val team: Team? = playerPool?.findTeam(booking)

        // This branch needs an event without teams and a team other than EMPTY. An event without
        // teams whose team is EMPTY falls through to the checks below.
        if (event != null && !event.hasTeams() && Team.EMPTY != team) {
            //One team game
            team1 = "$team1${team?.abbr}"
        } else if (TextUtils.isEmpty(player.teamId) || event == null) {
            // Unattached player
            team1 = "$team1${Team.EMPTY.abbr}"
        } else if (event.hasTeams() && player.teamId == event.homeTeamId) {
            team1 = "$team1${playerPool?.findTeam(event.homeTeamId)?.abbr}"
            team2 = "$team2${playerPool?.findTeam(event.awayTeamId)?.abbr}"
            divider = "$divider${resources.getString(R.string.player_pool_item_team_home_separator)}"
        } else if (player.teamId == event.awayTeamId) {
            team1 = "$team1${playerPool?.findTeam(event.awayTeamId)?.abbr}"
            team2 = "$team2${playerPool?.findTeam(event.homeTeamId)?.abbr}"
            divider = "$divider${resources.getString(R.string.player_pool_item_team_away_separator)}"
        } else {
            // Player's team is in neither side of the event
            team1 = ""
        }
        // The parts are always joined with single spaces, so a single-team result such as "XYZ"
        // comes out as "XYZ  ", with two trailing spaces, because divider and team2 stay empty.
        return "$team1 $divider $team2"
    }
}
