/*
 * Single row view that is bound either as an underlined slate header or as a contest type name
 * with its roster description, plus a check mark when that row is selected. The adapter picks
 * which bind call to make. Every bind call sets the underline flag and each child view's
 * visibility itself, because a recycled view may still carry the other row type's state.
 */
package com.velrivel.draft.ui.privatedraft

import android.content.Context
import android.graphics.Paint
import android.support.constraint.ConstraintLayout
import android.support.v4.content.res.ResourcesCompat
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import com.velrivel.draft.R
import com.velrivel.draft.models.DraftStyle
import com.velrivel.draft.support.CircleDrawable
import com.velrivel.draft.support.ContestHelper

import kotlinx.android.synthetic.main.private_draft_contest_type_view.view.*

class PrivateDraftContestTypeView(
        context: Context,
        attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    // Code-only constructor, used when the adapter creates rows without XML attributes.
    constructor(context: Context) : this(context, null)

    init {
        inflate(context, R.layout.private_draft_contest_type_view, this)
        // The row fills its parent's width and wraps its content's height.
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun bindContestType(model: PrivateDraftContestTypeModel) {
        // Only the series styles add a word: SERIES_LONG gives "Slow " and SERIES_SHORT gives
        // "Fast "; any other style or a null style gives an empty prefix.
        val prefix = model.contestType?.style?.let {
            when (it) {
                DraftStyle.SERIES_LONG -> "Slow "
                DraftStyle.SERIES_SHORT -> "Fast "
                else -> ""
            }
        } ?: ""
        // Example: SERIES_SHORT with a time window named "Evening" gives "Fast Evening", a window
        // with an empty name gives "Fast Standard", and BLIND_AUCTION always gives "Blind
        // Auction".
        val middle = if (model.contestType?.style == DraftStyle.BLIND_AUCTION) "Blind Auction"
        else if (model.timeWindow?.name.isNullOrEmpty()) "Standard"
        else model.timeWindow?.name
        val name = "$prefix$middle"

        contest_type_name.run {
            // Clears only the underline bit that a header may have set, and keeps the other paint
            // flags.
            paintFlags = paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
            text = name
        }
        contest_type_description.run {
            visibility = View.VISIBLE
            text = model.rosterDescription
        }
        // The check mark is hidden here, so bindSelectedContestType has to show it again after
        // calling this method.
        contest_type_selected_indicator.visibility = View.GONE
        contest_type_dropdown_icon.visibility = View.GONE
    }

    fun bindSlateHeader(model: PrivateDraftContestTypeModel) {
        val slateName = model.slate?.let { slate ->
            slate.gameText.takeIf {
                !it.isNullOrEmpty()
            } ?: ContestHelper.getSlateInfo(context, slate)
        }
        contest_type_name.run {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            // The name is passed through the underlined string resource as well as getting the
            // underline paint flag.
            text = resources.getString(R.string.underlined, slateName)
        }
        contest_type_description.visibility = View.GONE
        contest_type_selected_indicator.visibility = View.GONE
        contest_type_dropdown_icon.visibility = View.GONE
    }

    fun bindSelectedContestType(model: PrivateDraftContestTypeModel){
        bindContestType(model)
        contest_type_selected_indicator.run {
            // The check mark sits on a circle filled with the primary color.
            background = CircleDrawable(ResourcesCompat.getColor(resources, R.color.primary, null))
            setImageResource(R.drawable.round_check)
            visibility = View.VISIBLE
        }
    }

}
