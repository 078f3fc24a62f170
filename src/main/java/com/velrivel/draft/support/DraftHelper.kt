/*
 * Formats a draft's state for list cards and draft screens, and does the snake-draft pick
 * arithmetic behind that text. Instance methods work from the injected user's point of view and
 * compare draft times against the injected clock. Companion functions take the draft and user as
 * arguments and keep no state. The pick helpers (getRound, getPickOrder, getPositionInRound,
 * getPicksUntilTurn) number picks from 1 and reverse the seat order on even rounds, and the
 * subtitle, color and title builders turn those numbers and the draft flags into styled text. The
 * share helpers ask Branch for a short link and act on it only inside the asynchronous callback.
 */
package com.velrivel.draft.support

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.format.DateUtils
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.velrivel.draft.R
import com.velrivel.draft.models.Booking
import com.velrivel.draft.models.BookingEvent
import com.velrivel.draft.models.Contest
import com.velrivel.draft.models.Draft
import com.velrivel.draft.models.DraftRoster
import com.velrivel.draft.models.DreamTeamContest
import com.velrivel.draft.models.Payout
import com.velrivel.draft.models.Pick
import com.velrivel.draft.models.PlayerPool
import com.velrivel.draft.models.Position
import com.velrivel.draft.models.Slot
import com.velrivel.draft.models.Sport
import com.velrivel.draft.models.Team
import com.velrivel.draft.models.Turn
import com.velrivel.draft.models.User

import io.branch.indexing.BranchUniversalObject
import io.branch.referral.Branch
import io.branch.referral.util.ContentMetadata
import io.branch.referral.util.LinkProperties

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import javax.inject.Singleton

/**
 * Contains helper functions to determine Draft State
 */
@Singleton
class DraftHelper(
    private val user: User,
    private val clock: Clock) {
    /**
     * Has three outcomes. If both rosters have no picks yet, it answers whether the user is on the
     * clock. If only the user's roster is empty, it returns false. Otherwise it checks whether the
     * user's first pick carries pickNumber 1.
     */
    fun didUserMakeFirstPick(draft: Draft): Boolean {
        val draftRoster = draft.getDraftRoster(user)
        val otherDraftRoster = draft.getDraftRoster(user, false)
        // The nullable picks lists are compared with == true, so a roster whose picks list is null
        // does not count as empty here and falls through to the later checks.
        if (draftRoster != null && draftRoster.picks?.isEmpty() == true &&
            (otherDraftRoster != null && otherDraftRoster.picks?.isEmpty() == true)) {
            return draft.isTurn(draftRoster)
        }
        if (draftRoster != null && draftRoster.picks?.isEmpty() == true) {
            return false
        }

        // A null roster or null picks list gives a null pick, which the elvis turns into 0, so the
        // result is false.
        val pick = draftRoster?.picks?.get(0)
        return pick?.pickNumber ?: 0 == 1
    }

    /**
     * If the user has no roster in this draft, the answer is false rather than asking the draft.
     */
    fun isUsersTurn(draft: Draft): Boolean {
        val draftRoster = draft.getDraftRoster(user)
        return draftRoster?.let{draft.isTurn(it)} ?: false
    }

    fun getMyLastPick(draft: Draft): Pick? {
        val picks = draft.getDraftRoster(user)?.picks
        return if (picks != null && !picks.isEmpty()) picks[picks.size - 1] else null
    }

    /**
     * Counts every pick across all rosters and adds one while drafting, so the label names the
     * pick about to be made. For example, 5 picks made while drafting gives "6th", and 5 picks on
     * a finished draft gives "5th".
     */
    @Deprecated("")
    fun getNextPickPosition(draft: Draft): String {
        var pickNum = 0
        for (draftRoster in draft.draftRosters) {
            pickNum += draftRoster.picks.size
        }
        pickNum = if (draft.isDrafting) pickNum + 1 else pickNum
        return ordinal(pickNum)
    }

    /**
     * The drafting branch always returns a plain string. Every other state adds segments to one
     * SpannableStringBuilder, in a fixed order, and each segment is preceded by a middot only when
     * something is already in the builder.
     */
    fun getSubtitle(context: Context, draft: Draft): CharSequence {
        var subtitle: String
        val builder: SpannableStringBuilder
        if (draft.isDrafting) {
            // For a non-tournament draft that is still more than a minute before its draft time,
            // the start date is shown instead of pick status. A null draft time maps to
            // Long.MIN_VALUE, so that case never takes this branch.
            if (!draft.isTournament && clock.currentTimeMillis() <= (draft.draftTime?.time?.minus(60000) ?: Long.MIN_VALUE)) {
                return ContestHelper.getAdhocDateTime(draft.startTime)
            }

            // The slot count serves as the number of rounds, so the result is 0 when the user is
            // on the clock, the number of picks still to wait otherwise, and -1 once the user has
            // no picks left.
            val picksUntilTurn = getPicksUntilTurn(draft, draft.slots.size, user)
            return if (draft.isAuction) context.getString(R.string.blind_auction_is_live) else {
                if (picksUntilTurn == 0) {
                    // Example: 5 picks made in a 4-person draft gives round getRound(6, 4) = 2 and
                    // pick (5 % 4) + 1 = 2 for the make_pick string.
                    val round = getRound(draft.totalPicksMade + 1, draft.maxParticipants)
                    val pick = (draft.totalPicksMade % draft.maxParticipants) + 1
                    subtitle = context.resources.getString(R.string.make_pick, round, pick)
                } else {
                    subtitle = getPicksUntilTurnString(draft, picksUntilTurn)
                }
                // Appends the description to the pick status, with a middot between them only when
                // the status text is not empty.
                if (!TextUtils.isEmpty(draft.description)) {
                    if (subtitle.length > 0) {
                        subtitle += middot(context)
                    }
                    subtitle += draft.description
                }
                subtitle
            }
        }

        // A completed draft with a money challenge that this user sent returns only the "challenge
        // sent" text with its entry cost, and skips all later segments.
        if (draft.isComplete && draft.moneyChallenge != null) {
            if (draft.moneyChallenge?.challenger == user) {
                return context.getString(
                    R.string.draft_info_money_challenge_sent,
                    CashFormatter.currency(draft.moneyChallenge?.entryCost ?: 0.0))
            }
        }

        builder = SpannableStringBuilder()
        // Unfilled tournaments get a label in silver_streak: a person count for multiplayer
        // drafts, otherwise a head-to-head bracket label, followed by the description when one is
        // set.
        if (draft.isUnfilled && draft.isTournament) {
            var tournamentText: SpannableStringBuilder
            if (draft.isMultiplayer) {
                subtitle = String.format(Locale.US, "%d Person Draft Tournament", draft.maxParticipants)
                tournamentText = SpannableStringBuilder(subtitle)
            } else {
                tournamentText = SpannableStringBuilder("H2H Bracket Tournament")
            }
            if (!TextUtils.isEmpty(draft.description)) {
                if (tournamentText.length > 0) {
                    tournamentText.append(middot(context))
                }
                tournamentText.append(draft.description)
            }
            tournamentText.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.silver_streak)), 0, tournamentText.length, 0)

            if (builder.length > 0) {
                builder.append(middot(context))
            }
            builder.append(tournamentText)
        }

        // Draft results add the description and, for tournaments not yet closed, either the
        // head-to-head title or the person-count label.
        if (draft.isResults) {
            if (!TextUtils.isEmpty(draft.description)) {
                if (builder.length > 0) {
                    builder.append(middot(context))
                }
                builder.append(draft.description)
            }
            if (draft.isTournament && !draft.isClosed) {
                if (builder.length > 0) {
                    builder.append(middot(context))
                }
                if (draft.isH2H) {
                    builder.append(context.getString(R.string.lobby_h2h_title))
                } else {
                    builder.append(context.getString(R.string.person_draft, draft.maxParticipants))
                }
            }
        }

        // && binds tighter than ||, so this covers every completed draft plus unfilled Dream Team
        // contests.
        if (draft.isComplete || draft.isUnfilled && draft is DreamTeamContest) {
            if (builder.length > 0) {
                builder.append(middot(context))
            }
            // Falls back from the draft start time to the time window's start, and then to the
            // current time.
            val startTime = draft.startTime ?: (draft.timeWindow?.startTime) ?: Date()
            builder.append(getSubtitleDate(startTime))
        }

        // Open seats are max minus active participants. One open seat shows the single-opponent
        // text, and any other count uses the plural resource, for example 3 open seats out of 6.
        if (draft !is DreamTeamContest && draft.isUnfilled) {
            val picksLeft = draft.maxParticipants - draft.activeParticipants
            if (builder.length > 0) {
                builder.append(middot(context))
            }
            if (picksLeft == 1) {
                builder.append(context.resources.getString(R.string.waiting_for_opponent))
            } else {
                builder.append(context.resources.getQuantityString(R.plurals.draft_item_multiplayer_subtitle_searching, picksLeft, picksLeft))
            }
        }

        // Dream Team contests show a joined/total count such as "7/20" instead of the searching
        // text.
        if ((draft.isComplete || draft.isUnfilled) && draft is DreamTeamContest) {
            if (builder.length > 0) {
                builder.append(middot(context))
            }
            builder.append(draft.activeParticipants.toString()).append('/').append(draft.maxParticipants.toString())
        }

        if (draft.isClosed) {

            if (draft.isH2H) {
                // Tied is true only when the user ranks first and the opponent also ranks first.
                // When no opponent is found, the user's own rank is used in the opponent's place.
                var tied = if(draft.getRank(user) == 1 ) (draft.getRank(draft.findOpponent(user) ?: user) == 1) else false
                val won = draft.getRank(user) == 1
                if (builder.length > 0) {
                    builder.append(middot(context))
                }
                val resultText = SpannableString(if (tied) context.getString(R.string.home_item_closed_tied, draft.getPoints(user), draft.getPoints(user)) else context.getString(if (won) R.string.home_item_closed_won else R.string.home_item_closed_lost, draft.getPoints(user), draft.getPoints(draft.findOpponent(user))))
                val winning = draft.getWinnings(user)
                val rank = draft.getRank(user)
                // The score style has three cases. First place with zero winnings gets the
                // no-money won style, any nonzero winnings get the won style, and everything else
                // gets the plain score style.
                val style = if (winning == 0.0 && rank == 1) R.style.Draft_Card_Subtitle_Score_Won_No_Money_Text
                        else if (winning != 0.0) R.style.Draft_Card_Subtitle_Score_Won_Text
                        else R.style.Draft_Card_Subtitle_Score_Text

                resultText.setSpan(TextAppearanceSpan(context, style), 0, resultText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.append(resultText)
            } else {
                if (builder.length > 0) {
                    builder.append(middot(context))
                }
                val resultText = SpannableString(context.getString(R.string.closed_points, draft.getPoints(user)))
                val winning = draft.getWinnings(user)
                // TODO: When there's no money involved, "no money" style display
                val style = if (winning != 0.0) R.style.Draft_Card_Subtitle_Score_Won_Text
                    else R.style.Draft_Card_Subtitle_Score_Text

                resultText.setSpan(TextAppearanceSpan(context, style), 0, resultText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.append(resultText)
            }
        }
        // The player pool plan name is inserted at index 0 after all other segments are built, so
        // it always leads the subtitle. It carries its own trailing middot when other text
        // follows.
        if (draft.playerPoolPlan != null && !TextUtils.isEmpty(draft.playerPoolPlan?.name)) {
            val resultText: SpannableString
            if (builder.length > 0) {
                resultText = SpannableString(draft.playerPoolPlan?.name + middot(context))
            } else {
                resultText = SpannableString(draft.playerPoolPlan?.name)
            }
            resultText.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.silver_streak)), 0, resultText.length, 0)
            builder.insert(0, resultText)
        }
        return builder
    }

    /**
     * Pads the middot resource with a space on each side; every segment separator in getSubtitle
     * uses this.
     */
    private fun middot(context: Context): String {
        return " " + context.resources.getString(R.string.middot) + " "
    }

    /**
     * Checks run in order. A started draft where the user is up, or any started auction, is green.
     * Completed or scoring drafts are silver. A closed draft is black for first place without
     * money, primary for positive winnings, and silver otherwise. Every other state is black.
     */
    fun getSubtitleColor(context: Context, draft: Draft): Int {
        if (isDraftStarted(draft) && (isUsersTurn(draft) || draft.isAuction)) {
            return ContextCompat.getColor(context, R.color.green)
        }
        return if (draft.isComplete || draft.isScoring) ContextCompat.getColor(context, R.color.silver_streak)
            else if (draft.isClosed) {
            val winning = draft.getWinnings(user)
            if (draft.getRank(user) == 1 && winning == 0.0) {
                ContextCompat.getColor(context, R.color.black)
            } else if (winning > 0) {
                ContextCompat.getColor(context, R.color.primary)
            } else {
                ContextCompat.getColor(context, R.color.silver_streak)
            }
        } else ContextCompat.getColor(context, R.color.black)
    }

    /**
     * True only for a non-null draft time that is still in the future according to the injected
     * clock.
     */
    fun hasDraftTime(draft: Draft): Boolean {
        return draft.draftTime != null && clock.currentTimeMillis() < (draft.draftTime?.time ?: Long.MAX_VALUE)
    }

    /**
     * Today's dates read like "Today 7:30PM". Dates more than seven days ahead add the month and
     * day, for example "Friday 3/14 7:30PM". Every other date, including past dates that are not
     * today, shows only the weekday and time.
     */
    private fun getSubtitleDate(date: Date): String {
        val pattern: String
        if (DateUtils.isToday(date.time)) {
            pattern = "'Today' h:mma"
        } else {
            val draftDate = Calendar.getInstance()
            draftDate.time = date
            val oneWeekAhead = Calendar.getInstance()
            oneWeekAhead.add(Calendar.DAY_OF_YEAR, 7)
            // oneWeekAhead.before(draftDate) is true only when the date falls after now plus seven
            // days.
            pattern = if (oneWeekAhead.before(draftDate)) "EEEE M/d  h:mma" else "EEEE h:mma"
        }
        return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
    }

    /**
     * Today's dates show only the time, and any other date gets the weekday, month/day and time.
     */
    private fun getDate(date: Date?): String {
        val pattern: String
        if (DateUtils.isToday(date?.time ?: Long.MAX_VALUE)) {
            pattern = "h:mma"
        } else {
            val draftDate = Calendar.getInstance()
            draftDate.setTime(date)
            pattern = "EEEE M/d h:mma"
        }

        return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
    }

    /**
     * Returns null unless hasDraftTime holds, so callers only ever receive a time that is still
     * ahead.
     */
    fun getDraftTime(draft: Draft): String? {
        return if (!hasDraftTime(draft)) null else getDate(draft.draftTime)
    }

    /**
     * Any paid entry or any tournament counts as having a prize.
     */
    fun hasPrize(draft: Draft): Boolean {
        return draft.entryCost != 0.0 || draft.isTournament
    }

    /**
     * Checks in order: the first payout of a paid draft, then a money challenge's cost and prize,
     * then the user's roster result description. It returns an empty string when none of these
     * apply.
     */
    fun getPrize(context: Context, draft: Draft): String {
        if (draft.entryCost != 0.0 && draft.payouts.size > 0) {
            return getPrize(context, draft.payouts[0])
        }
        if (draft.moneyChallenge != null) {
            return context.getString(R.string.draft_for_to_win,
                CashFormatter.currency(draft.moneyChallenge?.entryCost ?: 0.0 ),
                CashFormatter.currency(draft.moneyChallenge?.prize ?: 0.0 ))
        }
        val roster = draft.getDraftRoster(user)
        if (roster != null && roster.resultDescription != null) {
            return roster.resultDescription
        }
        return ""
    }

    fun getPrize(context: Context, payout: Payout): String {
        return context.getString(R.string.playing_for, payout.prizeString)
    }

    /**
     * Built from an optional formatted entry cost, then the draft title, then a head-to-head
     * opponent label, then a generic label. For example, a free 6-person season-long draft that is
     * not an auction reads "6 Person Slow Draft".
     */
    fun getTileTitle(context: Context, draft: Draft, user: User): String {
        var tile = if (draft.entryCost != 0.0) CashFormatter.currency(draft.entryCost) + " " else ""
        val title = draft.getTitle(user)
        if (!TextUtils.isEmpty(title)) {
            tile += title
        } else if (draft.isH2H) {
            tile += if (draft.isUnfilled) context.getString(R.string.vs_opponent_opponent) else context.getString(R.string.vs_opponent, draft.findOpponent(user)?.username)
        } else if (draft is DreamTeamContest) {
            // Dream Team contests replace the whole tile, so any entry-cost prefix is dropped.
            tile = context.getString(R.string.dream_team)
        } else {
            tile += draft.maxParticipants.toString() + " Person "
            if (draft.isSeasonLong) {
                tile += "Slow "
            } else if (draft.isSeasonShort) {
                tile += "Fast "
            }
            tile += (if (draft.isAuction) "Blind Auction" else "Draft")
        }

        return tile
    }

    /**
     * Drafts that are not normal always count as on the clock. Normal drafts count once the clock
     * reaches showTimerAt, and a null timer time never does.
     */
    fun isOnTheClock(draft: Draft): Boolean {
        return if (draft.isNormal) clock.currentTimeMillis() >= (draft.showTimerAt()?.time ?: (Long.MAX_VALUE)) else true
    }

    /**
     * Returns one Turn per pick slot in draft order. Unfilled drafts get one placeholder per seat,
     * and other drafts get rounds × rosters turns following the snake order.
     */
    fun getTurns(draft: Draft): List<Turn?> {
        if (draft.isUnfilled) {
            val dummyTurns = ArrayList<Turn>()
            // A placeholder is tied to a roster only in private drafts, and only for seat indexes
            // that already have a roster; every other seat gets a null roster and pick.
            for (i in 1..draft.maxParticipants) {
                val hasUser = draft.isPrivate && i - 1 < draft.draftRosters.size
                dummyTurns.add(Turn.Builder()
                    .setMyPosition(i)
                    .setNextPosition(i)
                    .setMaxParticipants(draft.maxParticipants)
                    .setTotalPicks(0)
                    .setPick(if (hasUser) getPick(draft, i) else null)
                    .setDraftRoster(if (hasUser) draft.draftRosters[i - 1] else null).build()
                )
            }
            return dummyTurns
        }

        // The copy is sorted by pickOrder, so the draft's own list keeps its order. The reversed
        // copy serves the rounds that run the other way.
        val draftRosters = ArrayList(draft.draftRosters)
        draftRosters.sortWith(Comparator { o1: DraftRoster, o2: DraftRoster -> o1.pickOrder - o2.pickOrder })
        val reversedDraftRosters = ArrayList(draftRosters)
        reversedDraftRosters.reverse()

        val totalPicks = draft.totalPicksMade
        val turns = ArrayList<Turn>(draft.maxParticipants * draft.slots.size)
        for (i in 1..draft.slots.size) {
            // Rounds whose SnakeDirection is RIGHT use ascending pick order, and all other rounds
            // use the reversed list.
            val rosters = if (Turn.SnakeDirection.from(i) === Turn.SnakeDirection.RIGHT) draftRosters else reversedDraftRosters
            // for each round, we add all teams to the next turn.
            for (draftRoster in rosters) {
                val current = turns.size + 1
                // nextPosition becomes -1 on every turn once totalPicks + 1 reaches rosters ×
                // slots. For example, with 4 rosters and 3 slots that happens at 11 picks made.
                turns.add(Turn.Builder()
                    .setMyPosition(current)
                    .setNextPosition(if (totalPicks + 1 >= draftRosters.size * draft.slots.size) -1 else current + 1)
                    .setDraftRoster(draftRoster)
                    .setPick(getPick(draft, current))
                    .setMaxParticipants(draftRosters.size)
                    .setTotalPicks(totalPicks)
                    .build()
                )
            }
        }
        return turns
    }

    /**
     * Lists the user's overall pick numbers, one per slot. Example: 4 seats, 4 active, pickOrder
     * 2, 3 slots gives rounds at positions 2, 3, 2 and overall picks 2, 7, 10. A user without a
     * roster gets an empty list.
     */
    fun getPickPositions(draft: Draft, user: User): List<Int> {
        val numberOfPeops = draft.maxParticipants
        val draftRoster = draft.getDraftRoster(user)
        if (draftRoster != null) {
            val position = draftRoster.pickOrder
            val turns = ArrayList<Int>()
            for (i in 1..draft.slots.size) {
                // We add pickPosition to get current.
                val pickPosition = getPositionInRound(numberOfPeops, position, i)
                turns.add(((i - 1) * draft.activeParticipants) + pickPosition)
            }
            return turns
        }
        return ArrayList()
    }

    /**
     * Returns the round of an overall pick number, for example pick 9 with 4 participants is round
     * 3.
     */
    fun getPicksNthPick(pickNumber: Int, participants: Int): Int {
        return getRound(pickNumber, participants)
    }

    /**
     * Requires drafting state and a draft time already reached; a null draft time never counts as
     * started.
     */
    fun isDraftStarted(draft: Draft): Boolean {
        val canShowDraftStatus = draft.isDrafting && clock.currentTimeMillis() >= (draft.draftTime?.time ?: Long.MAX_VALUE)
        return canShowDraftStatus
    }

    /**
     * True while drafting and before showTimerAt; a null draft or a null timer time gives false.
     */
    fun isFarAheadDraft(draft: Draft?): Boolean {
        if (draft == null) {
            return false
        }
        return draft.isDrafting && clock.currentTimeMillis() < (draft.showTimerAt()?.time ?: Long.MIN_VALUE)
    }

    /**
     * Joinable only before drafting and results, and while the clock is before the start time. The
     * start time falls back to the time window's start, then to Date().
     */
    fun canJoinDraft(draft: Draft): Boolean {
        return !draft.isDrafting && !draft.isResults && clock.currentTimeMillis() < (draft.startTime?.time ?: draft.timeWindow?.startTime?.time ?: Date().time)
    }

    /**
     * Uses the pool's slot count as the number of rounds. A null slot list gives 0 rounds, so the
     * result is -1.
     */
    fun getPicksUntilTurn(draft: Draft, playerPool: PlayerPool, user: User): Int {
        return getPicksUntilTurn(draft, playerPool.slots?.size ?: 0, user)
    }

    /**
     * Example: 2 picks made and nextPick 4 in a 4-seat draft looks at overall pick 7, which is
     * round 2. pickOrder 2 maps to position 3 in that round, so the text reads "You're up in 4
     * picks with pick 2.3".
     */
    private fun getPicksUntilTurnString(draft: Draft, nextPick: Int): String {
        if (nextPick == -1) {
            return "Your team is complete"
        }
        val round = getRound(draft.totalPicksMade + 1 + nextPick, draft.maxParticipants)
        val pick = getPositionInRound(draft.maxParticipants, draft.getDraftRoster(user)?.pickOrder ?: 0, round)

        return "You're up " + (if (nextPick == 1) "next" else "in $nextPick picks") + " with pick $round.$pick"
    }

    /**
     * The timer shows only for drafts that are not normal, have a future draft time, and are
     * drafting or unfilled; tournaments pass through an extra timing check.
     */
    fun showDraftTimer(draft: Draft): Boolean {
        val draftTime = draft.draftTime
        val showTimer = !draft.isNormal && draftTime != null && draftTime.time > clock.currentTimeMillis() && (draft.isDrafting || draft.isUnfilled)
        if (!draft.isTournament) {
            return showTimer
        }

        return showTimer &&
            ((clock.currentTimeMillis() < (draft.showTimerAt()?.time ?: Long.MIN_VALUE)) ||
            clock.currentTimeMillis() < (draft.draftTime?.time ?: Long.MIN_VALUE))
    }

    /**
     * picked says whether any roster already holds the booking, and filled says whether the user
     * has no slot left for the booking's position.
     */
    class PickStruct(val picked: Boolean, val filled: Boolean)

    companion object {

        /**
         * Drafts with results always count as full, drafts not yet drafting never do, and live
         * drafts are full once getPicksUntilTurn returns -1.
         */
        fun isTeamFull(draft: Draft, user: User): Boolean {
            return if (draft.isResults) true else if (!draft.isDrafting) false else getPicksUntilTurn(draft, draft.slots.size, user) < 0
        }

        /**
         * Checks the states in priority order: closed, then scoring, then complete, and falls back
         * to drafting.
         */
        fun getStateUppercaseString(context: Context, draft: Draft): String {
            val stateText = if (draft.isClosed) R.string.home_header_results
                else if (draft.isScoring) R.string.home_header_live
                else if (draft.isComplete) R.string.home_header_completed
                else R.string.home_header_drafting
            return context.getString(stateText)
        }

        /**
         * Picks the suffix from the last digit, for example 1 gives "1st", 22 gives "22nd", 13
         * gives "13th". With prependNumber false only the suffix is returned.
         */
        fun ordinal(i: Int, prependNumber: Boolean = true): String {
            val ordinalstr = i.toString()
            val ret = StringBuilder()

            if (prependNumber) {
                ret.append(ordinalstr)
            }

            // 11, 12 and 13 take "th" even though their last digits are 1 to 3.
            if (i in 11..13) {
                return ret.append("th").toString()
            }

            val suffixInt = i % 10

            val suffix = when (suffixInt) {
                1 -> "st"
                2 -> "nd"
                3 -> "rd"
                else -> "th"
            }
            return ret.append(suffix).toString()
        }

        /**
         * Example: a 1080 px screen with a 200 px minimum cell fits 5 cells per row. 4
         * participants get 270 px each, and 8 participants get 1080 / 5 = 216 px so each row holds
         * 5.
         */
        fun getDraftCellSize(resources: Resources, screenWidth: Int, participants: Int): Int {
            val cellSize = resources.getDimension(R.dimen.min_opponent_cell_width).toInt()
            val cellsPerRow = screenWidth / cellSize
            return if (cellsPerRow >= participants) {
                // all opponents fit in one row
                // spread out le cells
                screenWidth / participants
            } else {
                // more than one row, maximize cell width
                screenWidth / cellsPerRow
            }
        }

        /**
         * Integer division on the zero-based position: picks 1 to 4 of a 4-seat draft are round 1,
         * and pick 5 starts round 2.
         */
        fun getRound(position: Int, size: Int): Int {
            return (position - 1) / size + 1
        }

        /**
         * Snake seat for an overall pick: odd rounds count up and even rounds count down. With 4
         * seats, pick 3 is seat 3, pick 5 is seat 4, and pick 8 is seat 1.
         */
        fun getPickOrder(position: Int, size: Int): Int {
            val round = getRound(position, size)
            return if (round % 2 == 0) {
                size - (position - 1) % size
            } else {
                ((position - 1) % size) + 1
            }
        }

        fun getPickOrderSingular(position: Int, round: Int, size: Int): Int {
            return if (round % 2 == 0) {
                size - (position)
            } else {
                (position) + 1
            }
        }

        fun hasPickedInThisRound(pickOrder: Int, currentPick: Int, round: Int, size: Int): Boolean {
            return if (round % 2 == 0) {
                currentPick % size > size - (pickOrder) + 1
            } else {
                currentPick % size > pickOrder
            }
        }

        /**
         * Finds the pick made at an overall pick number. Example: pick 6 in a 4-seat draft is
         * round 2, seat 3, so it reads the second pick of the roster at index 2, or null if that
         * roster has fewer picks.
         */
        fun getPick(draft: Draft, pickNum: Int): Pick? {
            val round = getRound(pickNum, draft.maxParticipants)
            val pickOrder = getPickOrder(pickNum, draft.maxParticipants)
            val pickPosition = round - 1

            // Indexing by pickOrder - 1 relies on draftRosters being stored in pick order.
            val myRoster = draft.draftRosters[pickOrder - 1]
            return if (pickPosition < myRoster.picks.size) {
                myRoster.picks[pickPosition]
            } else null
        }

        /**
         * Example: a free, non-tournament, head-to-head draft that is not yet drafting with one of
         * two seats taken reads "• Free • H2H Draft • 1/2". Tournaments skip the cost segment.
         */
        fun getDraftEntryCostWithParticipantsWithActive(draft: Draft): String {
            // Build sub-title string
            val subTitleBuilder = StringBuilder()
            subTitleBuilder.append('\u2022').append(' ')
            if (!draft.isTournament) {
                if (draft.entryCost == 0.0) {
                    subTitleBuilder.append("Free")
                } else {
                    subTitleBuilder.append(CashFormatter.currency(draft.entryCost))
                }
                subTitleBuilder.append(' ').append('\u2022').append(' ')
            }

            if (draft.isH2H) {
                subTitleBuilder.append("H2H Draft")
            } else {
                subTitleBuilder.append(draft.maxParticipants).append(' ').append("Person Draft")
            }

            // Joined/total count, only shown while not drafting
            val activeParticipants = getActiveParticipants(draft)
            if (activeParticipants != null) {
                subTitleBuilder.append(" \u2022 ").append(activeParticipants)
            }
            return subTitleBuilder.toString()
        }

        fun getActiveParticipants(draft: Draft): String? {
            return if (!draft.isDrafting) {
                // Show the standard numerical count of joined participants
                String.format(Locale.getDefault(), "%d/%d", draft.activeParticipants, draft.maxParticipants)
            } else {
                // The contest is currently in progress. Don't format with joined/total
                null
            }
        }

        /**
         * Maps a seat to its place within a round. Odd rounds keep it, even rounds mirror it: in a
         * 4-seat draft, seat 1 picks 4th in round 2 and seat 4 picks 1st.
         */
        private fun getPositionInRound(draftSize: Int, pickOrder: Int, round: Int): Int {
            var pickOrder = pickOrder
            if (round % 2 == 0) { // Bottom to top ordering.
                pickOrder--
                return draftSize - pickOrder
            }
            return pickOrder
        }

        /**
         * Walks forward round by round from the current one until it finds a pick of this user at
         * or after the current pick, then returns the distance to it. With no roster it returns 0.
         */
        private fun getPicksUntilTurn(draft: Draft, round: Int, rounds: Int, user: User): Int {
            val draftRoster = draft.getDraftRoster(user)
            // Running past the last round means the user has no pick left, which callers read as a
            // complete team.
            if (round > rounds) {
                return -1
            }
            var left = 0
            if (draftRoster != null) {
                val turn = getPositionInRound(draft.maxParticipants, draftRoster.pickOrder, round)
                val position = (round - 1) * draft.maxParticipants + turn
                // A null currentPickNumber is treated as pick 1. Example: 4 seats, pickOrder 2,
                // current pick 3: round 1 gives position 2, which is already past, so round 2
                // gives position 7 and the result is 4.
                if (position < (draft.currentPickNumber ?: 1)) {
                    left = getPicksUntilTurn(draft, round + 1, rounds, user)
                } else {
                    left = position - (draft.currentPickNumber ?: 1)
                }
            }
            return left
        }

        /**
         * Starts the search at the round that holds the current pick, defaulting to pick 1.
         */
        fun getPicksUntilTurn(draft: Draft, rounds: Int, user: User): Int {
            val currentPick = draft.currentPickNumber
            return getPicksUntilTurn(draft, getRound(currentPick ?: 1, draft.maxParticipants), rounds, user)
        }

        fun getPositionInRound(pickNumber: Int, participants: Int): Int {
            val round = getRound(pickNumber, participants)
            val pickOrder = getPickOrder(pickNumber, participants)
            return getPositionInRound(participants, pickOrder, round)
        }

        /**
         * Remaining cap divided by remaining slots. Example: cap 100, 40 already bid, 6 slots and
         * 2 picks gives 60 / 4 = 15. With no draft, roster, cap or empty slot it returns 0.0.
         */
        fun getAverageBid(draft: Draft?, user: User): Double {
            val maxAvg = 0.0
            if (draft != null) {
                val draftRoster = draft.getDraftRoster(user.id)
                if (draftRoster != null) {
                    val cap = draft.contestType?.salaryCapAmount?.minus(draftRoster.totalBids!!)
                    val leftOver = draft.slots.size - (draftRoster.picks?.size ?: 0)

                    if (leftOver != 0 && cap != null) {
                        return ((cap / leftOver).toDouble())
                    }
                }
            }
            return maxAvg
        }

        /**
         * Counts, for each position, how many of the pool's slots accept it. It then subtracts the
         * slots the user's picks already fill and checks whether any roster holds the booking.
         */
        fun isPicked(
            draft: Draft,
            playerPool: PlayerPool,
            timeWindowPlayer: Booking,
            user: User
        ): PickStruct {
            val positions = HashMap<String, String>()
            val positionUsesLeft = HashMap<String, Int>()

            // A slot accepting several positions adds one to each. For example, slots RB, RB/WR
            // flex and WR give RB 2 and WR 2.
            if (playerPool.slots != null) {
                for (slot in playerPool.slots!!) {
                    for (positionId in slot.acceptedPositionIds) {
                        positions[positionId] = slot.id
                        var positionLeft: Int? = positionUsesLeft[positionId]
                        positionLeft = positionLeft ?: 0
                        positionUsesLeft[positionId] = positionLeft + 1
                    }
                }
            }

            // picks are only collected once the draft is filled
            val picks = HashMap<Pick, DraftRoster>()
            // On an unfilled draft no pick is counted, so picked is false and the slot counts stay
            // at their full values.
            if (!draft.isUnfilled) {
                for (draftRoster in draft.draftRosters) {
                    for (pick in draftRoster.picks) {
                        picks[pick] = draftRoster
                    }
                }
                val query = draft.getDraftRoster(user)
                val playerbookings = query?.picks ?: emptyList<Pick>()
                // Each of the user's picks takes one use from every position its slot accepts.
                // With the slots above, a pick in the flex slot leaves RB 1 and WR 1.
                for (pick in playerbookings) {
                    val slotId = pick.slotId
                    val roster = playerPool.findRoster(slotId)

                    if (roster != null) {
                        for (positionId in roster.acceptedPositionIds) {
                            var positionLeft: Int? = positionUsesLeft[positionId]
                            positionLeft = positionLeft ?: 0
                            positionUsesLeft[positionId] = positionLeft - 1
                        }
                    }
                }
            }

            val picked = picks.keys.any { booking -> booking.bookingId == timeWindowPlayer.id }
            val positionId = playerPool.getPosition(timeWindowPlayer)
            // filled is true when the booking's position has zero or fewer uses left, including
            // positions no slot accepts.
            return PickStruct(picked, !((positionUsesLeft[positionId] ?: 0) > 0))
        }

        /**
         * Keeps one unit back for each other slot still open. Example: cap 100, 40 bid, 6 slots
         * and 2 picks gives 100 - 40 - (6 - 3) = 57. A null draft gives 100.
         */
        fun getMaxBid(draft: Draft?, user: User): Double {
            val salaryCap = draft?.contestType?.salaryCapAmount ?: 100
            val userBid = draft?.getDraftRoster(user)?.totalBids ?: 0
            var userPicks = draft?.getDraftRoster(user)?.picks?.size ?: 0
            userPicks+= 1
            return (salaryCap - userBid - (draft?.slots?.size?.minus(userPicks) ?: 0)).toDouble()
        }

        /**
         * A null slot compares picks across all slots.
         */
        fun getHighestBidForSlot(draft: Draft, slot: Slot?): Pick? {
            var highestPick: Pick? = null
            val picks = draft.collectPicks().filter { p -> slot == null || p.slotId == slot.id }
            for (pick in picks) {
                // The comparison is strict, so the first of equally priced picks is kept, and no
                // pick priced at 0 or less is ever returned.
                if (pick.price!!  > highestPick?.price ?: 0) {
                    highestPick = pick
                }
            }
            return highestPick
        }

        /**
         * Integer average that truncates, for example prices 10 and 15 give 12. With no matching
         * picks the divisor becomes 1 and the result is 0.
         */
        fun getAveragePlayerPriceForSlot(draft: Draft, slot: Slot?): Int {
            var averagePrice = 0
            val picks = draft.collectPicks().filter { p -> slot == null || p.slotId == slot.id }
            for (pick in picks) {
                averagePrice += pick.price!!
            }
            val size = picks.size
            return averagePrice / (if (size <= 0) 1 else size)
        }

        /**
         * Counts distinct slots by their equals and hashCode.
         */
        fun hasMultipleSlots(draft: Draft): Boolean {
            return draft.slots.toHashSet().size > 1
        }

        /**
         * Requests a short Branch link for the draft and shows it in textView. The request runs
         * asynchronously, so the text changes only after the callback fires.
         */
        fun generateDraftLink(
            context: Context,
            configurationManager: ConfigurationManager,
            textView: TextView,
            draftId: String,
            sportId: String,
            maxParticipants: Int
        ) {
            val sport = configurationManager.findSport(sportId)
            val buo = BranchUniversalObject()
                .setCanonicalIdentifier("draft/" + draftId)
                .setTitle(String.format(Locale.getDefault(), "Join my %d Person %s Fantasy Draft!", maxParticipants, sport?.name))
                .setContentImageUrl("https://assets.example/img/logo_share.png")
                .setContentDescription("Download the ROSTERLY app and start drafting.")
                .setContentMetadata(
                    ContentMetadata()
                        .addCustomMetadata("contest_type", "draft")
                        .addCustomMetadata("reason", "view_contest")
                        .addCustomMetadata("contest_id", draftId)
                )

            val lp = LinkProperties()
                .setFeature("sharing")

            buo.generateShortUrl(
                context,
                lp,
                Branch.BranchLinkCreateListener { url, error ->
                    if (url != null) {
                        try {
                            // Strips the http or https scheme so only the host and path are shown.
                            // A null url leaves the view as it was, and any exception while
                            // setting the text is discarded.
                            textView.text = url
                                .replace(Regex("https://"), "")
                                .replace(Regex("http://"), "")
                        } catch (e: Exception) {
                        }
                    }
                }
            )
        }

        /**
         * Same link data as the regular draft share except for the auction title and the auction
         * share body resource.
         */
        fun launchBlindAuctionDraftLink(
            activity: Activity,
            configurationManager: ConfigurationManager,
            draftId: String,
            sportId: String,
            maxParticipants: Int ) {
            val sport = configurationManager.findSport(sportId)

            val buo = BranchUniversalObject()
                .setCanonicalIdentifier("draft/" + draftId)
                .setTitle(String.format(Locale.getDefault(), "Join my %d Person %s Blind Auction!", maxParticipants, sport?.name))
                .setContentDescription("Download the ROSTERLY app and start drafting.")
                .setContentMetadata(
                    ContentMetadata()
                        .addCustomMetadata("reason", "view_contest")
                        .addCustomMetadata("contest_type", "draft")
                        .addCustomMetadata("contest_id", draftId)
                )

            val lp = LinkProperties()
                .setFeature("sharing")

            launchDraftLink(
                activity,
                buo,
                lp,
                maxParticipants,
                "Join my %d Person %s Blind Auction!",
                R.string.share_body_auction,
                sport
            )
        }

        /**
         * Builds the Branch object for a regular draft and passes it to the shared launcher with
         * the fantasy-draft subject and the profile share body.
         */
        fun launchDraftLink(
            activity: Activity,
            configurationManager: ConfigurationManager,
            draftId: String,
            sportId: String,
            maxParticipants: Int) {
            val sport = configurationManager.findSport(sportId)

            val buo = BranchUniversalObject()
                .setCanonicalIdentifier("draft/" + draftId)
                .setTitle(String.format(Locale.getDefault(), "Join my %d Person %s Fantasy Draft!", maxParticipants, sport?.name))
                .setContentDescription("Download the ROSTERLY app and start drafting.")
                .setContentMetadata(
                    ContentMetadata()
                        .addCustomMetadata("reason", "view_contest")
                        .addCustomMetadata("contest_type", "draft")
                        .addCustomMetadata("contest_id", draftId)
                )

            val lp = LinkProperties()
                .setFeature("sharing")

            launchDraftLink(
                activity,
                buo,
                lp,
                maxParticipants,
                "Join my %d Person %s Fantasy Draft!",
                R.string.profile_share_body,
                sport
            )
        }

        /**
         * Shares the link as plain text with the username in the subject; no short link is
         * generated here.
         */
        fun launchReferralLink(
            activity: Activity,
            username: String,
            link: String) {
            val intent = Intent(android.content.Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, "Come play ROSTERLY with $username")
            intent.putExtra(Intent.EXTRA_TEXT, link)

            activity.startActivity(intent)
        }

        /**
         * Generates the short URL and, in the callback, starts a plain-text share. intentString1
         * is a format with %d for the seat count and %s for the sport name, and intentString2 is a
         * string resource that receives count, sport name and url.
         */
        private fun launchDraftLink(
            activity: Activity,
            buo: BranchUniversalObject,
            lp: LinkProperties,
            maxParticipants: Int,
            intentString1: String,
            intentString2: Int,
            sport: Sport?) {
            buo.generateShortUrl(
                activity,
                lp,
                Branch.BranchLinkCreateListener { url, error ->
                    if (error == null) {
                        // The share intent is built and started only when the callback reports no
                        // error.
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "text/plain"
                        intent.putExtra(
                            Intent.EXTRA_SUBJECT,
                            String.format(
                                Locale.getDefault(),
                                intentString1,
                                maxParticipants,
                                sport?.name
                            )
                        )
                        intent.putExtra(
                            Intent.EXTRA_TEXT,
                            activity.getString(
                                intentString2,
                                maxParticipants,
                                sport?.name,
                                url
                            )
                        )
                        activity.startActivity(intent)
                    } else {
                        // Any error shows a short Snackbar on the activity's content view instead
                        // of sharing.
                        Snackbar.make(
                            activity.findViewById(android.R.id.content),
                            "Problem sharing link",
                            Snackbar.LENGTH_SHORT
                        ).show()
                    }
                }
            )
        }

        /**
         * Looks up the pick's event, booking and team in the draft, then passes them to the
         * overload that builds the text.
         */
        fun getGameInfoText(
            context: Context,
            pick: Pick,
            draft: Draft
        ): SpannableStringBuilder {
            val event = draft.findEvent(pick)
            val booking = draft.findBooking(pick)
            val pickedTeam = draft.findTeam(pick)

            // Without an event both team lookups receive null.
            val homeTeam = draft.findTeam(if (event == null) null else event.homeTeamId)
            val awayTeam = draft.findTeam(if (event == null) null else event.awayTeamId)

            return getGameInfoText(context, booking, event, pickedTeam, homeTeam, awayTeam)
        }

        /**
         * With no event it shows the team abbreviation, and season-long events show it styled.
         * Events with teams show the score or team, then vs/at, then the opponent and the game
         * state. Any other event shows only the state.
         */
        fun getGameInfoText(
            context: Context,
            booking: Booking?,
            event: BookingEvent?,
            pickTeam: Team?,
            homeTeam: Team?,
            awayTeam: Team?
        ): SpannableStringBuilder {
            val builder = SpannableStringBuilder()
            if (event == null) {
                builder.append(pickTeam?.abbr)
            } else if (event.isSeasonLong) {
                val teamFormat: SpannableStringBuilder
                teamFormat = SpannableStringBuilder()
                teamFormat.append(pickTeam?.abbr)
                teamFormat.setSpan(TextAppearanceSpan(context, R.style.Player_Card_Home),
                    0, teamFormat.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                builder.append(teamFormat)
            } else if (event.hasTeams()) {
                val homeFormat: SpannableStringBuilder
                homeFormat = SpannableStringBuilder()

                homeFormat.append(pickTeam?.abbr)
                homeFormat.setSpan(TextAppearanceSpan(context, R.style.Player_Card_Home),
                    0, homeFormat.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                // the team the picked player is playing against
                val opponent = if (pickTeam?.id == event.homeTeamId) awayTeam else homeTeam
                val awayFormat = SpannableStringBuilder()
                awayFormat.append(opponent?.abbr)
                awayFormat.setSpan(TextAppearanceSpan(context, R.style.Player_Card_Away),
                    0, awayFormat.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                // Once scores exist the picked team's score comes first. Example: a home team
                // winning 21-14 shows "21-14" in place of its abbreviation.
                if (event.hasScores()) {
                    val isHome = event.homeTeamId == pickTeam?.id
                    val ours = if (isHome) event.homeTeamScore else event.awayTeamScore
                    val theirs = if (isHome) event.awayTeamScore else event.homeTeamScore
                    builder.append("$ours-$theirs")
                } else {
                    builder.append(homeFormat)
                }

                builder.append(' ')

                // vs is used when the opponent is the away team, that is when the picked team
                // plays at home; otherwise the text reads at.
                if (opponent?.id == event.awayTeamId) {
                    builder.append(context.getString(R.string.vs))
                } else {
                    builder.append(context.getString(R.string.at))
                }

                builder.append(' ')
                builder.append(awayFormat)
                getStateDisplayText(builder, booking, event)
            } else {
                getStateDisplayText(builder, booking, event)
            }

            return builder
        }

        /**
         * Closed or postponed games show their state text, or " Final" when it is null or empty.
         * Active games show the state text, and all others show the game time from DateHelper.
         */
        private fun getStateDisplayText(s: SpannableStringBuilder, booking: Booking?, event: BookingEvent): SpannableStringBuilder {
            if (event.isClosedOrPostponed) {
                if (event.stateDisplay == null || event.stateDisplay.isEmpty()) {
                    s.append(" Final")
                } else {
                    s.append(" ").append(event.stateDisplay)
                }
            } else if (event.isActive) {
                s.append(" ").append(event.stateDisplay)
            } else {
                val gameTime = DateHelper.getGameTime(booking, event)
                s.append(" ").append(gameTime)
            }
            return s
        }

        /**
         * A null position gives an empty builder. Otherwise the name gets the position text style
         * and its own foreground color.
         */
        fun getPositionColoredText(context: Context, position: Position?): SpannableStringBuilder {
            val builder = SpannableStringBuilder()
            if (position != null) {
                builder.append(position.name)
                builder.setSpan(
                    TextAppearanceSpan(context, R.style.Player_Card_Position),
                    0,
                    builder.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // Color.parseColor throws IllegalArgumentException when position.color is not a
                // color string it understands.
                builder.setSpan(ForegroundColorSpan(Color.parseColor(position.color)),
                    0,
                    builder.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            return builder
        }

        /**
         * Builds the dialog first so its custom view exists, fills in the prize fields, then shows
         * it. Without prizes it hides the payouts container and shows the none text.
         */
        fun showPrizeDialog(activity: Context, draft: Contest) {
            val isPrizePool = PayoutHelper.hasPrizes(draft)
            val dialog = MaterialDialog.Builder(activity)
                .customView(R.layout.layout_dream_team_submit_dialog, false)
                .positiveText(R.string.okay)
                .build()

            val prizePool = dialog.customView?.findViewById<TextView>(com.velrivel.velrivel.R.id.contest_prizes)
            val prizePoolKey = dialog.customView?.findViewById<TextView>(com.velrivel.velrivel.R.id.contest_payouts_key)
            val prizePoolContainer = dialog
                .customView?.findViewById<LinearLayout>(com.velrivel.velrivel.R.id.contest_payouts_container)
            val payout = dialog.customView?.findViewById<TextView>(com.velrivel.velrivel.R.id.contest_payouts_value)


            if (isPrizePool) {
                val payoutData = PayoutHelper.cleanPayouts(draft)
                if (draft.prize != 0.0) {
                    prizePool?.text = activity.getString(R.string.prize_pool, CashFormatter.currency(draft.prize!!))
                } else {
                    // With no prize amount, the prize_pool string is formatted with an empty value
                    // and stripped of leading and trailing characters at or below a space.
                    prizePool?.let {
                        val prizeValue = activity.getString(R.string.prize_pool, "")
                        var i = 0
                        var j = prizeValue.length - 1
                        var trim = false

                        // i moves right past leading whitespace, then j moves left past trailing
                        // whitespace. The text is taken from i to j inclusive.
                        while (i <= j) {
                            val leftVal = prizeValue[if (!trim) i else j] <= ' '
                            if (!trim) {
                                if (!leftVal) {
                                    trim = true
                                } else {
                                    i++
                                }
                            } else {
                                if (!leftVal) {
                                    break
                                }
                                j--
                            }
                        }
                        it.text = prizeValue.subSequence(i, j + 1).toString()
                    }
                }
                prizePoolKey?.text = payoutData.places
                prizePoolContainer?.visibility = View.VISIBLE
                payout?.text = payoutData.prizes
            } else {
                prizePoolContainer?.visibility = View.GONE
                prizePool?.setText(R.string.none)
            }
            dialog.show()
        }

        /**
         * The notice shows only for a paid entry where either the contest type is not Dream Team
         * or the prize pool is not guaranteed. A null contest type leaves only the guarantee
         * check.
         */
        fun getRefund(contest: Contest): String {
            return if (contest.entryCost > 0
                && (contest.contestType?.isDreamTeam == false || !contest.isGuaranteedPrizePool)) {
                "Entry will be refunded if the draft doesn't fill."
            } else {
                // Nothing to show
                ""
            }
        }
    }
}
