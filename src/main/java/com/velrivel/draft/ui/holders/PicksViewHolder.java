/*
 * Base holder for pick rows: it finds the left and right timeline dividers in the item view and
 * offers an empty recycle hook for subclasses that hold per-row state.
 */
package com.velrivel.draft.ui.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velrivel.draft.R;
import com.velrivel.draft.ui.widgets.TimelineDividerView;

public class PicksViewHolder extends RecyclerView.ViewHolder {
    public TimelineDividerView leftDividerView;
    public TimelineDividerView rightDividerView;

    public PicksViewHolder(View itemView) {
        super(itemView);
        leftDividerView = (TimelineDividerView) itemView.findViewById(R.id.pick_item_left_divider);
        rightDividerView = (TimelineDividerView) itemView.findViewById(R.id.pick_item_right_divider);
    }

    /**
     * Does nothing here; TimerViewHolder overrides it to drop its click listener and timer
     * subscription.
     */
    public void onViewRecycled() {}
}
