/*
 * ButterKnife binding for TopLineStatView. It finds the key and value TextViews by id under source
 * with type checks, and unbind nulls both and throws if called again.
 */
package com.velrivel.draft.ui.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class TopLineStatView_ViewBinding implements Unbinder {
  private TopLineStatView target;

  @UiThread
  public TopLineStatView_ViewBinding(TopLineStatView target) {
    // The single-argument form searches the view's own tree for both labels.
    this(target, target);
  }

  @UiThread
  public TopLineStatView_ViewBinding(TopLineStatView target, View source) {
    this.target = target;

    target.key = Utils.findRequiredViewAsType(source, R.id.top_line_stat_key, "field 'key'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.top_line_stat_value, "field 'value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopLineStatView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared here, so any later unbind call hits the exception above.
    this.target = null;

    target.key = null;
    target.value = null;
  }
}
