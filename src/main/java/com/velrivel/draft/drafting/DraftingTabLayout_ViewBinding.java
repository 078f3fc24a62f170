/*
 * ButterKnife view binding for DraftingTabLayout. The constructor finds the title, count and count
 * container views inside the source and assigns them to the target's fields. unbind clears them
 * and may run only once. DraftingRosterButton_ViewBinding extends this class, so these fields are
 * bound for that subclass too.
 */
package com.velrivel.draft.drafting;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class DraftingTabLayout_ViewBinding implements Unbinder {
  private DraftingTabLayout target;

  @UiThread
  public DraftingTabLayout_ViewBinding(DraftingTabLayout target) {
    // The layout is its own view source.
    this(target, target);
  }

  @UiThread
  public DraftingTabLayout_ViewBinding(DraftingTabLayout target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is not of the requested type.
    target.tabText = Utils.findRequiredViewAsType(source, R.id.psts_tab_title, "field 'tabText'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.rankings_count, "field 'count'", TextView.class);
    target.countContainer = Utils.findRequiredViewAsType(source, R.id.rankings_count_container, "field 'countContainer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    DraftingTabLayout target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabText = null;
    target.count = null;
    target.countContainer = null;
  }
}
