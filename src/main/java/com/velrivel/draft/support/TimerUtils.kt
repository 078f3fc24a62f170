/*
 * Formats countdown Time values into resource strings and picks timer text styles from the
 * remaining time and whether the user is the one picking. displayTimeWithAnim writes the text, and
 * when hours and minutes are zero and seconds are below NOTICE_TIME it fades the color back from a
 * faint version over 500 ms. The animator is kept in the view's tag so the next call cancels it
 * first. NOTICE_TIME is shared as the threshold by the style helpers and by vibrateOnNotice.
 */
package com.velrivel.draft.support

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Vibrator
import android.util.Property
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.velrivel.draft.R
import com.velrivel.draft.models.User
import java.util.Locale

object TimerUtils {

    /**
     * The first value is the delay before vibrating, so this gives two 100 ms pulses 150 ms apart.
     */
    val VIBRATION_PATTERN = longArrayOf(0, 100, 150, 100)
    /**
     * A repeat index of -1 plays the pattern once.
     */
    val VIBRATION_REPEAT = -1
    val NOTICE_TIME = 10

    /**
     * Lets ObjectAnimator drive setTextColor; set unwraps with !!, so a null value throws.
     */
    private val textColorProperty = object : Property<TextView, Int>(Int::class.java, "textColor") {
        override fun get(view: TextView): Int {
            return view.currentTextColor
        }

        override fun set(view: TextView, value: Int?) {
            view.setTextColor(value!!)
        }
    }

    /**
     * A running fade from an earlier call is cancelled first so it cannot overwrite the color set
     * here.
     */
    fun displayTimeWithAnim(view: TextView, time: Time, color: Int) {
        (view.tag as? ObjectAnimator)?.cancel()

        view.visibility = View.VISIBLE

        view.text = getFormattedTime(view.resources, time)

        // In the final seconds, drop to a faded color and animate back to the full color
        if (time.hours == 0 && time.minutes == 0 && time.seconds < NOTICE_TIME) {
            // Alpha 70 of 255 keeps the RGB, e.g. 0xFF2196F3 becomes 0x462196F3; the animation
            // then ramps back to the full color.
            view.setTextColor(Color.argb(70, Color.red(color), Color.green(color), Color.blue(color)))

            val fadeAnim = ObjectAnimator.ofInt(view, textColorProperty, color)
            fadeAnim.duration = 500
            // ArgbEvaluator blends each channel separately; plain int interpolation of packed
            // colors would pass through unrelated hues.
            fadeAnim.setEvaluator(ArgbEvaluator())
            fadeAnim.interpolator = LinearInterpolator()
            fadeAnim.start()

            view.tag = fadeAnim
        }

    }

    fun getStyleForBoldTime(time: Time): Int {
        return if (time.hasLessThanNSeconds(NOTICE_TIME)) R.style.Draft_Card_Time_Red else R.style.Draft_Card_Time_Black
    }

    fun getStyleForColoredTimeWithoutGreen(user: User?, rosterUser: User?, time: Time): Int {
        val style = getStyleForColoredTime(user, rosterUser, time)
        // Same choice as getStyleForColoredTime, but green is mapped to black, leaving only red or
        // black.
        return if (style == R.style.Draft_Timer_Green) R.style.Draft_Timer_Black else style
    }

    fun getStyleForAuctionTime(time: Time, isBid: Boolean): Int {
        // Red only in the last 3 seconds and only while isBid is set.
        return if (time.hasLessThanNSeconds(3) && isBid) R.style.Draft_Timer_Red else R.style.Draft_Timer_Black
    }

    fun getStyleForColoredTime(user: User?, pick: User?, time: Time): Int {
        // Green requires both users present and equal ids; a null on either side never counts as
        // the user's own pick.
        val showGreen: Boolean = user != null && pick != null && user.id == pick.id

        // Near the deadline: red when it's the user's own pick or nobody is picking
        return if (time.hasLessThanNSeconds(NOTICE_TIME)) {
            if (showGreen || pick == null) R.style.Draft_Timer_Red else R.style.Draft_Timer_Black
        } else {
            if (showGreen) R.style.Draft_Timer_Green else R.style.Draft_Timer_Black
        }
    }

    fun displayTime(view: TextView, time: Time) {
        view.text = getFormattedTime(view.resources, time)
    }

    fun getTime(ctx: Context, time: Time): String {
        return getFormattedTime(ctx.resources, time)
    }

    fun vibrateOnNotice(context: Context, time: Time) {
        // Equality rather than < makes only the tick showing exactly NOTICE_TIME seconds vibrate,
        // not every tick below it.
        if (time.hours == 0 && time.minutes == 0 && time.seconds == NOTICE_TIME) {
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (vibrator.hasVibrator()) {
                vibrator.vibrate(VIBRATION_PATTERN, VIBRATION_REPEAT)
            }
        }
    }

    /**
     * With hours, minutes are zero-padded, e.g. 1h 5m 7s passes "1", "05", 7; without hours,
     * minutes stay unpadded.
     */
    private fun getFormattedTime(res: Resources, time: Time): String {
        return if (time.hours > 0)
            res.getString(R.string.countdown_timer_with_hours, time.hours.toString(), getMinutes(time), time.seconds)
        else
            res.getString(R.string.countdown_timer, time.minutes.toString(), time.seconds)
    }

    private fun getMinutes(time: Time): String {
        return if (time.hours > 0) String.format(Locale.getDefault(), "%02d", time.minutes) else time.minutes.toString()
    }
}
