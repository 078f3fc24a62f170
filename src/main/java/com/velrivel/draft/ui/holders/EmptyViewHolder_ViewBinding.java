/*
 * Connects an EmptyViewHolder's order label to the TextView with id pick_item_order inside the
 * given view, and clears it on unbind; the target reference is dropped on the first unbind, so a
 * second call throws.
 */
package com.velrivel.draft.ui.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class EmptyViewHolder_ViewBinding implements Unbinder {
  private EmptyViewHolder target;

  @UiThread
  public EmptyViewHolder_ViewBinding(EmptyViewHolder target, View source) {
    this.target = target;

    // Throws if the view is absent or not a TextView, naming the field in the message.
    target.orderView = Utils.findRequiredViewAsType(source, R.id.pick_item_order, "field 'orderView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderView = null;
  }
}
