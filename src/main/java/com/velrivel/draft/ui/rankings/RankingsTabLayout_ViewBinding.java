/*
 * Butter Knife binder for RankingsTabLayout. The constructor finds the three required child views
 * by id and assigns them to the layout's fields, and unbind clears them. findRequiredViewAsType
 * fails when a view is missing or has another type, naming the field in its message.
 */
package com.velrivel.draft.ui.rankings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class RankingsTabLayout_ViewBinding implements Unbinder {
  private RankingsTabLayout target;

  @UiThread
  public RankingsTabLayout_ViewBinding(RankingsTabLayout target) {
    // The layout searches its own hierarchy, so it acts as both target and source.
    this(target, target);
  }

  @UiThread
  public RankingsTabLayout_ViewBinding(RankingsTabLayout target, View source) {
    this.target = target;

    target.tabText = Utils.findRequiredViewAsType(source, R.id.psts_tab_title, "field 'tabText'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.rankings_count, "field 'count'", TextView.class);
    target.countContainer = Utils.findRequiredViewAsType(source, R.id.rankings_count_container, "field 'countContainer'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingsTabLayout target = this.target;
    // Because target is set to null below, a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabText = null;
    target.count = null;
    target.countContainer = null;
  }
}
