/*
 * Reads dp_3 and dp_8 from resources into BadgeView's dp3 and indent. No views are held, so unbind
 * has nothing to clear.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.velrivel.draft.R;

public class BadgeView_ViewBinding implements Unbinder {
  public BadgeView_ViewBinding(BadgeView target) {
    this(target, target.getContext());
  }

  @UiThread
  @SuppressWarnings("ResourceType")
  @Deprecated
  public BadgeView_ViewBinding(BadgeView target, View source) {
    // The view-taking constructor only needs the view's context.
    this(target, source.getContext());
  }

  @UiThread
  public BadgeView_ViewBinding(BadgeView target, Context context) {
    Resources res = context.getResources();
    // getDimensionPixelSize returns the values as whole pixel sizes.
    target.dp3 = res.getDimensionPixelSize(R.dimen.dp_3);
    target.indent = res.getDimensionPixelSize(R.dimen.dp_8);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
