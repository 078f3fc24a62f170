/*
 * Renders a player card: bind stores a PlayerCardModel and pushes its name, avatar, position and
 * game line, extra info, stats, news, projections, action button and status badges into an
 * IPlayerCardView. When the model carries a booking card, its lineup status, injury status and
 * event take precedence, and only then are the stats, news and projection sections filled;
 * otherwise they are hidden. Each bind ends with fetchBookingCard, which loads the card through
 * BookingCardManager when it is missing or a refresh is forced, stores it on the model and binds
 * again. destroy cancels any pending load.
 */
package com.velrivel.draft.ui.player

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan

import com.velrivel.draft.R
import com.velrivel.draft.models.BookingCard
import com.velrivel.draft.models.InjuryStatus
import com.velrivel.draft.models.LineupStatus
import com.velrivel.draft.models.Stat
import com.velrivel.draft.support.BookingCardManager
import com.velrivel.draft.support.ContestHelper.getAdhocDateTime
import com.velrivel.draft.support.DateHelper.getEventTime
import com.velrivel.draft.support.DateHelper.getTimeIfNecessary
import com.velrivel.draft.support.DraftSchedulers.applyDefault
import com.velrivel.draft.support.SubscriptionHelper.unsubscribe
import com.velrivel.draft.ui.widgets.TopLineStatView

import rx.Subscription

import timber.log.Timber

class PlayerCardPresenter(
    private val bookingCardManager: BookingCardManager,
    private val view: IPlayerCardView
) {

    /**
     * Replaced on every bind and mutated when a booking card arrives, so every setter reads the
     * latest state through it.
     */
    private var model: PlayerCardModel? = null

    /**
     * Kept so a new fetch or destroy can cancel the outstanding request.
     */
    private var bookingCardSubscription: Subscription? = null

    fun init() {

    }

    /**
     * Whenever a booking card exists its value is used, even if that value is null; the model's
     * own status is read only when no card is present.
     */
    private val lineupStatus: LineupStatus?
        get() = if (model?.bookingCard == null)
            model?.lineupStatus
        else model?.bookingCard?.lineupStatus

    private val injuryStatus: InjuryStatus?
        get() = if (model?.bookingCard == null)
            model?.injuryStatus
        else model?.bookingCard?.injuryStatus

    /**
     * fetchBookingCard runs last because its success callback calls bind again, which reruns every
     * setter with the loaded card.
     */
    fun bind(playerCard: PlayerCardModel?) {
        this.model = playerCard
        setName()
        setPlayerImage()
        setPositionGame()
        setAdditionalInfo()

        setStats()
        setButton()

        setLineupStatus()

        fetchBookingCard(false)
    }

    private fun setLineupStatus() {
        val lineupStatus = lineupStatus
        val injuryStatus = injuryStatus
        // If the lineup status text equals the injury description ignoring case (for example "Out"
        // and "OUT"), a single badge is shown in the injury slot using the lineup status text and
        // color.
        val sameStatus = statusesEqual(lineupStatus, injuryStatus)

        if (sameStatus) {
            view.showInjuryStatus(lineupStatus?.displayText, lineupStatus?.getColorInt() ?: Color.WHITE)
            view.hideLineupStatus()
        } else {
            if (lineupStatus != null) {
                view.showLineupStatus(lineupStatus.displayText, lineupStatus.colorInt)
            } else {
                view.hideLineupStatus()
            }

            if (injuryStatus != null) {
                view.showInjuryStatus(injuryStatus.description, injuryStatus.colorInt)
            } else {
                view.hideInjuryStatus()
            }
        }
    }

    /**
     * False when either status is null, so two separate badges (or hidden ones) are used in that
     * case.
     */
    private fun statusesEqual(lineupStatus: LineupStatus?, injuryStatus: InjuryStatus?) : Boolean {
        return lineupStatus != null
                && injuryStatus != null
                && lineupStatus.status.equals(injuryStatus.description, ignoreCase = true) }

    private fun setStats() {
        setTopLineStats()
        setPlayerStats()
        setNews()
        setProjections()
    }

    /**
     * SWAP, DRAFT and AUCTION cards get the draft button; DREAM_TEAM and RANKINGS get the add
     * button; any other type, or a null model, hides the button row.
     */
    private fun setButton() {
        if (model?.type == Type.SWAP) {
            view.showDraftPlayerButton(model)
        }
        else if (model?.type == Type.DRAFT || model?.type == Type.AUCTION) {
            view.showDraftPlayerButton(model)

        }  else if (model?.type == Type.DREAM_TEAM) {
            view.showAddPlayerButton(model)
        } else if (model?.type ?: null == Type.RANKINGS) {
            view.showAddPlayerButton(model)
        } else {
            view.hideButtonLine()
        }
    }

    /**
     * The projection image appears only with a booking card and a stat whose image URL is
     * non-empty.
     */
    private fun setProjections() {
        if (model?.bookingCard != null) {
            val stat = findImageStat()
            if (!TextUtils.isEmpty(stat.descriptionImageUrl)) {
                view.setProjectionsImage(stat.descriptionImageUrl)
            } else {
                setHideProjections()
            }
        } else {
            setHideProjections()
        }

    }

    private fun setHideProjections() {
        view.hideProjections()
    }

    /**
     * Returns the first stat with a non-null image URL, even if that URL is empty; the fallback
     * Stat returns "" so setProjections takes its hide branch.
     */
    private fun findImageStat(): Stat {
        var stats = model?.bookingCard?.stats ?: listOf()
        stats.forEach { stat ->
            if (stat.descriptionImageUrl != null) {
                return stat
            }
        }

        return object : Stat() {
            override fun getDescriptionImageUrl(): String {
                return ""
            }
        }
    }

    /**
     * News is hidden without a booking card or when its source image URL is empty; a missing
     * timestamp is shown as an empty string.
     */
    private fun setNews() {
        if (model?.bookingCard != null) {
            val news = model?.bookingCard?.getPlayerNews()
            if (TextUtils.isEmpty(news?.sourceImageUrl)) {
                view.hidePlayerNews()
            } else {
                view.setNewsImage(news?.sourceImageUrl)
                view.setNews(news?.update)

                if (news?.timestamp != null) {
                    view.setNewsTimestamp(getTimeIfNecessary(news.timestamp))
                } else {
                    view.setNewsTimestamp("")
                }
            }
        } else {
            view.hidePlayerNews()
        }

    }

    private fun setPlayerStats() {
        if (model?.bookingCard != null) {
            view.showPlayerStats(model?.bookingCard)
        } else {
            view.hidePlayerStats()
        }
    }

    /**
     * Team colors fall back to black; swipe-refresh colors are set only when an avatar exists.
     */
    private fun setPlayerImage() {
        if (!TextUtils.isEmpty(model?.player?.avatarUrl)) {
            view.setPlayerImage(model?.player?.avatarUrl, model?.team?.primaryColorInt ?: Color.BLACK)
            view.setSwipeRefreshColors(model?.team?.primaryColorInt ?: Color.BLACK, model?.team?.secondaryColorInt ?: Color.BLACK)
        } else {
            view.setPlayerUnknown(model?.team?.primaryColorInt ?: Color.BLACK)
        }
    }

    private fun setTopLineStats() {
        // Previous stat views are removed first, so rebinding after a fetch does not duplicate
        // them.
        view.removeTopLineStats()
        if (model?.bookingCard != null) {
            // An empty list returns early; a null list falls through to an empty loop.
            if (model?.bookingCard?.topLineStats != null && model?.bookingCard?.topLineStats?.isEmpty() == true) {
                return
            }

            val topLineStats= model?.bookingCard?.topLineStats ?: listOf()
            topLineStats.forEach { topLineStat ->

                val constraintLayout = TopLineStatView(view.context())
                constraintLayout.setTopLineStat(topLineStat)
                // Every call passes the total count, so three stats produce three calls each with
                // 3.
                view.addTopLinestat(model?.bookingCard?.topLineStats?.size ?: 0, constraintLayout)
            }


        }
    }

    private fun setPositionGame() {
        val spannable = SpannableStringBuilder()
        // With booking card detail only its event time is shown; otherwise position, event and
        // time are joined by single spaces even when a part is empty, giving for example "QB ABC
        // vs XYZ" followed by the time.
        if (model?.bookingCard != null && model?.bookingCard?.detail != null) {
            spannable.append(getEventTime(model?.bookingCard?.detail))
        } else {
            spannable
                .append(position())
                .append(' ')
                .append(event())
                .append(' ')
                .append(eventTime())
        }

        view.setPositionGame(spannable)
    }

    private fun setAdditionalInfo() {
        if (model?.bookingCard != null && model?.bookingCard?.additionalInfo != null) {
            view.showAdditionalInfo(model?.bookingCard?.additionalInfo)
        } else {
            view.hideAdditionalInfo()
        }
    }

    private fun eventTime(): SpannableStringBuilder {
        val event = model?.event
        val spannable = SpannableStringBuilder()
        // No event or a season-long event yields empty text; an event with no scheduled time shows
        // the TBD string.
        if (event != null && !event.isSeasonLong) {
            if (event.scheduled == null) {
                spannable.append(view.context().getString(R.string.tbd))
            } else {
                spannable.append(getAdhocDateTime(event.scheduled))
            }
        }
        return spannable
    }

    private fun position(): SpannableStringBuilder {
        val spannable = SpannableStringBuilder()
        // The text style covers the whole position name; the slot color, when present, is layered
        // on the same range.
        if (model?.position != null) {
            spannable.append(model?.position?.name)
            spannable.setSpan(TextAppearanceSpan(view.context(), R.style.Player_Card_Position),
                0, spannable.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Color.parseColor throws IllegalArgumentException on an empty or malformed string, so
            // the color span is only added when the slot has a color.
            if (!TextUtils.isEmpty(model?.slot?.color)) {
                spannable.setSpan(ForegroundColorSpan(Color.parseColor(model?.slot?.color ?: "")),
                    0, spannable.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return spannable
    }

    private fun event(): SpannableStringBuilder {
        val spannable = SpannableStringBuilder()
        var event = model?.event
        // With a booking card its event replaces the model's event even when it is null, which
        // then shows "NO EVENT".
        if (model?.bookingCard != null) {
            event = model?.bookingCard?.bookingEvent
        }

        // Sports flagged to hide teams get no event text at all.
        if (model?.sport != null && model?.sport?.isHideTeams!!) {
            return spannable
        }

        if (event == null) {
            spannable.append("NO EVENT")
        } else {
            // Season-long events show only the player's team abbreviation.
            if (event.isSeasonLong()) {
                val abbrevSpan = SpannableStringBuilder()
                abbrevSpan.append(model?.team?.abbr)
                abbrevSpan.setSpan(TextAppearanceSpan(view.context(), R.style.Player_Card_Home),
                    0, abbrevSpan.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.append(abbrevSpan)
            } else if (event.hasTeams()) {
                val homeSpan = SpannableStringBuilder()
                homeSpan.append(model?.team?.abbr)
                homeSpan.setSpan(TextAppearanceSpan(view.context(), R.style.Player_Card_Home),
                    0, homeSpan.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                val awaySpan = SpannableStringBuilder()
                // If the player's team id equals the home team id, the opponent is the away team,
                // otherwise the home team; two null ids also count as equal.
                awaySpan.append(if (model?.team?.id == model?.home?.id) model?.away?.abbr else model?.home?.abbr)
                awaySpan.setSpan(TextAppearanceSpan(view.context(), R.style.Player_Card_Away),
                    0, awaySpan.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.append(homeSpan)
                spannable.append(' ')

                // The opponent chosen as above is compared by identity with model.away: a home
                // player reads "ABC vs XYZ", an away player "ABC at XYZ".
                if ((if (model?.team?.id == model?.home?.id) model?.away else model?.home) === model?.away) {
                    spannable.append(view.context().getString(R.string.vs))
                } else {
                    spannable.append(view.context().getString(R.string.at))
                }

                spannable.append(' ')
                spannable.append(awaySpan)
            }
        }

        return spannable
    }

    private fun setName() {
        // Null when the model or player has no full name.
        view.setName(model?.player?.fullName?.toUpperCase())
    }

    fun onPrimary() {

    }

    fun onSecondary() {

    }

    fun onRefresh() {
        // Forces a load even when a booking card is already present.
        fetchBookingCard(true)
    }

    private fun fetchBookingCard(force: Boolean) {
        //In case the actual booking card is null
        if (model?.bookingCard != null && !force) {
            // Without force an existing card needs no load, so only the refresh indicator is
            // cleared.
            view.hideRefreshing()
        } else {
               // Cancels an earlier request so a stale response cannot overwrite the model after a
               // newer fetch starts.
               unsubscribe(bookingCardSubscription)
                bookingCardSubscription = bookingCardManager
                        .getBookingCard(model?.slot?.id, model?.booking?.id)
                        .compose(applyDefault())
                        .subscribe({
                            bookingCard: BookingCard? ->
                            view.hideRefreshing()
                            // The loaded card is stored on the current model before rebinding.
                            model?.bookingCard = bookingCard
                            bind(model)
                        }) { throwable: Throwable ->
                            Timber.i(throwable, throwable.message)
                            view.hideRefreshing()
                        }

        }
    }

    fun destroy() {
        unsubscribe(bookingCardSubscription)
        // Cleared so a later fetch starts without a reference to the cancelled request.
        bookingCardSubscription = null
    }
}
