/*
 * Fills PlayerPoolFragment's view fields from its root view and reads three dimension resources
 * into numeric fields, then clears the view fields on unbind. Each lookup throws if its id is
 * absent from the layout or if the view has the wrong type, so the layout must contain all eight
 * ids.
 */
package com.velrivel.draft.drafting;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class PlayerPoolFragment_ViewBinding implements Unbinder {
  private PlayerPoolFragment target;

  @UiThread
  public PlayerPoolFragment_ViewBinding(PlayerPoolFragment target, View source) {
    this.target = target;

    // findRequiredView checks nothing about the view's class; the AsType variants also check the
    // class and cast to it.
    target.emptyView = Utils.findRequiredView(source, R.id.player_pool_empty, "field 'emptyView'");
    target.sportIcon = Utils.findRequiredViewAsType(source, R.id.player_pool_sport_icon, "field 'sportIcon'", ImageView.class);
    target.playerPool = Utils.findRequiredViewAsType(source, com.velrivel.velrivel.R.id.player_pool_list, "field 'playerPool'", RecyclerView.class);
    target.multiplayerSearchContainer = Utils.findRequiredView(source, com.velrivel.velrivel.R.id.player_pool_multiplayer_search_container, "field 'multiplayerSearchContainer'");
    target.multiplayerSearch = Utils.findRequiredViewAsType(source, com.velrivel.velrivel.R.id.player_pool_multiplayer_search, "field 'multiplayerSearch'", EditText.class);
    target.multiplayerSearchClose = Utils.findRequiredViewAsType(source, com.velrivel.velrivel.R.id.player_pool_multiplayer_search_close, "field 'multiplayerSearchClose'", View.class);
    target.rosterContainer = Utils.findRequiredViewAsType(source, com.velrivel.velrivel.R.id.player_pool_multiplayer_roster_container, "field 'rosterContainer'", LinearLayout.class);
    target.loadingIndicator = Utils.findRequiredView(source, R.id.loading_indicator, "field 'loadingIndicator'");

    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimension keeps the fractional pixel value as a float, while getDimensionPixelSize rounds
    // to a whole pixel count for the two int fields.
    target.searchRadius = res.getDimension(R.dimen.search_button_radius);
    target.miniDp = res.getDimensionPixelSize(R.dimen.mini_padding);
    target.dp2 = res.getDimensionPixelSize(R.dimen.dp_2);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerPoolFragment target = this.target;
    // A second call throws because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view references are cleared; the dimension numbers hold no views and stay set.
    target.emptyView = null;
    target.sportIcon = null;
    target.playerPool = null;
    target.multiplayerSearchContainer = null;
    target.multiplayerSearch = null;
    target.multiplayerSearchClose = null;
    target.rosterContainer = null;
    target.loadingIndicator = null;
  }
}
