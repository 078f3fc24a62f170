/*
 * Looks up HomeTabLayout's title and indicator views by resource id and loads its lobby string.
 * Unbinding clears the view references.
 */
package com.velrivel.draft.ui.home.manage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class HomeTabLayout_ViewBinding implements Unbinder {
  private HomeTabLayout target;

  @UiThread
  public HomeTabLayout_ViewBinding(HomeTabLayout target) {
    this(target, target);
  }

  @UiThread
  public HomeTabLayout_ViewBinding(HomeTabLayout target, View source) {
    this.target = target;

    // Throws an exception naming the field if the id is missing or the view has another type, so
    // the inflated layout must contain both views.
    target.tabText = Utils.findRequiredViewAsType(source, R.id.psts_tab_title, "field 'tabText'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.home_tab_indicator, "field 'indicator'", ImageView.class);
    // Read from resources rather than from a view, so it is available as soon as the layout is
    // bound.
    target.lobby = source.getContext().getResources().getString(R.string.home_overview_lobby);
  }

  @CallSuper
  @Override
  public void unbind() {
    HomeTabLayout target = this.target;
    // Calling unbind a second time is an error. lobby is left set because it holds no view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabText = null;
    target.indicator = null;
  }
}
