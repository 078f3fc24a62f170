package com.velrivel.draft.ui.multiplayer.widgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velrivel.draft.R;

import javax.inject.Inject;

/**
 * Horizontal list view item decoration which simply allocates left space for all elements
 * except first.
 */
public class LeftSpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * An injectable constructor, so the graph can create this decoration.
     */
    @Inject
    public LeftSpaceItemDecoration() {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The first item gets no left gap, which spaces items apart without indenting the row. A
        // removed view reports NO_POSITION, which is not 0, so it still gets the gap.
        if (position != 0) {
            outRect.left = parent.getResources().getDimensionPixelOffset(R.dimen.dp_2);
        }
    }
}
