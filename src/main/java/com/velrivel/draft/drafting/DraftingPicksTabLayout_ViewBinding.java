/*
 * ButterKnife binder that finds the tab's title TextView by id, assigns it to tabText, and clears
 * it on unbind.
 */
package com.velrivel.draft.drafting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class DraftingPicksTabLayout_ViewBinding implements Unbinder {
  private DraftingPicksTabLayout target;

  @UiThread
  public DraftingPicksTabLayout_ViewBinding(DraftingPicksTabLayout target) {
    this(target, target);
  }

  @UiThread
  public DraftingPicksTabLayout_ViewBinding(DraftingPicksTabLayout target, View source) {
    this.target = target;

    // Throws when the layout lacks psts_tab_title or when that view is not a TextView.
    target.tabText = Utils.findRequiredViewAsType(source, R.id.psts_tab_title, "field 'tabText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DraftingPicksTabLayout target = this.target;
    // Unbinding twice throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabText = null;
  }
}
