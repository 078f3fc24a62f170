/*
 * Finds the done and enter views in a RankingsQueueFragment's layout and stores them in its
 * fields, failing at once if either id is missing. unbind clears both fields and may run only
 * once.
 */
package com.velrivel.draft.ui.rankings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class RankingsQueueFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here makes a repeated unbind throw.
   */
  private RankingsQueueFragment target;

  @UiThread
  public RankingsQueueFragment_ViewBinding(RankingsQueueFragment target, View source) {
    this.target = target;

    // Both are plain View lookups with no type check, since the fragment only attaches click
    // listeners to them.
    target.done = Utils.findRequiredView(source, R.id.rankings_queue_done, "field 'done'");
    target.enter = Utils.findRequiredView(source, R.id.rankings_queue_enter, "field 'enter'");
  }

  @Override
  @CallSuper public void unbind() {
    RankingsQueueFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.done = null;
    target.enter = null;
  }
}
