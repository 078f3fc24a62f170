/*
 * Fills a DraftItemLayout row from an OwnershipTile. It picks the title by tile id, sets one
 * subtitle for either tile, sets an icon on a circle coloured by the tile's sport, and opens
 * OwnershipActivity for the tile on click.
 */
package com.velrivel.draft.ui.widgets

import android.content.Context

import com.velrivel.draft.R
import com.velrivel.draft.models.OwnershipTile
import com.velrivel.draft.support.CircleDrawable
import com.velrivel.draft.ui.home.bestballownership.OwnershipActivity

class OwnershipTileItemLayout(context: Context) : DraftItemLayout(context) {

    fun bind(tileInfo: OwnershipTile) {
        // Only the id "best_ball_ownership_tile" gets the best-ball title; any other id gets the
        // daily contest title.
        setTitle(if (tileInfo.id_ == "best_ball_ownership_tile") {
            resources.getString(R.string.best_ball_ownership)
        } else {
            resources.getString(R.string.daily_contest_ownership)
        })
        setSubtitle(resources.getString(R.string.best_ball_ownership_subtitle))
        setIcon(R.drawable.ic_ownership_player, CircleDrawable(
            sportResourceProvider.getColorFromId(
                tileInfo.sportId_
            )
        ))
        setOnClickListener {
            OwnershipActivity.startActivity(context, tileInfo)
        }
    }
}
