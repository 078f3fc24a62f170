/*
 * Binds RoundSvgImageView's container and image to views found by id in its layout and loads two
 * pixel dimensions into its fields. unbind clears the view fields and can run only once.
 */
package com.velrivel.draft.ui.lobby;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class RoundSvgImageView_ViewBinding implements Unbinder {
  private RoundSvgImageView target;

  @UiThread
  public RoundSvgImageView_ViewBinding(RoundSvgImageView target) {
    // The view binds against itself, so the ids are looked up inside its own inflated layout.
    this(target, target);
  }

  @UiThread
  public RoundSvgImageView_ViewBinding(RoundSvgImageView target, View source) {
    this.target = target;

    // The required lookups throw if an id is missing or has the wrong type, which stops
    // construction early.
    target.container = Utils.findRequiredViewAsType(source, R.id.round_container, "field 'container'", ViewGroup.class);
    target.svgImageView = Utils.findRequiredViewAsType(source, R.id.round_svg_image, "field 'svgImageView'", ImageView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.dp2 = res.getDimensionPixelSize(R.dimen.dp_2);
    target.dp1 = res.getDimensionPixelSize(R.dimen.dp_1);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoundSvgImageView target = this.target;
    // A second unbind throws, because the target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared. The dp fields keep their values.
    target.container = null;
    target.svgImageView = null;
  }
}
