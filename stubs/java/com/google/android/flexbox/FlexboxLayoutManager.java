// Stand-in for Flexbox on the support RecyclerView (com.google.android:flexbox 1.0.x), which no registry here serves.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays every item out left to right at its measured size. With WRAP an item that would pass the
 * right edge starts a new line below the tallest item of the line before; with NOWRAP all items
 * stay on one line.
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private final int flexWrap;

    public FlexboxLayoutManager(Context context, int flexDirection, int flexWrap) {
        // Only ROW; Flexbox also accepts ROW_REVERSE, COLUMN and COLUMN_REVERSE.
        if (flexDirection != FlexDirection.ROW) {
            throw new IllegalArgumentException("Only FlexDirection.ROW is supported: " + flexDirection);
        }
        this.flexWrap = flexWrap;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Lays out all items at once and never scrolls; Flexbox scrolls ROW layouts vertically and
        // recycles.
        detachAndScrapAttachedViews(recycler);
        int right = getWidth() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int width = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // Any value but NOWRAP wraps downward, so WRAP_REVERSE acts as WRAP.
            if (flexWrap != FlexWrap.NOWRAP && left > getPaddingLeft() && left + width > right) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            layoutDecoratedWithMargins(child, left, top, left + width, top + height);
            left += width;
            lineHeight = Math.max(lineHeight, height);
        }
    }
}
