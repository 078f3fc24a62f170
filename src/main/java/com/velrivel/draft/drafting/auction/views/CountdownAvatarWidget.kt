/*
 * A custom layout that shows a player avatar ringed by a circular countdown, with an optional
 * injury badge and a seconds label. The constructor inflates the layout, gets TickerProvider,
 * Clock and User injected and resolves six colors. bind and setHeadShot store state, and setTimer
 * starts a ticker whose values drive the label, the track colors through setTrackAlertMode and
 * setTrackColors, and the ring's progress. One ticker subscription is kept in timerSub: a new
 * timer replaces it, a null timer clears it, and it is released when the view leaves its window.
 */
package com.velrivel.draft.drafting.auction.views

import android.content.Context
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.support.v4.content.res.ResourcesCompat
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.velrivel.draft.R
import com.velrivel.draft.models.Draft
import com.velrivel.draft.models.Headshot
import com.velrivel.draft.models.InjuryStatus
import com.velrivel.draft.models.ParcelableDate
import com.velrivel.draft.models.User
import com.velrivel.draft.support.Clock
import com.velrivel.draft.support.DraftSchedulers
import com.velrivel.draft.support.Injector
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.support.TickerProvider
import com.velrivel.draft.ui.widgets.AvatarWidget
import com.velrivel.draft.ui.widgets.RoundedRectDrawable
import rx.Subscription
import timber.log.Timber
import javax.inject.Inject

class CountdownAvatarWidget : ConstraintLayout {
    var draft: Draft? = null

    @Inject
    lateinit var tickerProvider: TickerProvider

    @Inject
    lateinit var clock: Clock

    @Inject
    lateinit var user: User

    private var headshot: Headshot? = null

    /**
     * Holds the running ticker so a later setTimer call or detaching from the window can cancel
     * it.
     */
    var timerSub: Subscription? = null

    /**
     * Each color comes as a pair: the bold one paints the filled arc and the transparent one
     * paints the empty track behind it.
     */
    private var redBold = 0
    private var redTransparent = 0
    private var greenBold = 0
    private var greenTransparent = 0
    private var blueBold = 0
    private var blueTransparent = 0

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.countdown_avatar_view, this)

        // Must run before setTimer, which reads the lateinit clock and tickerProvider; reading
        // them before injection throws.
        Injector.obtain(context).inject(this)

        redBold = ResourcesCompat.getColor(resources, R.color.error_red, null)
        redTransparent = ResourcesCompat.getColor(resources, R.color.error_red_aa, null)
        greenBold = ResourcesCompat.getColor(resources, R.color.green, null)
        greenTransparent = ResourcesCompat.getColor(resources, R.color.green_aa, null)
        blueBold = ResourcesCompat.getColor(resources, R.color.primary, null)
        blueTransparent = ResourcesCompat.getColor(resources, R.color.primary_aa, null)


        findViewById<CircularProgressBar>(R.id.countdown_progress).apply {
            setBackgroundColor(greenTransparent)
            setColor(greenBold)
        }
    }

    fun bind(draft: Draft) {
        this.draft = draft
    }

    fun setHeadShot(headshot: Headshot) {
        this.headshot = headshot

        findViewById<AvatarWidget>(R.id.countdown_avatar).setHeadshot(headshot)

    }

    /**
     * A non-null date starts a fresh countdown toward that moment; null stops any countdown and
     * hides the ring and label.
     */
    fun setTimer(parcelableDate: ParcelableDate?) {
        parcelableDate?.let {
            val timerDate = it.time

            findViewById<CircularProgressBar>(R.id.countdown_progress).isVisible = true

            setTrackColors()

            // Milliseconds from now until the target, used as the ring's full scale; a target
            // 30,000 ms ahead gives 30000, and a past target gives a negative value.
            val timerTotal = (timerDate - clock.currentTimeMillis()).toFloat()

            findViewById<CircularProgressBar>(R.id.countdown_progress).apply {
                progressMax = timerTotal
                progress = 0f
            }

            // Cancels the previous ticker first so that two streams never update the same views at
            // once.
            timerSub?.unsubscribe()

            timerSub = tickerProvider
                .createProgressTicker(it)
                .compose(DraftSchedulers.applyDefault<Long>())
                .onBackpressureLatest()
                .subscribe(
                    {
                        // Each value is handled as milliseconds left, so the ring fills by
                        // timerTotal minus the value: with timerTotal 30000 and a value of 10000,
                        // progress goes to 20000, two thirds of the ring.
                        findViewById<TextView>(R.id.countdown_text).text = getSecondsFromMillis(it).toString()
                        setTrackAlertMode(it)
                        setProgressPercent(timerTotal-it)
                    },
                    {
                        Timber.e(it)
                    },
                    finally@{
                        // On completion the ring is filled to its maximum.
                        setProgressPercent(timerTotal)
                    }
                )

        } ?: run {
            timerSub?.unsubscribe()
            timerSub = null
            // INVISIBLE rather than GONE keeps the ring's space in the layout.
            findViewById<CircularProgressBar>(R.id.countdown_progress).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.countdown_text).isVisible = false
        }
    }

    /**
     * Both branches hide the label; only setTrackAlertMode shows it.
     */
    private fun setTrackColors() {
        // if the pick is a NOMINATION, or if the user's roster ID is equal to the team currently drafting
        // show the empty track in green
        if (draft?.isNominationEvent == true || draft?.currentRosterId == draft?.getDraftRoster(user.id)?.id) {
            findViewById<CircularProgressBar>(R.id.countdown_progress).apply {
                setBackgroundColor(greenTransparent)
                setColor(greenBold)
            }

            findViewById<TextView>(R.id.countdown_text).isVisible = false

            // otherwise, show it in blue
        } else {
            findViewById<CircularProgressBar>(R.id.countdown_progress).apply {
                setBackgroundColor(blueTransparent)
                setColor(blueBold)
            }

            findViewById<TextView>(R.id.countdown_text).isVisible = false
        }
    }

    /**
     * Switches to red and shows the label only in a nomination with at most 3 seconds in the
     * current minute; in every other case it restores the normal colors.
     */
    internal fun setTrackAlertMode(it: Long) {
        if (getSecondsFromMillis(it) <= 3 && draft?.isNominationEvent == true) {
            findViewById<CircularProgressBar>(R.id.countdown_progress).apply {
                setBackgroundColor(redTransparent)
                color = redBold
            }

            findViewById<TextView>(R.id.countdown_text).isVisible = true
        } else{
            setTrackColors()
        }
    }

    /**
     * Animates over 200 ms to a value on the same scale as progressMax set in setTimer.
     */
    internal fun setProgressPercent(progress: Float) {
        findViewById<CircularProgressBar>(R.id.countdown_progress).apply {
            this.setProgressWithAnimation(progress, 200)
        }
    }

    fun setInjuryStatus(injuryStatus: InjuryStatus?) {
        if (injuryStatus != null) {
            findViewById<TextView>(R.id.countdown_avatar_injury_status).isVisible = true
            findViewById<TextView>(R.id.countdown_avatar_injury_status).text = injuryStatus.description
            findViewById<TextView>(R.id.countdown_avatar_injury_status).background =
                RoundedRectDrawable(
                    resources,
                    Color.parseColor(injuryStatus.color)
                )
        } else {
            // Clears the text and background as well as hiding the badge, so a reused widget shows
            // nothing from the previous player.
            findViewById<TextView>(R.id.countdown_avatar_injury_status).isVisible = false
            findViewById<TextView>(R.id.countdown_avatar_injury_status).text = ""
            findViewById<TextView>(R.id.countdown_avatar_injury_status).background = null
        }
    }

    /**
     * Returns only the seconds within the current minute: 75,500 ms gives 75500 % 60000 = 15500,
     * then 15500 / 1000 = 15.
     */
    internal fun getSecondsFromMillis(millis: Long): Int {
        return (millis % 60000).toInt() / 1000
    }

    /**
     * Releases the ticker before the view is torn down so its callbacks stop touching detached
     * views.
     */
    override fun onDetachedFromWindow() {
        SubscriptionHelper.unsubscribe(timerSub)
        timerSub = null
        super.onDetachedFromWindow()
    }
}
