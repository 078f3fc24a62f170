/*
 * Binds the stats table's RecyclerView field to the view with its id when constructed, and clears
 * the field on unbind.
 */
package com.velrivel.draft.ui.player;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class PlayerStatsTable_ViewBinding implements Unbinder {
  private PlayerStatsTable target;

  /**
   * Searches the table's own view tree, into which it inflated its layout.
   */
  public PlayerStatsTable_ViewBinding(PlayerStatsTable target) {
    this(target, target);
  }

  public PlayerStatsTable_ViewBinding(PlayerStatsTable target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.player_stats_table_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PlayerStatsTable target = this.target;
    // Clearing target first makes a second unbind throw instead of passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
