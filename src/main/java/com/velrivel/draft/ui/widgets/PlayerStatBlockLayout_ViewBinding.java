/*
 * Looks up the header and value TextViews of a PlayerStatBlockLayout by id and stores them in its
 * fields. unbind nulls them and works only once, throwing IllegalStateException on a second call.
 */
package com.velrivel.draft.ui.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class PlayerStatBlockLayout_ViewBinding implements Unbinder {
  private PlayerStatBlockLayout target;

  @UiThread
  public PlayerStatBlockLayout_ViewBinding(PlayerStatBlockLayout target) {
    // With one argument the block itself is the search root, so its layout must already be
    // inflated.
    this(target, target);
  }

  @UiThread
  public PlayerStatBlockLayout_ViewBinding(PlayerStatBlockLayout target, View source) {
    this.target = target;

    target.header = Utils.findRequiredViewAsType(source, R.id.player_stat_block_header, "field 'header'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.player_stat_block_value, "field 'value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerStatBlockLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.value = null;
  }
}
