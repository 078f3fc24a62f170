/*
 * Looks up the views of a RankingsPlayersFragment inside its inflated layout, assigns them to the
 * fragment's fields, and reads three dimension resources into numeric fields. unbind later clears
 * the view fields. The constructor has to run on the UI thread after the layout exists, because
 * each required lookup fails when its view id is absent. A binding can be unbound only once.
 */
package com.velrivel.draft.ui.rankings;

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

public class RankingsPlayersFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the same fragment. It is null after unbind, which marks the binding
   * as used up.
   */
  private RankingsPlayersFragment target;

  @UiThread
  public RankingsPlayersFragment_ViewBinding(RankingsPlayersFragment target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing or, for typed lookups, if the view has another
    // type. The quoted string only names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.player_pool_list, "field 'recyclerView'", RecyclerView.class);
    target.rosterContainer = Utils.findRequiredViewAsType(source, R.id.player_pool_multiplayer_roster_container, "field 'rosterContainer'", LinearLayout.class);
    target.multiplayerSearchContainer = Utils.findRequiredView(source, R.id.player_pool_multiplayer_search_container, "field 'multiplayerSearchContainer'");
    target.multiplayerSearch = Utils.findRequiredViewAsType(source, R.id.player_pool_multiplayer_search, "field 'multiplayerSearch'", EditText.class);
    target.multiplayerSearchClose = Utils.findRequiredViewAsType(source, R.id.player_pool_multiplayer_search_close, "field 'multiplayerSearchClose'", View.class);

    // Resources come from the view's context, so the values follow the current configuration and
    // screen density.
    Resources res = source.getContext().getResources();
    // getDimension keeps the fractional pixel value, while the two lookups below round to whole
    // pixel sizes.
    target.searchRadius = res.getDimension(R.dimen.search_button_radius);
    target.miniDp = res.getDimensionPixelSize(R.dimen.mini_padding);
    target.dp2 = res.getDimensionPixelSize(R.dimen.dp_2);
  }

  @Override
  @CallSuper public void unbind() {
    RankingsPlayersFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are cleared; the dimension fields keep their values because they hold
    // no view.
    target.recyclerView = null;
    target.rosterContainer = null;
    target.multiplayerSearchContainer = null;
    target.multiplayerSearch = null;
    target.multiplayerSearchClose = null;
  }
}
