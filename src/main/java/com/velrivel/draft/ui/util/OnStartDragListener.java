/*
 * Callback for asking to begin dragging a given view holder.
 */
package com.velrivel.draft.ui.util;

import android.support.v7.widget.RecyclerView;

public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
