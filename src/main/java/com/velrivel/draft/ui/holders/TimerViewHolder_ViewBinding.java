/*
 * Connects TimerViewHolder's pick label and hexagon timer to the views with ids
 * pick_item_make_pick and pick_item_timer, and nulls both fields on unbind. Unbind drops its
 * target reference first, so a second call throws IllegalStateException instead of clearing twice.
 */
package com.velrivel.draft.ui.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;
import com.velrivel.draft.ui.widgets.HexagonTextView;

public class TimerViewHolder_ViewBinding implements Unbinder {
  private TimerViewHolder target;

  @UiThread
  public TimerViewHolder_ViewBinding(TimerViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the view is absent or of the wrong type, naming the field in the
    // message.
    target.makePickView = Utils.findRequiredViewAsType(source, R.id.pick_item_make_pick, "field 'makePickView'", TextView.class);
    target.timerView = Utils.findRequiredViewAsType(source, R.id.pick_item_timer, "field 'timerView'", HexagonTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.makePickView = null;
    target.timerView = null;
  }
}
