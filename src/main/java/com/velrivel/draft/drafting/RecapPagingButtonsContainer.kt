/*
 * Builds a row of paging buttons inside a ConstraintLayout that inflates a fixed layout, with one
 * TextView per recap page. The buttons are placed in a horizontal chain between vertical
 * guidelines at 20% and 80% of the width. Each button is recorded by its page position so that
 * setSelectedItem can highlight it, and a tap reports that position to the listener, which must be
 * assigned before any tap.
 */
package com.velrivel.draft.drafting

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.constraint.Guideline
import android.support.v4.widget.TextViewCompat
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.velrivel.draft.R
import com.velrivel.draft.drafting.BaseRecapFragment.RecapPagingItem

class RecapPagingButtonsContainer: ConstraintLayout {

    lateinit var listener: RecapPagingCallback
    private val dataSetIndexToView = mutableMapOf<Int, View>()

    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs) {
        ConstraintLayout.inflate(context, R.layout.layout_recap_paging_buttons, this)
    }

    fun setSelectedItem(position: Int) {
        // The range is inclusive, so the last index equals childCount; getChildAt returns null
        // there and the ?. skips it.
        for(index in 0..childCount) {
            getChildAt(index)?.isSelected = false
        }
        dataSetIndexToView[position]?.isSelected = true
    }

    /**
     * The chain logic assumes each item's position equals its list index, so with positions 0, 1,
     * 2 button 0 starts at the left guide, button 1 links both ways to button 0, and button 2
     * links to button 1 and ends at the right guide.
     */
    fun addPagingViews(items : List<RecapPagingItem>) {
        // Only the first item sees -1, and the position-0 branch never reads it.
        var lastViewId = -1
        val leftGuide = Guideline(context).apply {
            val leftGuide = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                guidePercent = 0.2f
                orientation = LayoutParams.VERTICAL

                validate()
            }
            layoutParams = leftGuide
            id = View.generateViewId()
        }
        addView(leftGuide)

        val rightGuide = Guideline(context).apply {
            val rightGuide = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                guidePercent = 0.8f
                orientation = LayoutParams.VERTICAL

                validate()
            }
            layoutParams = rightGuide
            id = View.generateViewId()
        }
        addView(rightGuide)

        val set = ConstraintSet()
        items.forEach {pagingItem ->
            val button = TextView(context)
            button.text = pagingItem.name
            button.id = View.generateViewId()
            // Width 0 lets several buttons share the space between the guides, and a single button
            // wraps its text and is centred between both guides.
            val params = LayoutParams(if(items.size == 1) LayoutParams.WRAP_CONTENT else 0, LayoutParams.WRAP_CONTENT)
            TextViewCompat.setTextAppearance(button, R.style.Recap_Paging_Button)
            addView(button, params)

            // The set is cloned after each addView so that it includes the new button, and
            // applying it then keeps the earlier buttons' links.
            set.clone(this)

            if(pagingItem.position == 0) {
                if(items.size > 1) {
                    set.connect(button.id, ConstraintSet.START, leftGuide.id, ConstraintSet.START)
                    set.setHorizontalChainStyle(button.id, ConstraintSet.CHAIN_SPREAD_INSIDE)
                } else {
                    set.connect(button.id, ConstraintSet.START, leftGuide.id, ConstraintSet.START)
                    set.connect(button.id, ConstraintSet.END, rightGuide.id, ConstraintSet.END)
                }
            } else if(pagingItem.position != 0 && pagingItem.position == items.size - 1) {
                set.connect(button.id, ConstraintSet.START, lastViewId, ConstraintSet.END)
                set.connect(button.id, ConstraintSet.END, rightGuide.id, ConstraintSet.END)
                set.connect(lastViewId, ConstraintSet.END, button.id, ConstraintSet.START)
            } else {
                set.connect(button.id, ConstraintSet.START, lastViewId, ConstraintSet.END)
                set.connect(lastViewId, ConstraintSet.END, button.id, ConstraintSet.START)
            }

            lastViewId = button.id

            set.applyTo(this)

            dataSetIndexToView[pagingItem.position] = button

            button.setOnClickListener {listener.onPageSelected(pagingItem.position)}
        }

    }
}
