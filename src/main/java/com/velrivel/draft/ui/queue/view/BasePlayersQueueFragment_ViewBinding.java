/*
 * Copies four queue views of a BasePlayersQueueFragment out of an inflated view tree into its
 * fields, and clears them again on unbind. The constructor looks each view up by id through Butter
 * Knife's Utils, which throws an error naming the field if a required view is absent or has the
 * wrong type. unbind nulls the same four fields and may run only once per binding.
 */
package com.velrivel.draft.ui.queue.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class BasePlayersQueueFragment_ViewBinding implements Unbinder {
  private BasePlayersQueueFragment target;

  public BasePlayersQueueFragment_ViewBinding(BasePlayersQueueFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.player_queue_recyclerview, "field 'recyclerView'", PlayerQueueRecyclerView.class);
    target.emptyState = Utils.findRequiredView(source, R.id.player_queue_empty_state, "field 'emptyState'");
    target.addPlayers = Utils.findRequiredView(source, com.velrivel.velrivel.R.id.player_queue_add_players, "field 'addPlayers'");
    target.queueRosterButtons = Utils.findRequiredViewAsType(source, R.id.player_queue_roster_count, "field 'queueRosterButtons'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BasePlayersQueueFragment target = this.target;
    // Because target is nulled just below, a second unbind finds null here and throws, so each
    // binding pairs with exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyState = null;
    target.addPlayers = null;
    target.queueRosterButtons = null;
  }
}
