/*
 * Fills MultiplayerPickGridItemLayout's view fields from the inflated layout, and its color and
 * size fields from resources. unbind clears the view fields again. The one-argument constructor
 * uses the widget itself as the view root.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class MultiplayerPickGridItemLayout_ViewBinding implements Unbinder {
  private MultiplayerPickGridItemLayout target;

  public MultiplayerPickGridItemLayout_ViewBinding(MultiplayerPickGridItemLayout target) {
    this(target, target);
  }

  public MultiplayerPickGridItemLayout_ViewBinding(MultiplayerPickGridItemLayout target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent. The typed lookups also
    // throw if the view has the wrong class.
    target.container = Utils.findRequiredView(source, R.id.multiplayer_pick_item_container, "field 'container'");
    target.turn = Utils.findRequiredViewAsType(source, R.id.multiplayer_pick_item_turn, "field 'turn'", TextView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.multiplayer_pick_item_full_name, "field 'nameView'", TextView.class);
    target.positionView = Utils.findRequiredViewAsType(source, R.id.multiplayer_pick_item_position, "field 'positionView'", TextView.class);
    target.headshotView = Utils.findRequiredViewAsType(source, R.id.multiplayer_pick_item_headshot, "field 'headshotView'", AvatarWidget.class);
    target.injuryStatus = Utils.findRequiredViewAsType(source, R.id.multiplayer_pick_item_injury_status, "field 'injuryStatus'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();

    target.green = ContextCompat.getColor(context, R.color.green);
    target.primary = ContextCompat.getColor(context, R.color.primary);
    target.white = ContextCompat.getColor(context, R.color.white);
    target.black = ContextCompat.getColor(context, android.R.color.black);
    target.miniPadding = res.getDimensionPixelSize(R.dimen.small_padding);
    // The widget's constructor sizes itself square from this value right after binding, so it has
    // to be set here.
    target.widthAndHeight = res.getDimensionPixelSize(R.dimen.min_touch_size);
  }

  @Override
  public void unbind() {
    MultiplayerPickGridItemLayout target = this.target;
    // A second unbind throws. Only view references are cleared; colors and dimensions stay on the
    // widget.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.turn = null;
    target.nameView = null;
    target.positionView = null;
    target.headshotView = null;
    target.injuryStatus = null;
  }
}
