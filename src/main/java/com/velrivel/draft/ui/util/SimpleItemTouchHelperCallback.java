/*
 * Connects an ItemTouchHelperAdapter to ItemTouchHelper. The helper asks getMovementFlags which
 * directions a row may move and calls onMove each time a dragged row crosses another. The adapter
 * decides whether that move happens, and reports its decision back through the returned boolean.
 */
package com.velrivel.draft.ui.util;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Vertical drag-to-reorder callback that reports moves to an ItemTouchHelperAdapter. Drags are
 * started by the caller (from a handle) rather than by long press, and swiping is off.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter adapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // With long press off, a drag only begins when the code that owns the ItemTouchHelper
        // starts it.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The swipe flags are 0, which matches the disabled swipe.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Rows of different types never trade places.
        if (source.getItemViewType() != target.getItemViewType()) {
            // Returning false leaves both rows where they are, and the drag goes on.
            return false;
        }
        // True tells ItemTouchHelper the rows traded places, so it keeps tracking the dragged
        // holder at its new position.
        return adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }
}
