/*
 * Wraps a view in a RecyclerView holder while keeping the view's own type, so callers reach it
 * through the typed field directly.
 */
package com.velrivel.draft.support;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View holder whose itemView field is typed, so adapters can call the view's own methods without a
 * cast. The field hides RecyclerView.ViewHolder.itemView and holds the same view.
 */
public class BaseViewHolder<T extends View> extends RecyclerView.ViewHolder {

    public final T itemView;

    public BaseViewHolder(T itemView) {
        super(itemView);
        this.itemView = itemView;
    }
}
