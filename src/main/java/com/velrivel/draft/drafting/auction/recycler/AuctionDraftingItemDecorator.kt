/*
 * Offsets every side of each child by the same margin, so neighbouring tiles sit twice the margin
 * apart: a margin of 8 px gives 16 px between tiles and 8 px at the grid's edges.
 */
package com.velrivel.draft.drafting.auction.recycler

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Puts the same margin on every side of each team tile in the auction grid.
 */
class AuctionDraftingItemDecorator(private val margin: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(margin, margin, margin, margin)
    }
}
