/*
 * ViewPager in which swiping and animated page changes can each be turned off through XML
 * attributes, both on by default.
 */
package com.velrivel.draft.ui.widgets

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent
import com.velrivel.draft.R

class DraftViewPager(context : Context, attrs : AttributeSet?)
    : ViewPager(context, attrs) {
    val isSwipeable : Boolean
    val shouldAnimate : Boolean

    init {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.DraftViewPager, 0, 0)
        isSwipeable = a.getBoolean(R.styleable.DraftViewPager_swipeable, true)
        shouldAnimate = a.getBoolean(R.styleable.DraftViewPager_animateTransitions, true)
    }

    /**
     * When not swipeable, returns false without calling super, so the pager neither consumes nor
     * intercepts drags and child views still receive them.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return isSwipeable && super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return isSwipeable && super.onInterceptTouchEvent(ev)
    }

    override fun setCurrentItem(item: Int) {
        setCurrentItem(item, shouldAnimate)
    }

    /**
     * Animates only if both the caller and shouldAnimate allow it; setCurrentItem(2, true) with
     * animateTransitions false jumps straight to page 2.
     */
    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        super.setCurrentItem(item, smoothScroll && shouldAnimate)
    }
}
