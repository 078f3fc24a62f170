/*
 * Fills SpinnerTextView's color and two size fields from a context's resources. All three
 * constructors lead to the Context one, and unbind does nothing because no views are held.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.velrivel.draft.R;

public class SpinnerTextView_ViewBinding implements Unbinder {
  @UiThread
  public SpinnerTextView_ViewBinding(SpinnerTextView target) {
    this(target, target.getContext());
  }

  @Deprecated
  @UiThread
  public SpinnerTextView_ViewBinding(SpinnerTextView target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public SpinnerTextView_ViewBinding(SpinnerTextView target, Context context) {
    Resources res = context.getResources();

    // ContextCompat resolves the color against the context's theme, and getDimensionPixelSize
    // rounds each dimension to whole pixels.
    target.blackColor = ContextCompat.getColor(context, R.color.black);
    target.smallPadding = res.getDimensionPixelSize(R.dimen.small_padding);
    target.minTouchSize = res.getDimensionPixelSize(R.dimen.min_touch_size);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
