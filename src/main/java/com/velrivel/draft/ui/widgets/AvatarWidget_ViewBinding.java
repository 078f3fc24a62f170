/*
 * Binds AvatarWidget's headshot and badge image views and resolves primaryColor from resources
 * once, at bind time. unbind clears the three view fields but leaves primaryColor.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class AvatarWidget_ViewBinding implements Unbinder {
  private AvatarWidget target;

  @UiThread
  public AvatarWidget_ViewBinding(AvatarWidget target) {
    // The widget itself is the view searched for its children.
    this(target, target);
  }

  @UiThread
  public AvatarWidget_ViewBinding(AvatarWidget target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or is not an ImageView, so a binding only completes
    // when all three views are found.
    target.badge = Utils.findRequiredViewAsType(source, R.id.avatar_headshot_badge, "field 'badge'", ImageView.class);
    target.badgeWhite = Utils.findRequiredViewAsType(source, R.id.avatar_headshot_badge_white, "field 'badgeWhite'", ImageView.class);
    target.headshotView = Utils.findRequiredViewAsType(source, com.velrivel.velrivel.R.id.avatar_headshot, "field 'headshotView'", ImageView.class);

    Context context = source.getContext();
    target.primaryColor = ContextCompat.getColor(context, R.color.primary);
  }

  @Override
  @CallSuper
  public void unbind() {
    AvatarWidget target = this.target;
    // A second unbind throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.badge = null;
    target.badgeWhite = null;
    target.headshotView = null;
  }
}
