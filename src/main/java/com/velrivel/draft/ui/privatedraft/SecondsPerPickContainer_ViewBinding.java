/*
 * Resolves the color resources and the corner size for SecondsPerPickContainer into its fields;
 * there are no views to find. Every constructor ends in the Context one. unbind does nothing
 * because only primitive values were assigned.
 */
package com.velrivel.draft.ui.privatedraft;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.velrivel.draft.R;

public class SecondsPerPickContainer_ViewBinding implements Unbinder {
  public SecondsPerPickContainer_ViewBinding(SecondsPerPickContainer target) {
    this(target, target.getContext());
  }

  @Deprecated
  public SecondsPerPickContainer_ViewBinding(SecondsPerPickContainer target, View source) {
    this(target, source.getContext());
  }

  public SecondsPerPickContainer_ViewBinding(SecondsPerPickContainer target, Context context) {
    Resources res = context.getResources();
    target.color = ContextCompat.getColor(context, R.color.primary);
    target.white = ContextCompat.getColor(context, R.color.white);
    target.black = ContextCompat.getColor(context, R.color.black);
    target.gray = ContextCompat.getColor(context, R.color.graye6);
    target.inactive = ContextCompat.getColor(context, R.color.inactive);

    // getDimensionPixelSize converts the dimension to whole pixels, the unit that
    // RoundedRectDrawable receives through dimen.
    target.dimen = res.getDimensionPixelSize(R.dimen.dp_6);
  }

  @Override
  public void unbind() {
  }
}
