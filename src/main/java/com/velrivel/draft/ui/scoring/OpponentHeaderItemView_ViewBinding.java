/*
 * Connects an OpponentHeaderItemView to its child views and resources. The constructor looks up
 * seven required children by id and casts each one to its declared type. It then reads three
 * colors, one pixel dimension and one drawable from the source view's context into the target's
 * fields. A later unbind clears the seven view fields and detaches the binding, and a second
 * unbind throws.
 */
package com.velrivel.draft.ui.scoring;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.ui.widgets.AvatarWidget;
import com.velrivel.velrivel.R;

public class OpponentHeaderItemView_ViewBinding implements Unbinder {
  private OpponentHeaderItemView target;

  public OpponentHeaderItemView_ViewBinding(OpponentHeaderItemView target) {
    // Uses the target itself as the view tree to search, so its children must already be inflated
    // into it.
    this(target, target);
  }

  public OpponentHeaderItemView_ViewBinding(OpponentHeaderItemView target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent or the view has another
    // type, so a layout missing any of these children fails here rather than at first use.
    target.right = Utils.findRequiredViewAsType(source, R.id.multiple_opponent_right_text, "field 'right'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.multiple_opponent_avatar, "field 'avatar'", AvatarWidget.class);
    target.topLeft = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.multiple_opponent_top_left, "field 'topLeft'", TextView.class);
    target.topRight = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.multiple_opponent_top_right, "field 'topRight'", TextView.class);
    target.centerTop = Utils.findRequiredViewAsType(source, R.id.multiple_opponent_center_top, "field 'centerTop'", TextView.class);
    target.left = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.multiple_opponent_left_text, "field 'left'", TextView.class);
    target.liveIndicator = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.multiplayer_opponent_live_indicator, "field 'liveIndicator'", ImageView.class);

    // These values are read once, at bind time; getDimensionPixelSize converts the elevation
    // dimension to a whole number of pixels.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.primary = ContextCompat.getColor(context, com.velrivel.draft.R.color.primary);
    target.white = ContextCompat.getColor(context, com.velrivel.draft.R.color.window_background);
    target.black = ContextCompat.getColor(context, com.velrivel.draft.R.color.black);
    target.elevation = res.getDimensionPixelSize(com.velrivel.draft.R.dimen.elevation_hexagon);
    target.selectableBackground = ContextCompat.getDrawable(context, com.velrivel.draft.R.drawable.selectable_item_background);
  }

  @Override
  public void unbind() {
    OpponentHeaderItemView target = this.target;
    // Clearing this.target first makes a repeated unbind throw; only the view fields are reset,
    // while the color, dimension and drawable fields keep their values.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.right = null;
    target.avatar = null;
    target.topLeft = null;
    target.topRight = null;
    target.centerTop = null;
    target.left = null;
    target.liveIndicator = null;
  }
}
