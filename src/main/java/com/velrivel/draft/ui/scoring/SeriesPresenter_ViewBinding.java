/*
 * Fills SeriesPresenter's offsetTopDimen with the mini padding dimension in pixels, read from the
 * given context's resources. unbind has nothing to clear.
 */
package com.velrivel.draft.ui.scoring;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.velrivel.draft.R;

public class SeriesPresenter_ViewBinding implements Unbinder {

    @Deprecated
    public SeriesPresenter_ViewBinding(SeriesPresenter target, View source) {
        // Uses the view's own context.
        this(target, source.getContext());
    }

    public SeriesPresenter_ViewBinding(SeriesPresenter target, Context context) {
        Resources res = context.getResources();

        target.offsetTopDimen = res.getDimensionPixelSize(R.dimen.mini_padding);
    }

    @Override public void unbind() {
    }
}
