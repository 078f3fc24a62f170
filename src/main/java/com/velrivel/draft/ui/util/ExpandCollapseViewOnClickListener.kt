/*
 * Builds a click listener that toggles a content view between gone and visible. It animates the
 * layout change inside root, rotates the icon and swaps the label text between expand and
 * collapse.
 */
package com.velrivel.draft.ui.util

import android.graphics.Paint
import android.support.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.velrivel.draft.R

class ExpandCollapseViewOnClickListener {

    companion object {

        fun getListener(root: ViewGroup,
                        expandTextView: TextView,
                        contentView: View,
                        expandIcon: ImageView): View.OnClickListener {
            return View.OnClickListener {
                // Must come before the visibility change so the transition records the starting
                // layout.
                TransitionManager.beginDelayedTransition(root)
                // OR keeps the existing paint flags, and repeating it on later clicks changes
                // nothing.
                expandTextView.paintFlags = expandTextView.paintFlags or Paint.UNDERLINE_TEXT_FLAG

                // Only GONE counts as collapsed; an INVISIBLE view is treated as expanded and is
                // set to GONE.
                if (contentView.visibility == View.GONE) {
                    // it is the clicked view; without a view or context the label becomes null.
                    expandTextView.text = it?.context?.getString(R.string.collapse)
                    expandIcon.animate().rotation(180f).start()
                    contentView.visibility = View.VISIBLE
                } else {
                    expandTextView.text = it?.context?.getString(R.string.expand)
                    expandIcon.animate().rotation(0F).start()
                    contentView.visibility = View.GONE
                }
            }
        }
    }
}
