/*
 * Binds AutoSwitchLayout's switchCompat to the auto_switch view, and clears that field again on
 * unbind.
 */
package com.velrivel.draft.ui.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class AutoSwitchLayout_ViewBinding implements Unbinder {
  private AutoSwitchLayout target;

  @UiThread
  public AutoSwitchLayout_ViewBinding(AutoSwitchLayout target) {
    // The widget is both the target and the view searched for the child.
    this(target, target);
  }

  @UiThread
  public AutoSwitchLayout_ViewBinding(AutoSwitchLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if auto_switch is missing or is not a SwitchCompat.
    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.auto_switch, "field 'switchCompat'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoSwitchLayout target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchCompat = null;
  }
}
