/*
 * ButterKnife binding for SortPlayerItemLayout. The constructor finds the four child views by id
 * under source and assigns them to the target's fields, with a type check for three of them, and
 * Utils throws if a view is missing. unbind clears those fields once.
 */
package com.velrivel.draft.ui.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class SortPlayerItemLayout_ViewBinding implements Unbinder {
  private SortPlayerItemLayout target;

  @UiThread
  public SortPlayerItemLayout_ViewBinding(SortPlayerItemLayout target) {
    // The single-argument form searches the layout's own view tree.
    this(target, target);
  }

  @UiThread
  public SortPlayerItemLayout_ViewBinding(SortPlayerItemLayout target, View source) {
    this.target = target;

    target.playerLayout = Utils.findRequiredViewAsType(source, R.id.sort_player_item, "field 'playerLayout'", PlayerPoolItemLayout.class);
    target.position = Utils.findRequiredViewAsType(source, R.id.sort_player_position, "field 'position'", TextView.class);
    target.lineInQueueText = Utils.findRequiredViewAsType(source, R.id.line_in_queue_text, "field 'lineInQueueText'", TextView.class);
    target.lineInQueue = Utils.findRequiredView(source, R.id.line_in_queue, "field 'lineInQueue'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SortPlayerItemLayout target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerLayout = null;
    target.position = null;
    target.lineInQueueText = null;
    target.lineInQueue = null;
  }
}
