/*
 * Shows one SimplifiedSeriesContest as a tappable card row. The constructor inflates the layout,
 * fills sportResourceProvider through injection and sets full-width layout params. bind then sets
 * the title text and sport icon, the circular image and a click handler that opens a contest
 * screen. Injection must finish before bind, because both setTitle and setImage read
 * sportResourceProvider.
 */
package com.velrivel.draft.ui.home.bestballownership.player

import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.widget.FrameLayout

import com.velrivel.draft.R
import com.velrivel.draft.models.SimplifiedSeriesContest
import com.velrivel.draft.support.CashFormatter
import com.velrivel.draft.support.CircleDrawable
import com.velrivel.draft.support.ContestHelper
import com.velrivel.draft.support.Injector
import com.velrivel.draft.support.SportResourceProvider
import com.velrivel.draft.ui.PostDraftContainerActivity
import com.velrivel.draft.ui.scoring.SeriesActivity

import javax.inject.Inject

import kotlinx.android.synthetic.main.layout_player_ownership_simplified_series_contest.view.*

class SimplifiedSeriesContestView(context: Context?) : FrameLayout(context) {

    @Inject
    lateinit var sportResourceProvider : SportResourceProvider

    init {
        // The layout must be inflated before bind runs, because the synthetic view properties look
        // up these children.
        View.inflate(context, R.layout.layout_player_ownership_simplified_series_contest, this)
        // Fills sportResourceProvider. Calling bind before this would throw
        // UninitializedPropertyAccessException.
        Injector.obtain(context).inject(this)
        layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    fun bind(contest: SimplifiedSeriesContest) {
        setTitle(contest)
        setImage(contest)
        setOnClickListener {
            // A contest that is upcoming, or whose type is present and not best ball, opens the
            // post-draft screen. A null contestType gives null == false, which is false, so a
            // non-upcoming contest with no type opens SeriesActivity.
            if (contest.contestType?.isBestBall == false || contest.isUpcoming) {
                context.startActivity(PostDraftContainerActivity.getIntentNoDraftAnother(context, contest.id))
            } else {
                context.startActivity(SeriesActivity.newIntent(context, contest.id))
            }
        }
    }

    private fun setImage(contest: SimplifiedSeriesContest) {
        simplified_series_section_card_image
            .background = CircleDrawable(sportResourceProvider.getColorFromId(contest.sportId))

        simplified_series_section_card_image.setImageResource(ContestHelper.getIcon(context, contest.contestType))
    }

    private fun setTitle(contest: SimplifiedSeriesContest) {
        // An explicit title wins; the built-up title is only a fallback.
        if (contest.title != null) {
            simplified_series_section_card_title.text = contest.title
        } else {
            simplified_series_section_card_title.text = getTitle(contest)
        }

        // The sport's black icon is tinted with SRC_IN, so the sport color replaces its opaque
        // pixels and transparency is kept.
        val drawable = resources.getDrawable(sportResourceProvider.getBlackRes(contest.sportId), null)
            drawable.setColorFilter(sportResourceProvider.getColorFromId(contest.sportId), PorterDuff.Mode.SRC_IN)
            simplified_series_section_card_title.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }

    private fun getTitle(contest: SimplifiedSeriesContest) : String {
        // The cost prefix appears only for a positive entryCost. The count uses participants,
        // falling back to maxPariticants when that is null. For example, cost 0 with 12 max
        // participants and a non-best-ball type gives "12 Person Draft".
        return (if (contest.entryCost > 0) CashFormatter.currency(contest.entryCost) + " " else "") +
                (contest.participants ?: contest.maxPariticants) +
                " Person" + (if (contest.contestType?.isBestBall == true) (contest.contestType?.bestBallText + "Best Ball") else " Draft")
    }
}
