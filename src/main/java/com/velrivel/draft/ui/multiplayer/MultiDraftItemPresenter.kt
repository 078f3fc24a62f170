/*
 * Binds one multiplayer draft row to its view. bind stores the item and pushes the tournament
 * icon, sport icon, entry and size text, pick status, colours, enabled state and a time label. The
 * time label is driven by ticker subscriptions. Before the timer window it shows the start date
 * and schedules a re-check. Inside the window it counts down to the draft start, and after the
 * start it counts down to the auto-pick date. bind must run before anything else, because every
 * step reads the lateinit item.
 */
package com.velrivel.draft.ui.multiplayer

import android.support.v4.content.ContextCompat
import com.velrivel.draft.R
import com.velrivel.draft.drafting.DraftingBus
import com.velrivel.draft.support.CashFormatter
import com.velrivel.draft.support.Clock
import com.velrivel.draft.support.ContestHelper
import com.velrivel.draft.support.DraftHelper
import com.velrivel.draft.support.DraftSchedulers
import com.velrivel.draft.support.ISessionManager
import com.velrivel.draft.support.SportResourceProvider
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.support.TickerProvider
import com.velrivel.draft.support.TimerUtils
import java.util.Date
import rx.Observable
import rx.Subscription
import timber.log.Timber

class MultiDraftItemPresenter(
        private val clock: Clock,
        private val draftingBus: DraftingBus,
        private val sessionManager: ISessionManager,
        private val sportResourceProvider: SportResourceProvider,
        private val tickerProvider: TickerProvider,
        private val view: IMultiDraftItemView
) {
    /**
     * Set only by bind. Reading it earlier, including through onClicked, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var item: MultiDraftItem
    /**
     * Holds either the pre-start countdown or the auto-pick countdown; setTime and setTimerSub
     * overwrite it.
     */
    private var timerSub: Subscription? = null
    /**
     * One-shot ticker that completes when the timer window opens and then re-runs setTime.
     */
    private var scheduledCountdown: Subscription? = null

    // True between the moment the timer should be shown and the draft start time
    private val isDraftingCountdown: Boolean
        get() = item.draft.isDrafting && clock.currentTimeMillis() < (item.draft.draftTime?.time ?: Long.MIN_VALUE) && clock.currentTimeMillis() > (item.draft.showTimerAt()?.time ?: Long.MIN_VALUE)

    /**
     * Can be called again on the same presenter for a recycled row, and it is also called from the
     * countdown's completion. The setTime call cancels the previous item's tickers first.
     */
    fun bind(item: MultiDraftItem) {
        this.item = item

        setTime()
        setSport()
        setDraftInfo()
        setPickInfo()
        setTournament()
        setColorScheme()
        setEnabled()
    }

    private fun setTournament() {
        if (item.draft.isTournament) {
            view.showTournamentIcon()
        } else {
            view.hideTournamentIcon()
        }
    }

    /**
     * A row counts as enabled while its draft is drafting or while it is the selected row, even if
     * the draft is still filling.
     */
    private fun setEnabled() {
        if (item.draft.isDrafting || item.selected) {
            view.setEnabled()
        } else {
            view.setDisabled()
        }
    }

    /**
     * A value of 0 means no colour was chosen. timeColor stays 0 in every branch except "my turn
     * and not selected".
     */
    private fun setColorScheme() {
        var color = 0
        var backgroundColor = 0
        var borderColor = 0
        var timeColor = 0

        // On a selected row the text and background share the same white, so only the border shows
        // whether it is the user's turn.
        if (draftSelected()) {
            color = ContextCompat.getColor(view.context(), R.color.white)
            backgroundColor = color
            if (myTurn()) {
                borderColor = ContextCompat.getColor(view.context(), R.color.green)
            } else {
                borderColor = ContextCompat.getColor(view.context(), R.color.primary)
            }
        } else if (myTurn()) {
            color = ContextCompat.getColor(view.context(), R.color.green)
            backgroundColor = ContextCompat.getColor(view.context(), R.color.black)
            borderColor = ContextCompat.getColor(view.context(), R.color.white)
            timeColor = ContextCompat.getColor(view.context(), R.color.green)
        } else {
            color = ContextCompat.getColor(view.context(), R.color.black)
            backgroundColor = ContextCompat.getColor(view.context(), R.color.black)
            borderColor = ContextCompat.getColor(view.context(), R.color.white)
        }
        view.setColors(color, backgroundColor, borderColor, timeColor)
    }

    private fun myTurn(): Boolean {
        return item.draft.isTurn(sessionManager.user)
    }

    private fun draftSelected(): Boolean {
        return item.selected
    }

    /**
     * Before the draft time the text shows the user's pick slot. After it the text shows the
     * team-full message or how far away the user's turn is. A draft that is not drafting is still
     * filling.
     */
    private fun setPickInfo() {
        if (item.draft.isDrafting) {
            // The elvis operator binds tighter than <. A null draftTime compares against
            // Long.MIN_VALUE, which is false, so that draft is treated as already started.
            if (clock.currentTimeMillis() < item.draft.draftTime?.time ?: Long.MIN_VALUE) {
                val roster = item.draft.getDraftRoster(sessionManager.user)
                // With no roster, or a non-positive pick order, the text falls back to "Starting".
                // For example, pickOrder 3 is passed through DraftHelper.ordinal to
                // R.string.you_pick.
                val pickOrder = roster?.pickOrder ?: 0
                if (pickOrder <= 0) {
                    view.setPickInfo("Starting")
                } else {
                    val pickPlace = DraftHelper.ordinal(pickOrder, true)
                    view.setPickInfo(view.context().getString(R.string.you_pick, pickPlace))
                }
            } else {
                if (DraftHelper.isTeamFull(item.draft, sessionManager.user)) {
                    view.setPickInfo(view.context().getString(R.string.drafting_team_full))
                } else {
                    // Computed with the draft's slot count. A result of 0 means the user is on the
                    // clock; for example, 2 picks selects the plural form for 2.
                    val picksUntilTurn = DraftHelper.getPicksUntilTurn(item.draft, item.draft.slots.size, sessionManager.user)
                    if (picksUntilTurn == 0) {
                        view.setPickInfo(view.context().getString(R.string.your_pick))
                    } else {
                        val context = view.context()
                        view.setPickInfo(context.resources.getQuantityString(R.plurals.up_in_picks_short, picksUntilTurn, picksUntilTurn))
                    }
                }
            }
        } else {
            view.setPickInfo(view.context().getString(R.string.drafting_waiting_to_fill))
        }
    }

    /**
     * Tournaments skip the price, so their text starts with the middot. For example, entryCost 0.0
     * with 12 participants gives the free text, a space, the middot, a space, then the
     * person-draft text for 12.
     */
    private fun setDraftInfo() {
        val moneyInfo = StringBuilder()
        if (!item.draft.isTournament) {
            if (item.draft.entryCost == 0.0) {
                moneyInfo.append(view.context().getString(R.string.free_camel))
            } else {
                moneyInfo.append(CashFormatter.currency(item.draft.entryCost))
            }
            moneyInfo.append(' ')
        }

        val text = moneyInfo
                .append(view.context().getString(R.string.middot))
                .append(' ')
                .append(view.context().getString(R.string.person_draft_shortened, item.draft.maxParticipants))

        view.setDraftInfo(text.toString())
    }


    private fun setSport() {
        view.setSportIcon(sportResourceProvider.getBlackRes(item.draft.sportId))
    }

    private fun setTime() {
        // Cancels both tickers first, so re-binding never leaves an older subscription writing to
        // this view.
        SubscriptionHelper.unsubscribe(timerSub, scheduledCountdown)
        // If draftTime is null this is false. If showTimerAt() is null, only the draft-time check
        // limits the window.
        if (isDraftingCountdown) {
            timerSub = tickerProvider.createMultiplayer(item.draft)
                    .compose(DraftSchedulers.applyDefault())
                    .subscribe(
                            { time ->
                                view.setTime(view.context().getString(R.string.starts_in, TimerUtils.getTime(view.context(), time)))
                            },
                            { error ->
                                Timber.e(error)
                            },
                            {
                                // When the countdown reaches the draft time the whole row is
                                // rebound. This moves pick info, colours and time into the started
                                // state.
                                bind(item)
                            }
                    )
        } else {
            if (item.draft.isDrafting) {
                val scheduledTime = item.draft.showTimerAt()
                if (scheduledTime != null) {
                    // Before the window opens the row shows the fixed start date and waits for
                    // scheduledTime.
                    if (clock.currentTimeMillis() < scheduledTime.time) {
                        view.setTime(ContestHelper.getAdhocDateTime(item.draft.draftTime as Date?))

                        // Re-evaluate once the timer should become visible
                        scheduledCountdown = tickerProvider.create(scheduledTime)
                                .compose(DraftSchedulers.applyDefault())
                                .subscribe(
                                        {},
                                        {},
                                        {
                                            // Runs only on completion. setTime re-checks
                                            // isDraftingCountdown, which should now be inside the
                                            // window unless the draft time has also passed.
                                            setTime()
                                        }
                                )
                    } else {
                        // Past the timer window, and not counting down to the start, so the row
                        // shows the auto-pick countdown instead.
                        setTimerSub()
                    }
                } else {
                    setTimerSub()
                }
            } else {
                // A draft that is still filling shows a fill count, for example "3/10" for 3
                // active of 10 maximum.
                view.setTime("${item.draft.activeParticipants}/${item.draft.maxParticipants}")
            }
        }
    }

    private fun setTimerSub() {
        // With no autoPickDate the observable is empty. It completes at once without emitting, so
        // the previous time text stays on the view.
        val observable = item.draft?.autoPickDate
                ?.let { tickerProvider.create(it) }
                ?: Observable.empty()
        timerSub = observable.compose(DraftSchedulers.applyDefault())
                .subscribe(
                        { time ->
                            view.setTime(TimerUtils.getTime(view.context(), time))
                        },
                        { error ->
                            Timber.e(error)
                        }
                )
    }


    /**
     * Clearing the fields after unsubscribing leaves nothing for a later setTime to cancel twice.
     */
    fun onDetatchedFromWindow() {
        SubscriptionHelper.unsubscribe(timerSub, scheduledCountdown)
        scheduledCountdown = null
        timerSub = null
    }

    fun onClicked() {
        val draft = draftingBus.lastDraft()
        // Tells the bus only when this row's draft differs from the last one it reported; a null
        // lastDraft always counts as different.
        if (draft?.id != item.draft.id) {
            draftingBus.draftChanged(item.draft.id, false)
        }
    }
}
