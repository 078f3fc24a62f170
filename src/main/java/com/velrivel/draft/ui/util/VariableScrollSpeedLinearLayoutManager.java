/*
 * Linear layout manager whose smooth scrolls run at a speed scaled by a fixed factor. It also lays
 * out one extra screen of space beyond the visible area. smoothScrollToPosition builds a one-off
 * scroller that takes its direction from this manager and multiplies its per-pixel time by the
 * factor.
 */
package com.velrivel.draft.ui.util;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class VariableScrollSpeedLinearLayoutManager extends LinearLayoutManager {

    /**
     * Multiplies time per pixel, so values above 1 slow scrolling and values below 1 speed it up.
     */
    private final float factor;
    private OrientationHelper orientationHelper;

    public VariableScrollSpeedLinearLayoutManager(Context context, int orientation, float factor) {
        super(context, orientation, /* reverseLayout= */ false);
        this.factor = factor;
        this.orientationHelper = OrientationHelper.createOrientationHelper(this, orientation);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is built for each call, so the factor is applied to every smooth scroll.
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Direction comes from this manager, so the scroll follows its layout orientation.
                return VariableScrollSpeedLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The base value is milliseconds per pixel. For example, a base of 0.1 and a
                // factor of 3 give 0.3, so scrolling is three times slower.
                return super.calculateSpeedPerPixel(displayMetrics) * factor;
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        // Returns the full usable length along the scroll axis, so items up to one extra screen
        // beyond the visible area are laid out in advance.
        return orientationHelper.getTotalSpace();
    }

}
