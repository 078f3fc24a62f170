/*
 * Sets FilterSearchBar's search field and icon to the required views with ids
 * filter_bar_search_edittext and filter_bar_search_icon. The views are found in the given source
 * view or in the bar itself. unbind nulls both fields and clears the target, so calling unbind
 * twice throws IllegalStateException.
 */
package com.velrivel.draft.ui.widgets;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class FilterSearchBar_ViewBinding implements Unbinder {
    private FilterSearchBar target;

    @UiThread
    public FilterSearchBar_ViewBinding(FilterSearchBar target) {
        this(target, target);
    }

    @UiThread
    public FilterSearchBar_ViewBinding(FilterSearchBar target, View source) {
        this.target = target;

        target.searchView = Utils.findRequiredViewAsType(source, R.id.filter_bar_search_edittext, "field 'searchView'", EditText.class);
        target.searchImage = Utils.findRequiredViewAsType(source, R.id.filter_bar_search_icon, "field 'searchImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        FilterSearchBar target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchView = null;
        target.searchImage = null;
    }
}
