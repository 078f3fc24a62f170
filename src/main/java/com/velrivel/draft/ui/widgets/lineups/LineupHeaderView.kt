/*
 * Places one headshot avatar per player inside this ConstraintLayout and spreads them across the
 * width by horizontal bias, not by chaining. bind stores the list and then adds a
 * HeadworldAvatarWidget for each player, constraining it to all four parent edges.
 */
package com.velrivel.draft.ui.widgets.lineups

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.velrivel.draft.R
import com.velrivel.draft.models.Player
import com.velrivel.draft.ui.widgets.HeadworldAvatarWidget

class LineupHeaderView(context: Context?, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {

    var players: ArrayList<Player> = arrayListOf()

    fun bind(players: ArrayList<Player>) {
        this.players = players
        setupViews()
    }

    private fun setupViews() {
        val set = ConstraintSet()
        // Players are walked in reverse, so the last player gets i = 0 and bias 1, flush to the
        // end. With 3 players the biases are 1, 0.667 and 0.333, so no avatar reaches bias 0.
        // Views added later draw on top, so earlier players cover later ones where they overlap.
        players.reversed().forEachIndexed { i, player ->
            val headworldAvatarWidget = HeadworldAvatarWidget(context)
            headworldAvatarWidget.id = View.generateViewId()
            val layoutParams = ViewGroup.MarginLayoutParams(
                resources.getDimensionPixelOffset(R.dimen.headworld_avatar_size),
                resources.getDimensionPixelOffset(R.dimen.headworld_avatar_size)
            )
            addView(headworldAvatarWidget, layoutParams)
            headworldAvatarWidget.setHeadshot(player)

            // The set is cloned again after each addView so that it holds the new child and keeps
            // the constraints of the avatars already placed before applyTo runs.
            set.clone(this)
            set.connect(headworldAvatarWidget.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            set.connect(headworldAvatarWidget.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            set.connect(headworldAvatarWidget.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            set.connect(headworldAvatarWidget.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            set.setHorizontalBias(headworldAvatarWidget.id, 1f - (i.toFloat() / players.size))
            set.applyTo(this)
        }
    }
}
