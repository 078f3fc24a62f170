/*
 * Fills PlayerStatHeader's smallPadding field with the small_padding dimension in pixels. Every
 * constructor ends in the Context form, and unbind has nothing to clear.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.velrivel.draft.R;

public class PlayerStatHeader_ViewBinding implements Unbinder {

  @UiThread
  public PlayerStatHeader_ViewBinding(PlayerStatHeader target) {
    this(target, target.getContext());
  }

  /**
   * Use {@link #PlayerStatHeader_ViewBinding(PlayerStatHeader, Context)}
   */
  @Deprecated
  @UiThread
  public PlayerStatHeader_ViewBinding(PlayerStatHeader target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public PlayerStatHeader_ViewBinding(PlayerStatHeader target, Context context) {
    // getDimensionPixelSize converts the dimension to whole pixels, rounding the raw value.
    target.smallPadding = context.getResources().getDimensionPixelSize(R.dimen.small_padding);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
