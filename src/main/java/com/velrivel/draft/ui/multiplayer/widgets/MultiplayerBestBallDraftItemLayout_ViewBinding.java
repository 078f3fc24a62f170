/*
 * Binds the row's four child views and its white and black colours by resource ID, and clears the
 * view references again on unbind. Each lookup is a required view cast to the field's type, and
 * both colours are resolved once from the source view's context at bind time.
 */
package com.velrivel.draft.ui.multiplayer.widgets;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class MultiplayerBestBallDraftItemLayout_ViewBinding implements Unbinder {
  private MultiplayerBestBallDraftItemLayout target;

  /**
   * The row is itself a View, so it acts as its own search root.
   */
  public MultiplayerBestBallDraftItemLayout_ViewBinding(MultiplayerBestBallDraftItemLayout target) {
    this(target, target);
  }

  public MultiplayerBestBallDraftItemLayout_ViewBinding(MultiplayerBestBallDraftItemLayout target, View source) {
    this.target = target;

    target.pickIndicator = Utils.findRequiredViewAsType(source, R.id.pick_direction_indicator, "field 'pickIndicator'", ImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.multiplayer_bestball_username, "field 'username'", TextView.class);
    target.positionsList = Utils.findRequiredViewAsType(source, R.id.multiplayer_bestball_positions, "field 'positionsList'", RecyclerView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.multiplayer_bestball_container, "field 'container'", ConstraintLayout.class);
    // Colours are stored as resolved ints rather than resource IDs, so later changes to the
    // context do not affect them.
    Context context = source.getContext();
    target.white = ContextCompat.getColor(context, R.color.white);
    target.black = ContextCompat.getColor(context, android.R.color.black);
  }

  /**
   * A second call throws, because the first clears the target. Only the view fields are set to
   * null; the int colour fields keep their values.
   */
  @Override
  public void unbind() {
    MultiplayerBestBallDraftItemLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pickIndicator = null;
    target.username = null;
    target.positionsList = null;
    target.container = null;
  }
}
