/*
 * Gives only the last adapter item of a RecyclerView a fixed bottom gap; every other item gets no
 * offsets.
 */
package com.velrivel.draft.ui.decorator;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BottomOffsetDecoration extends RecyclerView.ItemDecoration {

    private int mBottomOffset;

    public BottomOffsetDecoration(int bottomOffset) {
        mBottomOffset = bottomOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int totalCount = state.getItemCount();
        int currentPosition = parent.getChildAdapterPosition(view);

        // The count check stops an empty list from matching a view with no adapter position, since
        // both 0 - 1 and that position are -1; with 5 items only position 4 gets the gap.
        if (totalCount > 0 && currentPosition == totalCount - 1) {
            outRect.set(0, 0, 0, mBottomOffset);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
