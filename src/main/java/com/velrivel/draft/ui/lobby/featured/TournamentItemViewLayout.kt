/*
 * Renders one featured tournament card from a Tournament: header and bottom texts, images,
 * colours, flags, a fill bar for participants and a live cutoff countdown. bindContest is the
 * single entry point and runs the setters in a fixed order, storing the contest in a field that
 * the touch listener and the countdown coroutine read later. The countdown runs in tickerJob,
 * which each bind and destroy cancel, so a reused card does not keep updating an old countdown.
 * Touches are turned into scroll-pause, scroll-resume and selection events on the injected
 * FeaturedItemsBus.
 */
package com.velrivel.draft.ui.lobby.featured

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Build
import android.support.constraint.ConstraintLayout
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.view.ViewCompat
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import butterknife.ButterKnife

import com.velrivel.draft.R
import com.velrivel.draft.models.Tournament
import com.velrivel.draft.support.CashFormatter
import com.velrivel.draft.support.Clock
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.ImageLoader
import com.velrivel.draft.support.Injector
import com.velrivel.draft.support.SportResourceProvider
import com.velrivel.draft.ui.lobby.FeaturedItemsBus

import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.android.synthetic.main.layout_tournament_item_view.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext

class TournamentItemViewLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    @Inject
    lateinit var imageLoader: ImageLoader
    @Inject
    lateinit var sportResourceProvider: SportResourceProvider
    @Inject
    lateinit var tournamentBus: FeaturedItemsBus
    @Inject
    lateinit var draftsDataManager: DraftsDataManager
    @Inject
    lateinit var clock: Clock

    /**
     * Coroutine driving the countdown; replaced on every bind that shows a countdown and cancelled
     * on rebind and destroy.
     */
    private var tickerJob: Job? = null

    /**
     * Last bound contest; read on touch-up and on every countdown tick, so a tick shows the
     * current binding's cutoff.
     */
    internal var contest: Tournament? = null

    private val guaranteedColor: Int
    private val entryMaxColor: Int
    internal val red: Int
    internal val black: Int

    init {
        View.inflate(context, R.layout.layout_tournament_item_view, this)
        Injector.obtain(context).inject(this)
        ButterKnife.bind(this)

        // Returning true consumes every event, which the view needs so it still gets ACTION_UP
        // after ACTION_DOWN. Press pauses the carousel scrolling, release selects the contest, and
        // cancel resumes scrolling.
        setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    tournamentBus.publishMotionEvent(FeaturedItemsBus.FeaturableItemsMotionEvent.CANCEL_SCROLL)
                }
                MotionEvent.ACTION_UP -> {
                    tournamentBus.publish(contest)
                }
                MotionEvent.ACTION_CANCEL -> {
                    tournamentBus.publishMotionEvent(FeaturedItemsBus.FeaturableItemsMotionEvent.RESUME_SCROLL)
                }
            }
            true
        }
        setClipChildren(false)
        setClipToPadding(false)

        guaranteedColor = ResourcesCompat.getColor(resources, R.color.guranteed_draft, null)
        entryMaxColor = ResourcesCompat.getColor(resources, R.color.gold, null)
        red = ResourcesCompat.getColor(resources, R.color.error_red, null)
        black = ResourcesCompat.getColor(resources, R.color.black, null)
    }

    /**
     * Order matters: setHeaderImage and setBackgroundImage both load into the same image view, so
     * a background URL, loaded second, is requested after the header image. A null contest returns
     * before setEntered, leaving the entered styling from the previous binding.
     */
    fun bindContest(contest: Tournament?) {
        this.contest = contest
        setHeaderImage(contest)
        setHeaderTextFields(contest)
        setBackgroundImage(contest)
        setIconImage(contest)
        setTextColor(contest)
        setBottomTextFields(contest)

        setGuaranteedFlag(contest)
        setMaxEntryFlag(contest)

        setCutoffTicker(contest)
        setProgressBar(contest)
        setEntered(draftsDataManager.hasUserReachedMaxEntries(contest ?: return))
    }

    /**
     * Bar colour is the contest's subtext colour if set, else the sport colour. Progress is an
     * integer percentage: 37 active of 150 max gives 3700 / 150 = 24. A null contest gives 0 / 100
     * = 0. From API 24 the change is animated.
     */
    private fun setProgressBar(contest: Tournament?) {
        val pbColor = if (contest != null && !contest.subtextColor.isNullOrEmpty()) {
            Color.parseColor(contest.subtextColor)
        } else {
            sportResourceProvider.getColorFromId(contest?.sportId)
        }
        tournament_item_progress.progressTintList = ColorStateList.valueOf(pbColor)
        tournament_item_progress.progressBackgroundTintList = ResourcesCompat.getColorStateList(resources, R.color.graye6, null)
        val progres = ((contest?.let { it.activeParticipants * 100 } ?: 0) / (contest?.maxParticipants ?: 100))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tournament_item_progress.setProgress(progres, true)
        } else {
            tournament_item_progress.progress = progres
        }
    }

    private fun setMaxEntryFlag(contest: Tournament?) {
        // Shown only for a positive maxEntries; a null contest or a limit of 0 hides the flag.
        if ((contest?.let { it.maxEntries } ?: 0) > 0) {
            tournament_item_entry_max_flag.setReversed()
            tournament_item_entry_max_flag.visibility = View.VISIBLE
            tournament_item_entry_max_flag.setText(context.getString(R.string.entry_max, contest?.maxEntries))
            tournament_item_entry_max_flag.setBackgroundColor(entryMaxColor)
            // Takes the card's elevation so the flag is not placed below the card in z order.
            ViewCompat.setElevation(tournament_item_entry_max_flag, ViewCompat.getElevation(tournament_item_card))
        } else {
            tournament_item_entry_max_flag.visibility = View.GONE
        }
    }

    private fun setGuaranteedFlag(contest: Tournament?) {
        if (contest?.isGuaranteedPrizePool == true) {
            tournament_item_flag.visibility = View.VISIBLE
            tournament_item_flag.setText(R.string.flag_guaranteed)
            tournament_item_flag.setBackgroundColor(guaranteedColor)
            ViewCompat.setElevation(tournament_item_flag, ViewCompat.getElevation(tournament_item_card))
        } else {
            tournament_item_flag.visibility = View.GONE
        }
    }

    /***
     * BOTTOM BANNER
     */
    private fun setBottomTextFields(contest: Tournament?) {
        // Both counts go through formatTournamentTruncation, so 250000 seats print as "250K" and
        // the text reads like "1200/250K".
        tournament_item_participants.text = java.lang.String.format("%s/%s",
                formatTournamentTruncation(contest?.activeParticipants?.toDouble() ?: 0.0), formatTournamentTruncation(contest?.maxParticipants?.toDouble() ?: 0.0))
        tournament_item_entry_cost.text = CashFormatter.currency(contest?.entryCost ?: 0.0)
        // The prize uses the US currency formatter, so 250000 prints "$250K" and 1250000 rounds
        // half up to "$1.3M".
        tournament_item_prizes.text = formatTournamentTruncation(contest?.prize ?: 0.0, true)
    }

    /**
     * A non-empty textColor recolours the ten main labels; otherwise they keep their current
     * colour. The subtext always gets a colour: the contest's subtextColor if non-empty, else the
     * sport colour.
     */
    private fun setTextColor(contest: Tournament?) {
        if (contest?.textColor != null) {
            val textColor = contest.textColor
            if (textColor != null && textColor.length > 0) {
                val color = Color.parseColor(contest.textColor)
                tournament_item_header.setTextColor(color)
                tournament_item_countdown.setTextColor(color)
                tournament_item_entry_cost.setTextColor(color)
                tournament_item_participants.setTextColor(color)
                tournament_item_prize_text.setTextColor(color)
                tournament_item_prizes.setTextColor(color)
                tournament_item_entry_cost_key.setTextColor(color)
                tournament_item_countdown_key.setTextColor(color)
                tournament_item_prizes_key.setTextColor(color)
                tournament_item_participants_key.setTextColor(color)
            }
        }

        if (contest != null && contest.subtextColor != null) {
            val subTextColor = contest.subtextColor
            if (subTextColor != null && subTextColor.length > 0) {
                tournament_item_subtext.setTextColor(Color.parseColor(contest.subtextColor))
            } else {
                tournament_item_subtext.setTextColor(sportResourceProvider.getColorFromId(contest?.sportId))
            }
        } else {
            tournament_item_subtext.setTextColor(sportResourceProvider.getColorFromId(contest?.sportId))
        }
    }

    /**
     * With an empty URL no load is started, so the view keeps whatever image it already held.
     */
    private fun setIconImage(contest: Tournament?) {
        if (!TextUtils.isEmpty(contest?.iconImageUrl)) {
            imageLoader.load(contest?.iconImageUrl)
                    .into(tournament_item_image)
        }
    }

    private fun setBackgroundImage(contest: Tournament?) {
        if (!TextUtils.isEmpty(contest?.backgroundImageUrl)) {
            imageLoader.load(contest?.backgroundImageUrl)
                    .into(tournament_item_background_image)
        }
    }

    /***
     * TOP BANNER
     */
    private fun setHeaderTextFields(contest: Tournament?) {
        tournament_item_prize_text.text = contest?.prizeText
        tournament_item_subtext.text = contest?.subtext
        tournament_item_header.text = contest?.name
    }

    /**
     * A header image replaces the text header, so the prize text, subtext and name are hidden
     * while it is shown.
     */
    private fun setHeaderImage(contest: Tournament?) {
        if (!TextUtils.isEmpty(contest?.headerImage)) {
            imageLoader.load(contest?.headerImage)
                    .into(tournament_item_background_image)
            setHeaderVis(false)
        } else {
            setHeaderVis(true)
        }
    }

    /***
     * COUNTDOWN STUFFS
     */
    private fun setCutoffTicker(contest: Tournament?) {
        // Stops any countdown from a previous binding before deciding whether to start a new one.
        tickerJob?.cancel()
        // A countdown appears only while the cutoff is in the future and less than a week away.
        if (contest != null && contest.cutoffTime != null && lessThanOneWeek(contest.cutoffTime as Date)) {
            tournament_item_countdown_container.visibility = View.VISIBLE
            tickerJob = GlobalScope.launch {
                // ticks once per second to refresh the countdown
                val tickerChannel = ticker(DateUtils.SECOND_IN_MILLIS, 0L, coroutineContext)
                consumeTimeForCountdown(tickerChannel)
            }
        } else {
            tournament_item_countdown_container.visibility = View.GONE
        }
    }

    /**
     * Starts a child of the caller's job on the default dispatcher, so cancelling tickerJob stops
     * it. It waits for the first tick, then for each tick posts one refresh to the main thread
     * until the job is no longer active.
     */
    internal suspend fun consumeTimeForCountdown(ticker: ReceiveChannel<Unit>) {
        GlobalScope.launch(coroutineContext + Dispatchers.Default) {
            val job = this
            if (!job.isActive) {
                return@launch
            }
            var lastFrame = System.currentTimeMillis()
            ticker.receive()
            do {
                val dt = System.currentTimeMillis() - lastFrame
                lastFrame += dt
                launch(Dispatchers.Main) {
                    val time = clock.currentTimeMillis()
                    // A missing cutoff counts as infinitely far away, giving the black or
                    // text-colour branch.
                    val ms = contest?.cutoffTime?.time?.minus(time) ?: Long.MAX_VALUE

                    // At or past the cutoff the countdown is hidden and that tick changes nothing
                    // else; later ticks keep posting until the job is cancelled.
                    if (ms <= 0) {
                        tournament_item_countdown_container.visibility = View.GONE
                        return@launch
                    } else if (ms < DateUtils.HOUR_IN_MILLIS * 2) {
                        tournament_item_countdown.setTextColor(if (!contest?.subtextColor.isNullOrEmpty()) Color.parseColor(contest?.subtextColor) else red)
                    } else {
                        tournament_item_countdown.setTextColor(if (!contest?.textColor.isNullOrEmpty()) Color.parseColor(contest?.textColor) else black)
                    }

                    // Splits the remainder into units, taking each larger unit off before the
                    // next. For example, 93,784,000 ms gives 1 day, 2 h, 3 min, 4 s.
                    var t = ms
                    val days = TimeUnit.MILLISECONDS.toDays(t)
                    t -= TimeUnit.DAYS.toMillis(days)
                    val hours = TimeUnit.MILLISECONDS.toHours(t)
                    t -= TimeUnit.HOURS.toMillis(hours)
                    val minutes = TimeUnit.MILLISECONDS.toMinutes(t)
                    t -= TimeUnit.MINUTES.toMillis(minutes)
                    val seconds = TimeUnit.MILLISECONDS.toSeconds(t)

                    val remainingTime: String
                    // The example above prints "1:02:03:04"; under a day, 3,723,000 ms prints
                    // "01:02:03".
                    if (days >= 1) {
                        remainingTime = java.lang.String.format(stringFormatWithDays, days, hours, minutes, seconds)
                    } else {
                        remainingTime = java.lang.String.format(stringFormat, hours, minutes, seconds)
                    }

                    tournament_item_countdown.text = remainingTime
                }
            } while (job.isActive && ticker.receive() != null)
        }
    }

    private fun setHeaderVis(headerVis: Boolean) {
        val vis = if (headerVis) View.VISIBLE else View.GONE
        tournament_item_prize_text.visibility = vis
        tournament_item_subtext.visibility = vis
        tournament_item_header.visibility = vis
    }

    /**
     * Entered cards fade their texts, flag and icon to 20% opacity, grey out both images with a
     * zero-saturation colour matrix and show the entered badge. Not entered restores full opacity
     * and clears the filters.
     */
    private fun setEntered(entered: Boolean) {
        val alpha: Float
        if (entered) {
            alpha = 0.2f
            tournament_item_entered.setImageResource(R.drawable.entered_large)
            val filter: ColorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
            tournament_item_background_image.colorFilter = filter
            tournament_item_image.colorFilter = filter
        } else {
            alpha = 1f
            tournament_item_background_image.colorFilter = null
            tournament_item_image.colorFilter = null
        }
        tournament_item_entered.visibility = if (entered) View.VISIBLE else View.GONE
        tournament_item_subtext.alpha = alpha
        tournament_item_entry_cost.alpha = alpha
        tournament_item_participants.alpha = alpha
        tournament_item_header.alpha = alpha
        tournament_item_prizes.alpha = alpha
        tournament_item_flag.alpha = alpha
        tournament_item_prize_text.alpha = alpha
        tournament_item_entry_cost.alpha = alpha
        tournament_item_image.alpha = alpha
        tournament_item_header.alpha = alpha
    }


    /***
     * UTIL
     */
    private fun lessThanOneWeek(cutoffTime: Date?): Boolean {
        val time = clock.currentTimeMillis()
        val timeRemaining = cutoffTime?.time?.minus(time) ?: Long.MAX_VALUE
        return timeRemaining < DateUtils.WEEK_IN_MILLIS && timeRemaining > 0

    }

    /**
     * Uses the default-locale number format, or the US currency format when isCurrency is set,
     * with at most one fraction digit rounded half up, so 1250000 becomes "1.3M".
     */
    private fun formatTournamentTruncation(toFormat: Double, isCurrency: Boolean = false): String {
        var InputFormat = toFormat
        var instance: NumberFormat
        val truncator: String
        instance = NumberFormat.getInstance()
        if (isCurrency) {
            instance = NumberFormat.getCurrencyInstance(Locale.US)
        }
        instance.maximumFractionDigits = 1
        instance.roundingMode = RoundingMode.HALF_UP
        // Picks a suffix by magnitude. For example, 250000 prints "250K" and 1500000 prints
        // "1.5M", since a decimal is kept only for millions. 45678 prints with no suffix and no
        // decimals. An amount with a fraction gets no "K" suffix, as only whole numbers match.
        if (InputFormat % 1 == 0.0 && InputFormat in 100000.0..999999.0) {
            instance.maximumFractionDigits = 0
            truncator = "K"
            InputFormat /= 1000.0
        } else if (InputFormat >= 1000000) {
            truncator = "M"
            InputFormat /= 1000000.0
        } else {
            instance.maximumFractionDigits = 0
            truncator = ""
        }
        return instance.format(InputFormat) + truncator
    }

    /**
     * Clears the entered styling without rebinding the rest of the card.
     */
    fun hideEntered() {
        setEntered(false)
    }

    /**
     * Removing the listener also stops the scroll and selection events sent to the bus.
     */
    fun setNotClickable() {
        setOnTouchListener(null)
    }

    /**
     * Countdown patterns: hours, minutes and seconds padded to two digits, with an unpadded day
     * count in front when at least one day is left.
     */
    internal val stringFormat = "%02d:%02d:%02d"
    internal val stringFormatWithDays = "%01d:%02d:%02d:%02d"

    //lifecycle stuff
    fun destroy() {
        // Cancels the countdown and its children at once, then waits for completion on a
        // background coroutine so the caller is not blocked.
        tickerJob?.cancel()
        tickerJob?.cancelChildren()
        GlobalScope.launch(Dispatchers.Default) {
            tickerJob?.cancelAndJoin()
        }
    }
}
