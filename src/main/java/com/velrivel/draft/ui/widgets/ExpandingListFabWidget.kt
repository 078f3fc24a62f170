/*
 * Turns a fab into an expanding list. Tapping the fab scales up a colour fill and the list,
 * shrinks the fab and its label, and fades in a scrim; tapping the scrim reverses each step. Views
 * become VISIBLE when a grow starts and GONE when a shrink ends, so the list's visibility serves
 * as the open state. Subclasses supply the provider and the elements.
 */
package com.velrivel.draft.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout

import com.velrivel.draft.R
import kotlinx.android.synthetic.main.widget_expanding_list_fab.view.*

abstract class ExpandingListFabWidget<T, Y: ExpandingListFabItemProvider<T>>(context: Context, attrs: AttributeSet?): FrameLayout(context, attrs) {

    init {
        FrameLayout.inflate(context, R.layout.widget_expanding_list_fab, this)
        // Opens only while the list is hidden; once the list is showing, further fab taps are
        // ignored.
        fab.setOnClickListener {
            if (list.visibility != View.VISIBLE) {
                onFabSelected()
            }
        }
        // The fab's word beside it, Days, taps it too.
        fab_label.setOnClickListener { fab.performClick() }
        // The scrim only closes; a tap while the list is not VISIBLE does nothing.
        scrim.setOnClickListener {
            if (list.visibility == View.VISIBLE) {
                onFabCloseSelected()
            }
        }
    }

    // Pivots are reset after each layout because width and height are only known then; without
    // this, scaling would use the default centre pivot.
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        setPivotsToBottomLeft(color_fill)
        setPivotsToBottomLeft(list)
    }

    // Puts the pivot at the bottom-right corner: a 300x400 view gets pivot (300, 400), so the fill
    // and list grow out of that corner.
    private fun setPivotsToBottomLeft(view: View) {
        view.pivotX = view.width.toFloat()
        view.pivotY = view.height.toFloat()
    }

    fun hideFab() {
        scaleDown(fab)
        scaleDown(fab_label)
    }

    fun showFab() {
        scaleUp(fab)
        scaleUp(fab_label)
    }

    private fun onFabSelected() {
        scaleUp(color_fill)
        scaleUp(list)
        hideFab()
        alphaIn(scrim)
    }

    fun onFabCloseSelected() {
        // Skips once the fill is GONE, which only happens when its scale-down ends, so closing an
        // already closed widget does nothing.
        if (color_fill.visibility != View.GONE) {
            scaleDown(color_fill)
            scaleDown(list)
            showFab()
            alphaOut(scrim)
        }
    }

    abstract fun setProvider(itemProvider: Y)

    abstract fun setElements(items: T)

    // Scale is forced to 0 first so each grow starts fully collapsed, whatever the view's current
    // scale.
    private fun scaleUp(toAnimate: View): ViewPropertyAnimator {
        toAnimate.scaleX = 0f
        toAnimate.scaleY = 0f
        return toAnimate.animate().scaleX(1f)
            .scaleY(1f)
            .setDuration(SCALE_ANIM_DURATION)
            .withStartAction { toAnimate.visibility = View.VISIBLE }
    }

    // Starts from full size and sets GONE only at the end, so the view stays visible while it
    // shrinks.
    private fun scaleDown(toAnimate: View): ViewPropertyAnimator {
        toAnimate.scaleX = 1f
        toAnimate.scaleY = 1f
        return toAnimate.animate().scaleX(0f)
            .scaleY(0f)
            .setDuration(SCALE_ANIM_DURATION)
            .withEndAction { toAnimate.visibility = View.GONE }
    }

    // Fades keep the animator's default duration rather than SCALE_ANIM_DURATION, and they start
    // from the current alpha.
    private fun alphaIn(toAnimate: View): ViewPropertyAnimator {
        return toAnimate.animate().alpha(1f)
            .withStartAction { toAnimate.visibility = View.VISIBLE }
    }

    private fun alphaOut(toAnimate: View): ViewPropertyAnimator {
        return toAnimate.animate().alpha(0f)
            .withEndAction { toAnimate.visibility = View.GONE }
    }

    companion object {
        const val SCALE_ANIM_DURATION = 200L
    }

}
