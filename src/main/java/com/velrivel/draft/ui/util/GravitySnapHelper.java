/*
 * Snap helper that lines up the item nearest the start or end edge with that edge. findSnapView
 * picks the view: the edge item, its neighbour, or none at the list's far end.
 * calculateDistanceToFinalSnap measures how far that view's edge is from the padded edge, on each
 * axis that scrolls. One OrientationHelper per axis is cached and rebuilt when the layout manager
 * changes.
 */
package com.velrivel.draft.ui.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

/**
 * Snaps the item nearest to the start or the end edge of a LinearLayoutManager's list onto that
 * edge, instead of centering it. Gravity.START snaps to the left (top) edge and Gravity.END to
 * the right (bottom) edge.
 */
public class GravitySnapHelper extends LinearSnapHelper {

    /**
     * Any value other than Gravity.START acts as the end edge.
     */
    private final int gravity;
    private OrientationHelper horizontalHelper;
    private OrientationHelper verticalHelper;

    public GravitySnapHelper(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            // Returns the x distance in out[0] and the y distance in out[1]. An axis that does not
            // scroll keeps 0.
            out[0] = distance(targetView, horizontalHelper(layoutManager));
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distance(targetView, verticalHelper(layoutManager));
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            // Other layout managers fall back to LinearSnapHelper's centering.
            return super.findSnapView(layoutManager);
        }
        OrientationHelper helper = layoutManager.canScrollHorizontally()
                ? horizontalHelper(layoutManager) : verticalHelper(layoutManager);
        return gravity == Gravity.START ? findStartView(layoutManager, helper) : findEndView(layoutManager, helper);
    }

    private int distance(View targetView, OrientationHelper helper) {
        if (gravity == Gravity.START) {
            // For example, an item whose start sits 80px before the padded start gives -80, which
            // scrolls back by 80.
            return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        }
        // For example, an item ending 80px past the padded end gives 80.
        return helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
    }

    /**
     * Returns the child closest to the start edge, or null at the end of the list so the last
     * items can still come fully into view.
     */
    private View findStartView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        int first = manager.findFirstVisibleItemPosition();
        // When the last item is completely visible, null means no snap, so the list can rest at
        // its end.
        if (first == RecyclerView.NO_POSITION
                || manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
            return null;
        }
        View child = manager.findViewByPosition(first);
        // Keep the first item when at least half of it shows, otherwise move to the next one.
        int visible = helper.getDecoratedEnd(child) - helper.getStartAfterPadding();
        // For example, a 200px item whose end is 120px past the padded start shows 120 of 200,
        // which is at least half (100), so it is kept. An end at 60px moves to the next item.
        if (visible >= helper.getDecoratedMeasurement(child) / 2) {
            return child;
        }
        return manager.findViewByPosition(first + 1);
    }

    private View findEndView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        int last = manager.findLastVisibleItemPosition();
        // This mirrors findStartView: when the first item is completely visible, there is no snap
        // at the list's top or left.
        if (last == RecyclerView.NO_POSITION || manager.findFirstCompletelyVisibleItemPosition() == 0) {
            return null;
        }
        View child = manager.findViewByPosition(last);
        // For example, with the padded end at 1000 and the last item starting at 880, 120px of a
        // 200px item shows, so it is chosen and then scrolled by its decorated end minus 1000.
        int visible = helper.getEndAfterPadding() - helper.getDecoratedStart(child);
        if (visible >= helper.getDecoratedMeasurement(child) / 2) {
            return child;
        }
        return manager.findViewByPosition(last - 1);
    }

    private OrientationHelper horizontalHelper(RecyclerView.LayoutManager layoutManager) {
        // The identity check rebuilds the helper when the RecyclerView gets a different layout
        // manager.
        if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    private OrientationHelper verticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null || verticalHelper.getLayoutManager() != layoutManager) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }
}
