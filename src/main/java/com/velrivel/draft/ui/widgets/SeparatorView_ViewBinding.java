/*
 * Fills SeparatorView's two dimension fields from resources when ButterKnife binds the view. Both
 * view-based constructors reduce to the Context one, which reads dp_3 and dp_8 as pixel sizes into
 * dp3 and indent.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.velrivel.draft.R;

public class SeparatorView_ViewBinding implements Unbinder
{
    public SeparatorView_ViewBinding(SeparatorView target)
    {
        this(target, target.getContext());
    }

    @Deprecated @UiThread public SeparatorView_ViewBinding(SeparatorView target, View source)
    {
        this(target, source.getContext());
    }

    @UiThread
    public SeparatorView_ViewBinding(SeparatorView target, Context context)
    {
        Resources res = context.getResources();
        // Pixel size rounds the dimension, and a non-zero dimension yields at least one pixel.
        target.dp3 = res.getDimensionPixelSize(R.dimen.dp_3);
        target.indent = res.getDimensionPixelSize(R.dimen.dp_8);
    }

    /**
     * Only plain int values were bound, so there is nothing to release here.
     */
    @Override @CallSuper public void unbind()
    {
    }
}
