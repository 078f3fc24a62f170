/*
 * Sets DraftLogo's star field to the required ImageView with id draft_logo_star, found in the
 * given source view or in the logo itself. unbind nulls the field and clears the target, so a
 * second unbind throws IllegalStateException.
 */
package com.velrivel.draft.ui.widgets;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class DraftLogo_ViewBinding implements Unbinder {
    private DraftLogo target;

    @UiThread
    public DraftLogo_ViewBinding(DraftLogo target) {
        this(target, target);
    }

    @UiThread
    public DraftLogo_ViewBinding(DraftLogo target, View source) {
        this.target = target;

        target.star = Utils.findRequiredViewAsType(source, R.id.draft_logo_star, "field 'star'", ImageView.class);
    }

    @Override
    public void unbind() {
        DraftLogo target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.star = null;
    }
}
