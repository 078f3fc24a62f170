/*
 * Callbacks for moving a list item between positions and dismissing one.
 */
package com.velrivel.draft.ui.util;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
