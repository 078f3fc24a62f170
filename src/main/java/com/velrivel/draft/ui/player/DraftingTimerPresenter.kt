/*
 * Drives a draft tile's timer area. bind picks one timer mode from the draft's state and starts an
 * Rx ticker for it. It then fills either the auction subtitle or the sport, tournament and
 * participant info. The two ticker subscriptions are cancelled at the start of each bind and in
 * onDetachedFromWindow. When the scheduled or multiplayer countdown completes, it calls bind
 * again, so the tile moves on to its next state. onBidSubmitEvent sets bidSubmitted, which stops
 * the nomination vibration until the next bind.
 */
package com.velrivel.draft.ui.player

import android.os.Vibrator
import com.velrivel.draft.R
import com.velrivel.draft.models.Draft
import com.velrivel.draft.models.DraftRoster
import com.velrivel.draft.models.User
import com.velrivel.draft.support.Clock
import com.velrivel.draft.support.ContestHelper
import com.velrivel.draft.support.DraftHelper
import com.velrivel.draft.support.DraftSchedulers
import com.velrivel.draft.support.ISessionManager
import com.velrivel.draft.support.SportResourceProvider
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.support.TickerProvider
import com.velrivel.draft.support.TimerUtils
import com.velrivel.draft.support.VibratorHelper
import rx.Subscription
import timber.log.Timber

class DraftingTimerPresenter(val clock: Clock, val tickerProvider: TickerProvider,
                             val sessionManager: ISessionManager,
                             val sportResourceProvider: SportResourceProvider,
                             val draftHelper: DraftHelper,
                             val user: User,
                             val vibrator: Vibrator,
                             val view: IDraftTimerView) {

    /**
     * Ticker for the pick or drafting countdown; each setter cancels the previous one before
     * replacing it.
     */
    private var timerSub: Subscription? = null
    /**
     * Ticker used only for its completion, which rebinds a far-ahead draft once its timer should
     * appear.
     */
    private var scheduledCountdown: Subscription? = null
    private var draft: Draft? = null
    /**
     * Refreshed on every pick-countdown tick; checkVibrate reads it to test whether the team is
     * full.
     */
    private var roster: DraftRoster? = null
    private var bidSubmitted: Boolean = false



    fun bind(draft: Draft) {
        this.draft = draft

        // Cancelling first matters because bind is re-entered from countdown completion; otherwise
        // old tickers would keep writing to the view.
        SubscriptionHelper.unsubscribe(timerSub, scheduledCountdown)
        bidSubmitted = false

        // set the right timer functionality based on draft state
        if (isDraftUnfilled()) {
            // The checks run in order and only the first match applies. An unfilled draft that
            // also has an autoPickDate gets the unfilled view, with no pick timer.
            setDraftUnfilled()
        } else if (isDraftingCountdown()) {
            setDraftingCountdown()
        } else if (isFarAheadDraft()) {
            setFarAheadDraft()
        } else if (hasAutopickDate()) {
            setPickCountdown()
        }

        // Auctions replace the sport, tournament and participant info with an event subtitle.
        if (this.draft?.isAuction == true) {
            // an auction that is not drafting yet gets no further updates
            if (this.draft?.isDrafting == false) return
            handleAuctionEvent()
        } else {
            setSportInfo()
            setTournament()
            setParticipants()
        }
    }

    private fun setFarAheadDraft() {
        if (draft?.draftTime != null) {
            view.showDraftTitle("Starts ${ContestHelper.getAdhocDateTime(draft?.draftTime)}")

            // On completion, bind runs again with the time now past showTimerAt, so
            // isDraftingCountdown can match.
            scheduledCountdown = tickerProvider.create(draft?.showTimerAt())
                    .compose(DraftSchedulers.applyDefault())
                    .subscribe({}, {}, { if (draft != null) bind(checkNotNull(draft)) })
        }
    }

    private fun isFarAheadDraft() = draftHelper.isFarAheadDraft(draft)

    private fun setParticipants() {
        draft?.let {
            view.showParticipants(DraftHelper.getDraftEntryCostWithParticipantsWithActive(it))
        }
    }

    private fun setTournament() {
        if (draft?.isTournament == true) view.showTournamentIcon() else view.hideTournamentIcon()
    }

    private fun setSportInfo() {
        view.setSportIcon(sportResourceProvider.getBlackRes(draft?.sportId))
    }

    private fun hasAutopickDate() = draft?.autoPickDate != null

    private fun setPickCountdown() {
        SubscriptionHelper.unsubscribe(timerSub)
        view.showTimer()
        // Each tick recomputes the picking user, the text and the style from the current draft
        // fields, not from values captured at bind time.
        timerSub = tickerProvider.create(draft?.autoPickDate)
                .compose(DraftSchedulers.applyDefault())
                .subscribe({ time ->
                    roster = draft?.currentRoster
                    // With no current roster, the session user is treated as the picker, which
                    // changes how the colored style is chosen.
                    val pickingUser: User?
                    if (roster != null) {
                        pickingUser = draft?.findUser(roster?.userId)
                    } else {
                        pickingUser = sessionManager.user
                    }

                    val text = TimerUtils.getTime(view.context(), time)
                    val style = if (draft != null && !draft!!.isAuction) {
                        TimerUtils.getStyleForColoredTime(sessionManager.user, pickingUser, time)
                    } else {
                        TimerUtils.getStyleForAuctionTime(time, draft?.isNominationEvent == true)
                    }
                    view.showTimerText(text, style)

                    // Vibration applies only to nomination events and only in the last 3 seconds,
                    // so it can fire on each of those ticks.
                    if (draft?.isAuction != false && draft?.isNominationEvent == true) {
                        if (time.seconds <= 3) {
                            checkVibrate()
                        }
                    }
                }, { e -> Timber.e(e.message) })

    }

    private fun setDraftingCountdown() {
        SubscriptionHelper.unsubscribe(timerSub)
        val counter = tickerProvider.createMultiplayer(draft)
        timerSub = counter.compose(DraftSchedulers.applyDefault())
                .subscribe({ time ->
                    val timeText: String
                    // A null draft also takes the first branch; only known non-auction drafts get
                    // the "Starts In:" prefix.
                    if (draft?.isAuction != false) {
                        timeText = TimerUtils.getTime(view.context(), time)
                    } else {
                        timeText = "Starts In: ${TimerUtils.getTime(view.context(), time)}"
                    }
                    view.showTimerText(timeText, TimerUtils.getStyleForBoldTime(time))
                }, { e -> Timber.e(e.message) }, {
                    // Completion means the draft start was reached, so rebinding switches the tile
                    // to the pick countdown or another state.
                    draft?.let { bind(it) }})
    }

    private fun checkVibrate() {
        // Vibrates only while no bid is submitted and neither the team nor the nominated position
        // is full.
        if (draft?.isNominationEvent == true && !bidSubmitted
                && draft?.isTeamFull(roster) == false
                && draft?.isPositionForUserFull(draft?.nomination?.bookingCard?.position?.id, user) == false) {
            VibratorHelper.vibrate(vibrator)
        }
    }

    private fun setDraftUnfilled() {
        if (draft?.isAuction == true) {
            setDraftAuction()
        } else {
            view.showDraftUnfilled(view.context()
                    .resources.getString(R.string.drafting_waiting_to_fill)
                    .toUpperCase())

        }
        // The timer is hidden in both branches.
        view.hideTimer()
    }

    private fun handleAuctionEvent() {
        // set the subtitle for the current auction event
        var subtitleText: String = ""
        // The first true branch wins, so a nomination event outranks an award event. In the
        // fallback, a null draftTime becomes Long.MIN_VALUE, so the draft counts as already
        // started.
        when {
            draft?.isNominationEvent == true -> subtitleText = handleNominationSubtitle()
            draft?.isPlayerAwardedEvent == true -> subtitleText = handlePlayerAwardSubtitle()
            draft?.isNominationAwardEvent == true -> subtitleText = handlePlayerAwardSubtitle()
            draft?.nomination != null -> subtitleText = "Auction Draft"
            draft?.awardedPlayer != null -> subtitleText = "Auction Draft"
            else -> {
                if (clock.currentTimeMillis() > (draft?.draftTime?.time ?: Long.MIN_VALUE)) {
                    subtitleText = handlePlayerAwardSubtitle()
                } else {
                    subtitleText = "Until Auction Begins"
                }
            }
        }

        // Every nomination event is shown as the user's; otherwise it is the user's only when the
        // current roster is theirs.
        val isUser = if (draft?.isNominationEvent == true) {
            true
        } else draft?.currentRosterId == draft?.getDraftRoster(user.id)?.id
        view.showAuctionSubtitle(isUser, subtitleText)
    }

    private fun handlePlayerAwardSubtitle(): String {
        // When another roster is current, the subtitle names its user. If that user or username is
        // not found, the subtitle is empty.
        return if (draft?.currentRosterId != draft?.getDraftRoster(user.id)?.id) {
            draft?.findUser(draft?.findDraftRoster(draft?.currentRosterId ?: "")?.userId)?.username
                    ?.let { "$it Is Nominating A Player" } ?: ""
        } else "Nominate A Player"
    }

    private fun handleNominationSubtitle(): String {
        // Team Full takes priority over Position Full; both are checked against the user's own
        // roster.
        return if (draft?.isTeamFull(draft?.getDraftRoster(user.id)?.id) == true) {
            "Team Full"
        } else {
            if (draft?.isPositionForUserFull(draft?.nomination?.bookingCard?.position?.id, user) == true) {
                "Position Full"
            } else "Submit Your Bid"
        }
    }

    private fun setDraftAuction() {
        draft?.let {
            view.showDraftTitle(draftHelper.getTileTitle(view.context(), draft!!, user))
            val subtitle = ContestHelper.getGamesStart(view.context(), draft?.timeWindow)
            view.showSubtitle(subtitle)
            view.setSportIcon(sportResourceProvider.getBlackRes(draft?.sportId))
        }
    }

    /**
     * Events for other rosters are ignored, so bidSubmitted only tracks the user's own bid.
     */
    fun onBidSubmitEvent(rosterId: String, amount: String?) {
        val draftRoster = draft?.getDraftRoster(user.id)?.id ?: null
        if(rosterId == draftRoster) {
            bidSubmitted = true
            val subtitle = when {
                // Elvis binds tighter than the comparison. So "25" gives "$25 Bid Locked", "0"
                // gives "You Passed", and null gives "Bid Locked".
                amount?.toInt() ?: 0 > 0 -> "$$amount Bid Locked"
                amount == "0" -> "You Passed"
                else -> "Bid Locked"
            }
            view.showAuctionSubtitle(true, subtitle)
        }
    }

    private fun isDraftingCountdown(): Boolean {
        if (draft != null && draft?.isDrafting == true) {
            // True only strictly between showTimerAt and draftTime. A null draftTime makes the
            // first test false.
            return clock.currentTimeMillis() < draft?.draftTime?.time ?: Long.MIN_VALUE
                    && clock.currentTimeMillis() > draft?.showTimerAt()?.time ?: Long.MIN_VALUE
        }
        return false
    }

    private fun isDraftUnfilled() = draft != null && draft!!.isUnfilled

    /**
     * Fields are nulled as well so that no stale subscription is held after detach.
     */
    fun onDetachedFromWindow() {
        SubscriptionHelper.unsubscribe(timerSub, scheduledCountdown)
        scheduledCountdown = null
        timerSub = null
    }

}
