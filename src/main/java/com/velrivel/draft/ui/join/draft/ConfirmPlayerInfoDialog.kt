/*
 * A view for dialog content that inflates its own layout. setSlateId makes a button open the
 * rankings screen for that slate and returns the view for chaining.
 */
package com.velrivel.draft.ui.join.draft

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.widget.TextView

import com.velrivel.draft.R
import com.velrivel.draft.ui.rankings.RankingsActivity
import com.velrivel.draft.ui.rankings.RankingsPayload

class ConfirmPlayerInfoDialog(context: Context) : ConstraintLayout(context) {
    init {
        inflate(context, R.layout.dialog_confirm_player_pool, this)
    }

    /**
     * Calling it again replaces the listener, so the latest slateId wins.
     */
    fun setSlateId(slateId: String): ConfirmPlayerInfoDialog {
        findViewById<TextView>(R.id.player_pool_confirm_dialog_c2).setOnClickListener {
            context.startActivity(RankingsActivity.newIntent(context,
                    RankingsPayload(slateId, "", false, null)))
        }

        return this
    }
}
