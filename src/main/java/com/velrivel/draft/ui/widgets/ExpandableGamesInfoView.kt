/*
 * Builds a two-column table of key/value rows from an ExpandableGameInfoList, replacing all
 * previous content on each bind. A vertical guideline at half the width splits the columns. Each
 * row's two TextViews are added, then constrained by cloning the current constraints, linking them
 * below the previous row's left text and applying the set back. Header rows get the header text
 * style.
 */
package com.velrivel.draft.ui.widgets

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.constraint.Guideline
import android.support.v4.widget.TextViewCompat
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velrivel.draft.R
import com.velrivel.draft.api.responses.ParsedPlayerPoolGameInfo
import com.velrivel.draft.models.ExpandableGameInfoList
import com.velrivel.draft.models.ParsedSportScoringList
import com.velrivel.draft.models.ParsedSportScoringPair

class ExpandableGamesInfoView(context : Context, attrs : AttributeSet?) : ConstraintLayout(context, attrs) {
    init {
        View.inflate(context, R.layout.layout_expanding_info_view, this)
    }

    /**
     * Either argument must be non-null and implement ExpandableGameInfoList, or the cast throws.
     * removeAllViewsInLayout drops every child, including the views inflated in init and the rows
     * from an earlier bind.
     */
    fun bind(sportScoring: ParsedSportScoringList?) {
        removeAllViewsInLayout()
        setupViews(sportScoring as ExpandableGameInfoList)
    }

    fun bind(gamesInfo: ParsedPlayerPoolGameInfo?) {
        removeAllViewsInLayout()
        setupViews(gamesInfo as ExpandableGameInfoList)
    }

    private fun setupViews(expandableGameInfoList : ExpandableGameInfoList) {
        // The guideline anchors the right column; it is added before any row so that each cloned
        // set includes it.
        val guideline = Guideline(context)
        val guidelineLayout = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        guidelineLayout.guidePercent = 0.5f
        guidelineLayout.orientation = ConstraintLayout.LayoutParams.VERTICAL
        guidelineLayout.validate()
        guideline.layoutParams = guidelineLayout
        guideline.id = View.generateViewId()
        addView(guideline)

        val expandingInfoViewConstraints = ConstraintSet()
        // Holds the id of the previous row's left TextView; the first row does not use it and
        // anchors to the parent instead.
        var lastViewId = -1
        expandableGameInfoList.items.forEachIndexed { i, it : ParsedSportScoringPair ->
            val leftTv = TextView(context)
            val rightTv = TextView(context)

            if (it.isHeader) {
                TextViewCompat.setTextAppearance(leftTv, R.style.Sccoring_View_Header)
                TextViewCompat.setTextAppearance(rightTv, R.style.Sccoring_View_Header)
            }
            else {
                TextViewCompat.setTextAppearance(leftTv, R.style.Sccoring_View_Default)
                TextViewCompat.setTextAppearance(rightTv, R.style.Sccoring_View_Default)
            }

            leftTv.text = it.key
            // Ids are set before the views are added and cloned, because ConstraintSet.clone
            // requires every child to have an id.
            leftTv.id = View.generateViewId()
            rightTv.text = it.value
            rightTv.id = View.generateViewId()
            addView(leftTv, ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(rightTv, ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT))
            // Cloning after addView puts the new row's views into the set before they are
            // connected and applied.
            expandingInfoViewConstraints.clone(this)
            if (i > 0) {
                // Later rows stack under the previous left text and share its start edge, so only
                // the left column sets the vertical order.
                expandingInfoViewConstraints.connect(leftTv.id, ConstraintSet.TOP, lastViewId, ConstraintSet.BOTTOM)
                expandingInfoViewConstraints.connect(leftTv.id, ConstraintSet.START, lastViewId, ConstraintSet.START)

                expandingInfoViewConstraints.connect(rightTv.id, ConstraintSet.TOP, lastViewId, ConstraintSet.BOTTOM)
                expandingInfoViewConstraints.connect(rightTv.id, ConstraintSet.START, guideline.id, ConstraintSet.START)
            } else {
                expandingInfoViewConstraints.connect(leftTv.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                expandingInfoViewConstraints.connect(leftTv.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)

                expandingInfoViewConstraints.connect(rightTv.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                expandingInfoViewConstraints.connect(rightTv.id, ConstraintSet.START, guideline.id, ConstraintSet.END)
            }
            lastViewId = leftTv.id
            expandingInfoViewConstraints.applyTo(this)
        }
    }
}
