/*
 * Callbacks telling a row when it is selected and later cleared.
 */
package com.velrivel.draft.ui.util;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
