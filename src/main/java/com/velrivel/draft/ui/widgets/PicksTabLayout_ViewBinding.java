/*
 * Looks up PicksTabLayout's title TextView by id when bound, throwing IllegalStateException if it
 * is missing or has another type, and nulls it on unbind, which may be called only once.
 */
package com.velrivel.draft.ui.widgets;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class PicksTabLayout_ViewBinding implements Unbinder {
  private PicksTabLayout target;

  @UiThread
  public PicksTabLayout_ViewBinding(PicksTabLayout target) {
    this(target, target);
  }

  @UiThread
  public PicksTabLayout_ViewBinding(PicksTabLayout target, View source) {
    this.target = target;

    target.tabText = Utils.findRequiredViewAsType(source, R.id.psts_tab_title, "field 'tabText'", TextView.class);
  }

  @Override
  public void unbind() {
    PicksTabLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabText = null;
  }
}
