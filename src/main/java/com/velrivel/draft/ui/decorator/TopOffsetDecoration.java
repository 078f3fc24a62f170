/*
 * Gives only the first adapter item of a RecyclerView a fixed top gap; every other item gets no
 * offsets.
 */
package com.velrivel.draft.ui.decorator;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TopOffsetDecoration extends RecyclerView.ItemDecoration {

    private int topOffset;

    public TopOffsetDecoration(int topOffset) {
        this.topOffset = topOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int totalCount = state.getItemCount();
        int currentPosition = parent.getChildAdapterPosition(view);

        // Position 0 gets the gap only when the adapter reports at least one item; otherwise every
        // view, including one with no adapter position, gets zero.
        if (totalCount > 0 && currentPosition == 0) {
            outRect.set(0, topOffset, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
