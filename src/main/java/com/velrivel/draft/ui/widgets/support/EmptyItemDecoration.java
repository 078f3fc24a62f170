/*
 * RecyclerView decoration that adds a blank gap after each item. The gap size is read once from a
 * dimension resource, and the orientation decides whether the gap goes below or to the right of
 * every child.
 */
package com.velrivel.draft.ui.widgets.support;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EmptyItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;

    private int orientation;
    private int offset;

    public EmptyItemDecoration(Context context,
                                        int orientation, int dimenId) {
        Resources res = context.getResources();
        // Converted to whole pixels, so a 4dp dimension at 2x density gives an 8-pixel gap.
        offset = res.getDimensionPixelSize(dimenId);
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Only the two constants are accepted; any other value throws before the field changes.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Vertical lists get a bottom gap and horizontal lists a right gap; the other sides stay
        // at zero.
        if (orientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, offset);
        } else {
            outRect.set(0, 0, offset, 0);
        }
    }
}
