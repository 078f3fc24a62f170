/*
 * Binds the draftPlayer field of AddRemovePlayerButtons to the TextView with id
 * dream_team_add_player_tv, and fails if the source view lacks it. unbind nulls both the field and
 * the target, so a second unbind throws IllegalStateException.
 */
package com.velrivel.draft.ui.player;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class AddRemovePlayerButtons_ViewBinding implements Unbinder {
  private AddRemovePlayerButtons target;

  public AddRemovePlayerButtons_ViewBinding(AddRemovePlayerButtons target) {
    this(target, target);
  }

  public AddRemovePlayerButtons_ViewBinding(AddRemovePlayerButtons target, View source) {
    this.target = target;

    target.draftPlayer = Utils.findRequiredViewAsType(source, R.id.dream_team_add_player_tv, "field 'draftPlayer'", TextView.class);
  }

  @Override
  public void unbind() {
    AddRemovePlayerButtons target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.draftPlayer = null;
  }
}
