/*
 * Turns a floating action button into an expanding search bar and publishes the typed query as a
 * debounced stream. Tapping the fab or its label toggles between open and closed. Opening grows a
 * circular reveal of the background from the fab, then shows and fades in the text field. Closing
 * fades the field out and shrinks the reveal back to that point. The reveal center is computed in
 * onLayout. The text subscription exists only while the widget is attached to a window. dunkLayout
 * collapses and closes the widget and blocks reopening until pullUpLayout is called.
 */
package com.velrivel.draft.ui.widgets

import android.animation.Animator
import android.content.Context
import android.support.design.widget.FloatingActionButton
import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.support.transition.TransitionManager
import android.support.v4.content.res.ResourcesCompat
import android.util.AttributeSet
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.TextView

import com.jakewharton.rxbinding.widget.RxTextView
import com.velrivel.draft.R
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.ui.util.KeyboardUtils
import com.velrivel.draft.ui.util.SimpleAnimationListener

import java.util.concurrent.TimeUnit

import kotlin.math.roundToInt

import rx.Observable
import rx.Subscription
import rx.subjects.PublishSubject

import timber.log.Timber

class SearchFabWidget(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Length in milliseconds of both circular reveals; alphaDuration also times the text fades and
     * the dunk and pull-up scaling.
     */
    val revealDuration = 700L
    val alphaDuration = 300L

    /**
     * Backs searchSubject and is fed only by the subscription made in onAttachedToWindow, so
     * nothing is emitted while the widget is detached.
     */
    private val searchTextSubject = PublishSubject.create<String>()
    private var startingPointX: Int = 0
    private var startingPointY: Int = 0
    /**
     * Set by dunkLayout and cleared by pullUpLayout; while true, fab taps cannot open the search.
     */
    private var dunked = false

    private var searchSub: Subscription? = null

    private lateinit var alphaAnimation: AlphaAnimation
    private lateinit var reverseAlphaAnimation: AlphaAnimation

    init {
        FrameLayout.inflate(context,R.layout.widget_expanding_search_fab, this)

        // The background's visibility acts as the open or closed state. Only INVISIBLE opens, and
        // any other value closes. It becomes INVISIBLE only when the closing reveal ends.
        findViewById<FloatingActionButton>(R.id.fab).setOnClickListener {
            if (findViewById<View>(R.id.search_background).visibility == View.INVISIBLE) {
                onFabSelected()
            } else {
                onCloseSelected()
            }
        }

        alphaAnimation = AlphaAnimation(0.0f, 1.0f)
        alphaAnimation.duration = alphaDuration
        // fillAfter keeps the text layout fully opaque once the fade-in finishes instead of
        // returning to its prior alpha.
        alphaAnimation.fillAfter = true

        reverseAlphaAnimation = AlphaAnimation(1.0f, 0.0f)
        reverseAlphaAnimation.duration = alphaDuration
        // The text layout and clear button are set to GONE only when the fade-out finishes, so
        // they stay on screen while fading.
        reverseAlphaAnimation.setAnimationListener(object : SimpleAnimationListener() {
            override fun onAnimationEnd(animation: Animation?) {
                findViewById<TextInputLayout>(R.id.search_text_layout).visibility = View.GONE
                findViewById<TextView>(R.id.search_clear).visibility = View.GONE
            }
        })

        findViewById<TextView>(R.id.search_clear).setOnClickListener { clearText() }
        // The fab's word beside it (Search, or Close while open) taps it too.
        findViewById<TextView>(R.id.fab_label).setOnClickListener { findViewById<FloatingActionButton>(R.id.fab).performClick() }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Reveal starts at the horizontal center of the fab, vertically centered in the widget.
        val w = width
        // Worked example: with width 1080 and a 112-wide fab at x 944, the fab center is 1000, so
        // margin is 1080 - 1000 = 80 and startingPointX becomes 1000.
        val margin = w - (findViewById<FloatingActionButton>(R.id.fab).width / 2 + findViewById<FloatingActionButton>(R.id.fab).x.roundToInt())
        startingPointX = w - margin
        startingPointY = height / 2
    }

    fun onCloseSelected() {
        KeyboardUtils.forceCloseKeyboard(findViewById<TextInputLayout>(R.id.search_text_layout))

        // The delayed transition animates the icon and label swap that follows.
        TransitionManager.beginDelayedTransition(this)
        findViewById<FloatingActionButton>(R.id.fab).setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_search_white_24dp, null))
        findViewById<TextView>(R.id.fab_label).text = "Search"

        // The radius runs from the full width down to zero, at the same center used by the opening
        // reveal.
        val anim = ViewAnimationUtils.createCircularReveal(findViewById<View>(R.id.search_background), startingPointX, startingPointY, width.toFloat(), 0f)
        anim.duration = revealDuration
        anim.addListener(object : SimpleAnimationListener() {
            override fun onAnimationStart(animation: Animator?) {
                findViewById<TextInputLayout>(R.id.search_text_layout).startAnimation(reverseAlphaAnimation)
            }

            override fun onAnimationEnd(animation: Animator?) {
                // A reveal ending at radius zero leaves the view VISIBLE, so it is hidden here;
                // the fab click listener reads this to make the next tap open.
                findViewById<View>(R.id.search_background).visibility = View.INVISIBLE
            }
        })
        anim.start()
    }

    fun clearText() {
        // Empties the query; after the debounce the subscription emits an empty string to
        // searchSubject.
        findViewById<TextInputEditText>(R.id.search_text_input).setText("")
    }

    private fun onFabSelected() {
        // A dunked widget ignores open requests until pullUpLayout clears the flag.
        if (dunked) return

        TransitionManager.beginDelayedTransition(this)
        findViewById<FloatingActionButton>(R.id.fab).setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_close_white_24dp, null))
        findViewById<TextView>(R.id.fab_label).text = "Close"

        // circular reveal from the fab
        findViewById<View>(R.id.search_background).visibility = View.VISIBLE
        // The background is made visible before the reveal so the growing circle is drawn; the
        // radius grows from zero to the widget width.
        val anim = ViewAnimationUtils.createCircularReveal(findViewById<View>(R.id.search_background), startingPointX, startingPointY, 0f, width.toFloat())
        anim.duration = revealDuration
        anim.addListener(object : SimpleAnimationListener() {
            override fun onAnimationEnd(animation: Animator?) {
                // The text field and clear button appear only once the background is fully
                // revealed, then fade in.
                findViewById<TextInputLayout>(R.id.search_text_layout).visibility = View.VISIBLE
                findViewById<TextView>(R.id.search_clear).visibility = View.VISIBLE
                findViewById<TextInputLayout>(R.id.search_text_layout).startAnimation(alphaAnimation)
            }
        })
        anim.start()
    }

    /**
     * Read-only view of the query stream; for example, typing "abc" quickly yields a single "abc"
     * 250 ms after the last keystroke.
     */
    val searchSubject: Observable<String>
        get() = searchTextSubject.asObservable()

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping the subscription stops emissions to searchSubject; a new one is made on the
        // next attach.
        SubscriptionHelper.unsubscribe(searchSub)
        searchSub = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // After 250 ms without a change, the field's current text is read and emitted. An error is
        // only logged, and that ends this subscription until the next attach.
        searchSub = RxTextView.afterTextChangeEvents(findViewById<TextInputEditText>(R.id.search_text_input))
                .debounce(250, TimeUnit.MILLISECONDS)
                .subscribe(
                        {
                            searchTextSubject.onNext(findViewById<TextInputEditText>(R.id.search_text_input).text.toString())
                        },
                        { Timber.e(it.message) }
                )
    }

    fun dunkLayout() {
        dunked = true
        // The widget collapses vertically, and once the scale reaches zero the search is closed.
        animate().scaleY(0f).setInterpolator(AccelerateDecelerateInterpolator()).setListener(object : SimpleAnimationListener() {
            override fun onAnimationEnd(animation: Animator?) {
                onCloseSelected()
            }
        }).duration = alphaDuration
        findViewById<TextInputEditText>(R.id.search_text_input).isEnabled = false
    }

    fun pullUpLayout() {
        // Does nothing unless dunkLayout ran first. It re-enables input and scales back to full
        // height, but does not reopen the search.
        if (!dunked) return
        dunked = false
        findViewById<TextInputEditText>(R.id.search_text_input).isEnabled = true
        animate().scaleY(1f).setInterpolator(AccelerateDecelerateInterpolator()).duration = alphaDuration
    }

}
