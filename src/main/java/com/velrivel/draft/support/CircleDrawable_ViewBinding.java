/*
 * Butter Knife style binding that loads the dp_3 dimension in pixels into CircleDrawable's width
 * field; unbind has nothing to release.
 */
package com.velrivel.draft.support;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.velrivel.draft.R;

public class CircleDrawable_ViewBinding implements Unbinder {

  @Deprecated
  public CircleDrawable_ViewBinding(CircleDrawable target, View source) {
    // The View overload simply uses the view's context.
    this(target, source.getContext());
  }

  public CircleDrawable_ViewBinding(CircleDrawable target, Context context) {
    Resources r = context.getResources();
    target.width = r.getDimensionPixelSize(R.dimen.dp_3);
  }

  @Override public void unbind() {
  }
}
