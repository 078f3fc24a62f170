package com.velrivel.draft.ui.holders;

import android.view.View;

import com.velrivel.draft.support.BaseViewHolder;

/**
 * View holder that keeps the view type it was created for.
 */
public class DraftHolder<T extends View> extends BaseViewHolder<T> {
    /**
     * Fixed at construction, so a recycled holder reports the type it was inflated for.
     */
    private int viewType;

    public DraftHolder(T view, int viewType) {
        super(view);
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }
}
