/*
 * Holds one booked player's card, read from JSON through Gson with the event field mapped to
 * bookingEvent, and turns it into styled display text. The companion functions each build a
 * SpannableStringBuilder from a card: the matchup line, the position tag and the scheduled time,
 * styled with the app's Player_Card text appearances. Team abbreviations come from findTeam, which
 * reads the shared TeamsStore.teams map, so the store must be filled before these texts are built
 * or every team resolves to Team.EMPTY. The card also serves as a Headshot, giving an avatar URL
 * and a colour key.
 */
package com.velrivel.draft.models

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import com.google.gson.annotations.SerializedName
import com.velrivel.draft.R
import com.velrivel.draft.support.ContestHelper
import com.velrivel.draft.support.DateHelper
import com.velrivel.draft.support.stores.TeamsStore

data class BookingCard(
    private val id: String? = null,
    val detail: BookingDetail? = null,
    @SerializedName("event") val bookingEvent: BookingEvent? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val headshotUrl: String? = null,
    val averageFantasyPoints: Float = 0f,
    val gameProjection: Float = 0f,
    val projectedPoints: Float = 0f,
    val topLineStats: List<TopLineStat>? = null,
    val gameInfo: String = "",
    val additionalInfo: String? = null,
    val teamId: String? = null,
    val statColumnNames: List<String>? = null,
    val stats: List<Stat>? = null,
    val lineupStatus: LineupStatus? = null,
    val position: Position? = null,
    val injuryStatus: InjuryStatus? = null,
    private val playerNews: PlayerNews? = null
) : Headshot {

    companion object {

        /**
         * Builds the matchup text of a booking card, e.g. "WSH @ CHI".
         * Empty when the card has a detail.
         */
        fun getGameInfoText(context :Context, it :BookingCard) = SpannableStringBuilder().apply {
            // Branch order matters: a detail suppresses all text, a missing event shows NO EVENT,
            // and a season-long event shows only the player's team even when it also has teams.
            when {
                it.detail != null -> {}
                it.bookingEvent == null -> append("NO EVENT")
                it.bookingEvent.isSeasonLong -> {
                    // There is a team id, and an event that is season long, all we care about is that the player
                    // that is booked is playing for a team, so we just display the team.
                    val myTeamAbbrev = SpannableStringBuilder().apply {
                        append(it.findTeam(it.teamId).abbr)
                        setSpan(TextAppearanceSpan(context, R.style.Player_Card_Home), 0, length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }

                    append(myTeamAbbrev)
                }
                it.bookingEvent.hasTeams() -> {
                    val myTeamAbbrev = SpannableStringBuilder().apply {
                        append(it.findTeam(it.teamId).abbr)
                        setSpan(TextAppearanceSpan(context, R.style.Player_Card_Home),
                                0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    // The opponent is the away team when the player's team is home; any other
                    // teamId, including null or one matching neither side, gets the home team as
                    // opponent.
                    val team = if (it.teamId == it.bookingEvent.homeTeamId)
                        it.findTeam(it.bookingEvent.awayTeamId) else
                        it.findTeam(it.bookingEvent.homeTeamId)
                    val otherTeamAbbrev = SpannableStringBuilder().apply {
                        append(team.abbr)
                        setSpan(TextAppearanceSpan(context, R.style.Player_Card_Away),
                                0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }

                    append(myTeamAbbrev)
                    append(' ')
                    // If the opponent is the away side the player is at home, so it reads e.g.
                    // "CHI vs WSH"; otherwise the at string is used, as in "WSH @ CHI".
                    if (team.id == it.bookingEvent.awayTeamId) {
                        append(context.getString(R.string.vs))
                    } else {
                        append(context.getString(R.string.at))
                    }
                    append(' ')
                    append(otherTeamAbbrev)
                }
            }
        }

        /**
         * The event time of the detail if the card has one, otherwise the position.
         */
        fun positionOrDetail(context: Context, bookingCard: BookingCard) = bookingCard.detail?.let { SpannableStringBuilder(DateHelper.getEventTime(it)) } ?: position(context, bookingCard)

        /**
         * Empty when the card has no position; Color.parseColor throws IllegalArgumentException if
         * the position's colour string cannot be parsed.
         */
        fun position(context: Context, bookingCard: BookingCard) = SpannableStringBuilder().apply {
            bookingCard.position?.let {
                append(it.name)
                setSpan(TextAppearanceSpan(context, R.style.Player_Card_Position), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(ForegroundColorSpan(Color.parseColor(it.color)), 0, length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        fun eventTime(context: Context, bookingCard: BookingCard) = SpannableStringBuilder().apply {
            bookingCard.bookingEvent?.let{
                // Season-long events and a null event give empty text; an event with no scheduled
                // time shows the tbd string.
                if(!it.isSeasonLong) {
                    if(it.scheduled == null) {
                        append(context.getString(R.string.tbd))
                    }else {
                        append(ContestHelper.getAdhocDateTime(it.scheduled))
                    }
                }
            }
        }
    }

    val name: String
            get() = String.format("%s %s", firstName, lastName)
    val bookingId: String?
        get() = id

    /**
     * A null or unknown id falls back to Team.EMPTY, so callers can read abbr and id without null
     * checks.
     */
    fun findTeam(id: String?) = TeamsStore.teams[id] ?: Team.EMPTY

    /**
     * A card without news returns a fresh empty PlayerNews on each call rather than null.
     */
    fun getPlayerNews(): PlayerNews = playerNews ?: PlayerNews()

    override fun getAvatarUrl() = headshotUrl

    /**
     * An absent or empty teamId maps to the fixed noheadshot key instead.
     */
    override fun getFavColorId() = if (TextUtils.isEmpty(teamId)) "noheadshot" else teamId

    override fun getSkillLevel() = 0

}
