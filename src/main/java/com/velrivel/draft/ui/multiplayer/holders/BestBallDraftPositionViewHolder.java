/*
 * Holds one best-ball position cell for a RecyclerView and hands binding to the cell's layout,
 * which does all the drawing.
 */
package com.velrivel.draft.ui.multiplayer.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velrivel.draft.models.Slot;
import com.velrivel.draft.ui.multiplayer.widgets.BestBallPositionItemLayout;

public class BestBallDraftPositionViewHolder extends RecyclerView.ViewHolder {
    private BestBallPositionItemLayout view;

    public BestBallDraftPositionViewHolder(View itemView) {
        super(itemView);

        // The cast requires the item view to be a BestBallPositionItemLayout; any other view
        // throws ClassCastException here.
        view = (BestBallPositionItemLayout) itemView;
    }

    public void bind(Slot slot, int count, boolean isCurrentPick) {
        view.bind(slot, count, isCurrentPick);
    }
}
