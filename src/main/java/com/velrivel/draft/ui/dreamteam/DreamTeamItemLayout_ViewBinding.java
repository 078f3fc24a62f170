/*
 * Connects DreamTeamItemLayout's fields to its inflated views and to the dp_1 dimension, and
 * clears the view fields again on unbind.
 */
package com.velrivel.draft.ui.dreamteam;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout;

public class DreamTeamItemLayout_ViewBinding implements Unbinder {
  private DreamTeamItemLayout target;

  @UiThread
  public DreamTeamItemLayout_ViewBinding(DreamTeamItemLayout target) {
    // Uses the target itself as the root in which the views are searched for.
    this(target, target);
  }

  @UiThread
  public DreamTeamItemLayout_ViewBinding(DreamTeamItemLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type. The quoted
    // field name appears in that error.
    target.poolItemLayout = Utils.findRequiredViewAsType(source, R.id.dream_team_item_player, "field 'poolItemLayout'", PlayerPoolItemLayout.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.dream_team_item_divider, "field 'divider'", ViewGroup.class);
    target.padding = source.getContext().getResources().getDimensionPixelSize(R.dimen.dp_1);
  }

  @Override
  public void unbind() {
    DreamTeamItemLayout target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.poolItemLayout = null;
    target.divider = null;
  }
}
