package com.velrivel.draft.ui.multiplayer.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base ViewHolder class to be extended for various other layouts.
 */
public class MultiplayerViewHolder extends RecyclerView.ViewHolder {
    /**
     * Adds no state; subclasses cast itemView to their own layout type.
     */
    public MultiplayerViewHolder(View itemView) {
        super(itemView);
    }
}
