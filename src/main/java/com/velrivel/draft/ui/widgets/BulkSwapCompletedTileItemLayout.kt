/*
 * Fills a draft item row for a completed bulk swap tile, and makes a tap open the completed-swap
 * screen for that tile's id.
 */
package com.velrivel.draft.ui.widgets

import android.content.Context
import com.velrivel.draft.R
import com.velrivel.draft.models.BulkSwapTile
import com.velrivel.draft.support.CircleDrawable
import com.velrivel.draft.ui.swap.mass.completed.MassSwapCompletedActivity

class BulkSwapCompletedTileItemLayout(context: Context) : DraftItemLayout(context) {

    fun bind(tileInfo: BulkSwapTile) {
        setTitle(resources.getString(R.string.mass_swap_complete))
        // bulkSwapsCount is passed as the format argument of the swaps_completed string.
        setSubtitle(resources.getString(R.string.swaps_completed, tileInfo.bulkSwapsCount))
        setIcon(R.drawable.swap, CircleDrawable(sportResourceProvider.getColorFromId(tileInfo.sportId)))

        setOnClickListener {
            MassSwapCompletedActivity.startActivity(context, tileInfo.id)
        }
    }
}
