/*
 * A clickable lobby card that opens the rankings screen. bind stores the time window, lobby,
 * contest and fallback slate id, paints the icon circle and picks best-ball or daily wording. The
 * click listener is set up at inflation but reads those stored fields only at tap time, so a tap
 * before bind does nothing. The rankings payload carries a slate id, an optional lobby id and the
 * lobby's matching slate.
 */
package com.velrivel.draft.ui.lobby

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.velrivel.draft.R
import com.velrivel.draft.models.Contest
import com.velrivel.draft.models.Lobby
import com.velrivel.draft.models.TimeWindow
import com.velrivel.draft.support.CircleDrawable
import com.velrivel.draft.ui.rankings.RankingsActivity
import com.velrivel.draft.ui.rankings.RankingsPayload
import com.velrivel.draft.ui.widgets.CircularClipImage

import me.grantland.widget.AutofitTextView

class SetRankingsLayout : FrameLayout {

  private var slateId: String? = null
  private var timeWindow: TimeWindow? = null
  private var lobby : Lobby? = null
  private var contest: Contest? = null

  constructor(context: Context) : super(context) {
    init(context)
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    init(context)
  }

  private fun init(context: Context) {
    inflate(context, R.layout.layout_set_rankings, this)
    setOnClickListener {
      val context = context
      // The time window's slate id wins over the one passed to bind; if both are null the tap is
      // ignored.
      val slateId = timeWindow?.slateId ?: slateId
      if (slateId != null) {
        var customLobbyId: String? = null
        // Dream team and auction contests open rankings without a lobby id
        if (contest?.contestType == null || !contest?.contestType?.isDreamTeam!!) {
          if (contest == null || !contest!!.isAuction) {
            // So a lobby id is passed only when the contest type is not dream team, the contest is
            // not an auction and a lobby is bound; with no contest at all, a bound lobby still
            // supplies its id.
            if (lobby != null) customLobbyId = lobby!!.id
          }
        }
        val slate = lobby?.findSlate(timeWindow?.slateId)
        val payload = RankingsPayload(slateId, customLobbyId, false, slate)
        context.startActivity(RankingsActivity.newIntent(context, payload))
      }
    }
  }

  fun bind(timeWindow: TimeWindow?, lobby: Lobby?, contest: Contest?, colorFromId: Int, slateId: String? = null) {
    this.timeWindow = timeWindow
    this.lobby = lobby
    this.contest = contest
    this.slateId = slateId

    findViewById<CircularClipImage>(R.id.set_rankings_view_image).background = CircleDrawable(colorFromId)

    // Only the lobby's first contest type decides the wording; a null lobby or an empty type list
    // falls back to the daily texts.
    val isBestBall = lobby?.contestTypes?.firstOrNull()?.isBestBall ?: false
    if (isBestBall) {
      findViewById<AutofitTextView>(R.id.set_rankings_title).text = context.getString(R.string.set_your_best_ball_rankings)
      findViewById<AutofitTextView>(R.id.set_rankings_subtitle).text = context.getString(R.string.customize_your_player_list_auto_enter_multiple_best_balls)

    } else {
      findViewById<AutofitTextView>(R.id.set_rankings_title).text = context.getString(R.string.set_your_daily_rankings)
      findViewById<AutofitTextView>(R.id.set_rankings_subtitle).text = context.getString(R.string.customize_your_player_list_auto_enter_multiple_drafts)
    }
  }
}
