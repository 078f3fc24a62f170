/*
 * Connects each bound view field of MultiplayerHeadWorldItemLayout to its view in the inflated
 * layout and resolves the colour and dimension fields from resources, using the ButterKnife
 * runtime. unbind reverses only the view assignments and can run once per binding.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

/**
 * Holds the target so unbind can clear its fields later.
 */
public class MultiplayerHeadWorldItemLayout_ViewBinding implements Unbinder {
  private MultiplayerHeadWorldItemLayout target;

  @UiThread
  public MultiplayerHeadWorldItemLayout_ViewBinding(MultiplayerHeadWorldItemLayout target) {
    // The target view is also the root searched for its child views.
    this(target, target);
  }

  @UiThread
  public MultiplayerHeadWorldItemLayout_ViewBinding(MultiplayerHeadWorldItemLayout target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time when an id is absent from the layout or has the
    // wrong type.
    target.container = Utils.findRequiredViewAsType(source, R.id.multiplayer_headworld_item_container, "field 'container'", ConstraintLayout.class);
    target.pickNumber = Utils.findRequiredViewAsType(source, R.id.multiplayer_pick_item_turn, "field 'pickNumber'", TextView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.multiplayer_pick_item_username, "field 'username'", TextView.class);
    target.clock = Utils.findRequiredViewAsType(source, R.id.multiplayer_pick_clock, "field 'clock'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.multiplayer_headworld_list, "field 'recyclerView'", RecyclerView.class);
    target.pickDirectionIndicator = Utils.findRequiredViewAsType(source, R.id.pick_direction_indicator, "field 'pickDirectionIndicator'", ImageView.class);
    target.arrowDown = Utils.findRequiredViewAsType(source, R.id.arrow_down, "field 'arrowDown'", ImageView.class);
    target.expandedStateBorder = Utils.findRequiredView(source, R.id.expanded_state_border, "field 'expandedStateBorder'");
    target.expandedStateContainer = Utils.findRequiredView(source, R.id.expanded_state_container, "field 'expandedStateContainer'");
    target.expandedStateList = Utils.findRequiredViewAsType(source, R.id.expanded_state_list, "field 'expandedStateList'", RecyclerView.class);

    // Colours and dimensions are resolved once, from the context of the view being searched.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.green = ContextCompat.getColor(context, R.color.green);
    target.primary = ContextCompat.getColor(context, R.color.primary);
    target.red = ContextCompat.getColor(context, R.color.error_red);
    target.white = ContextCompat.getColor(context, R.color.white);
    // Black comes from the platform colour resources, not the app's.
    target.black = ContextCompat.getColor(context, android.R.color.black);
    target.miniPadding = res.getDimensionPixelSize(R.dimen.small_padding);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiplayerHeadWorldItemLayout target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; the resolved colour and padding values stay on the target.
    target.container = null;
    target.pickNumber = null;
    target.username = null;
    target.clock = null;
    target.recyclerView = null;
    target.pickDirectionIndicator = null;
    target.arrowDown = null;
    target.expandedStateBorder = null;
    target.expandedStateContainer = null;
    target.expandedStateList = null;
  }
}
