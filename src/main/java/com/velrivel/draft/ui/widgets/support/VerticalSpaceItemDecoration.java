/*
 * Gives every RecyclerView item the same gap below it by setting only the bottom offset, using the
 * constructor's value as raw pixels with no density scaling.
 */
package com.velrivel.draft.ui.widgets.support;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds a fixed blank space, in pixels, below every item and draws nothing.
 */
public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int spaceHeight;

    public VerticalSpaceItemDecoration(int spaceHeight) {
        this.spaceHeight = spaceHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // There is no position check, so the last item gets the gap too.
        outRect.bottom = spaceHeight;
    }
}
