/*
 * Looks up each @BindView field of UserActionsDialog by its id and stores it in the dialog, and
 * clears those fields again on unbind. The one-argument constructor uses the dialog window's decor
 * view as the root, so the dialog's content view has to be set before binding.
 * findRequiredViewAsType fails if a view with that id is missing or has the wrong type, so the
 * layout must contain every one of these ids.
 */
package com.velrivel.draft.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class UserActionsDialog_ViewBinding implements Unbinder {
  private UserActionsDialog target;

  @UiThread
  public UserActionsDialog_ViewBinding(UserActionsDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserActionsDialog_ViewBinding(UserActionsDialog target, View source) {
    this.target = target;

    target.progress = Utils.findRequiredViewAsType(source, R.id.user_action_progress_fl, "field 'progress'", FrameLayout.class);
    target.opponnent = Utils.findRequiredViewAsType(source, R.id.user_action_username_tv, "field 'opponnent'", TextView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.user_action_follow_tv, "field 'follow'", TextView.class);
    target.unfollow = Utils.findRequiredViewAsType(source, R.id.user_action_unfollow_tv, "field 'unfollow'", TextView.class);
    target.block = Utils.findRequiredViewAsType(source, R.id.user_action_block_tv, "field 'block'", TextView.class);
    target.unblock = Utils.findRequiredViewAsType(source, R.id.user_action_unblock_tv, "field 'unblock'", TextView.class);
    target.mute = Utils.findRequiredViewAsType(source, R.id.user_action_mute_tv, "field 'mute'", TextView.class);
    target.unmute = Utils.findRequiredViewAsType(source, R.id.user_action_unmute_tv, "field 'unmute'", TextView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.user_action_cl, "field 'constraintLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserActionsDialog target = this.target;
    // Unbinding is allowed only once. A second call fails here because target was cleared the
    // first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so any repeat call hits the check
    // above.
    this.target = null;

    target.progress = null;
    target.opponnent = null;
    target.follow = null;
    target.unfollow = null;
    target.block = null;
    target.unblock = null;
    target.mute = null;
    target.unmute = null;
    target.constraintLayout = null;
  }
}
