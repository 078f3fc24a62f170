/*
 * Shows one SimplifiedContest as a full-width card. The title gets a sport icon tinted in the
 * sport's color, and the contest-type icon sits on a circular background in that same color.
 * Tapping the card opens either the post-draft screen or the series screen. Injection runs in
 * init, so sportResourceProvider is set before bind, setTitle or setImage read it.
 */
package com.velrivel.draft.ui.home.bestballownership.player

import android.content.Context
import android.graphics.PorterDuff
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.velrivel.draft.R
import com.velrivel.draft.models.SimplifiedContest
import com.velrivel.draft.support.CashFormatter
import com.velrivel.draft.support.CircleDrawable
import com.velrivel.draft.support.ContestHelper
import com.velrivel.draft.support.Injector
import com.velrivel.draft.support.SportResourceProvider
import com.velrivel.draft.ui.PostDraftContainerActivity
import com.velrivel.draft.ui.scoring.SeriesActivity
import javax.inject.Inject

class SimplifiedContestView(context: Context) : FrameLayout(context) {

    @Inject lateinit var sportResourceProvider: SportResourceProvider

    init {
        inflate(context, R.layout.layout_player_ownership_simplified_series_contest, this)
        // Injection must come before any bind, because setTitle and setImage dereference the
        // lateinit provider.
        Injector.obtain(context).inject(this)
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    }

    fun bind(contest: SimplifiedContest) {
        setTitle(contest)
        setImage(contest)

        // Non-best-ball or upcoming contests open the post-draft screen, the rest open the series screen
        setOnClickListener {
            // isBestBall == false holds only when contestType is non-null and not best ball. A
            // null contestType on a contest that is not upcoming therefore opens the series
            // screen.
            if (contest.contestType?.isBestBall == false || contest.isUpcoming) {
                context.startActivity(PostDraftContainerActivity.getIntentNoDraftAnother(context, contest.id))
            } else {
                context.startActivity(SeriesActivity.newIntent(context, contest.id))
            }
        }
    }

    private fun setImage(contest: SimplifiedContest) {
        // The background circle and the title icon tint both use getColorFromId(sportId), so they
        // always share one color.
        findViewById<ImageView>(R.id.simplified_series_section_card_image)
                .background = CircleDrawable(sportResourceProvider.getColorFromId(contest.sportId))
        findViewById<ImageView>(R.id.simplified_series_section_card_image)
                .setImageResource(ContestHelper.getIcon(context, contest.contestType))
    }

    private fun setTitle(contest: SimplifiedContest) {
        // An explicit title is used when present; otherwise getTitle builds one from the cost,
        // size and type.
        contest.title?.let {
            findViewById<TextView>(R.id.simplified_series_section_card_title).text = contest.title
        } ?: run {
            findViewById<TextView>(R.id.simplified_series_section_card_title).text = getTitle(contest)
        }
        val drawable = resources.getDrawable(sportResourceProvider.getBlackRes(contest.sportId), null)
        // SRC_IN keeps the black drawable's shape and fills it with the sport color.
        drawable.setColorFilter(sportResourceProvider.getColorFromId(contest.sportId), PorterDuff.Mode.SRC_IN)
        findViewById<TextView>(R.id.simplified_series_section_card_title)
                .setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }

    /**
     * Participants are preferred over maxPariticants, and a zero or negative entry cost is left
     * out. For example, cost 0, participants null, maxPariticants 6 and a non-best-ball type give
     * "6 Person Draft". A positive cost adds the CashFormatter text and a space in front.
     */
    private fun getTitle(contest: SimplifiedContest) = StringBuilder()
        .append(if(contest.entryCost > 0) "${CashFormatter.currency(contest.entryCost)} " else "")
        .append((contest.participants ?: contest.maxPariticants))
        .append(" Person")
        .append(if(contest.contestType?.isBestBall == true) {
            "${contest.contestType?.bestBallText}Best Ball"
        } else {
            " Draft"
        })
        .toString()

}
