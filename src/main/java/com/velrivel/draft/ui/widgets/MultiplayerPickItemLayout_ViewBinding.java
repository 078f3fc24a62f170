/*
 * Binds MultiplayerPickItemLayout's views by id and loads its colors and small_padding from
 * resources. unbind drops the view references and can succeed only once.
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

public class MultiplayerPickItemLayout_ViewBinding implements Unbinder {
  private MultiplayerPickItemLayout target;

  public MultiplayerPickItemLayout_ViewBinding(MultiplayerPickItemLayout target) {
    this(target, target);
  }

  public MultiplayerPickItemLayout_ViewBinding(MultiplayerPickItemLayout target, View source) {
    this.target = target;

    // These are the same ids the grid card uses, since both widgets inflate
    // layout_multiplayer_pick_item. A missing id or wrong view class fails here with an exception
    // naming the field.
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
    // Unlike the grid card, no size is loaded here, because this card takes its layout params from
    // a fixed 6 dp margin.
    target.miniPadding = res.getDimensionPixelSize(R.dimen.small_padding);
  }

  @Override
  public void unbind() {
    MultiplayerPickItemLayout target = this.target;
    // Nulling target first makes a second unbind throw. The int fields remain set.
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
