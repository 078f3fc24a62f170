/*
 * Copies PlayersQueueFragment's five views and two pixel dimensions out of its inflated layout,
 * and clears the views on unbind. View lookups go through Butter Knife's Utils, which throw an
 * error naming the field if an id is absent or has the wrong type. The dimensions are plain ints
 * read once here, so unbind leaves them as they are.
 */
package com.velrivel.draft.ui.queue.view;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class PlayersQueueFragment_ViewBinding implements Unbinder {
  private PlayersQueueFragment target;

  public PlayersQueueFragment_ViewBinding(PlayersQueueFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.player_queue_recyclerview, "field 'recyclerView'", PlayerQueueRecyclerView.class);
    target.emptyState = Utils.findRequiredView(source, R.id.player_queue_empty_state, "field 'emptyState'");
    target.addPlayers = Utils.findRequiredView(source, com.velrivel.velrivel.R.id.player_queue_add_players, "field 'addPlayers'");
    target.queueRosterButtons = Utils.findRequiredViewAsType(source, R.id.player_queue_roster_count, "field 'queueRosterButtons'", LinearLayout.class);
    target.emptyStateH1 = Utils.findRequiredViewAsType(source, com.velrivel.velrivel.R.id.player_queue_empty_h2, "field 'emptyStateH1'", TextView.class);

    Resources res = source.getContext().getResources();
    // getDimensionPixelSize converts each dimension to a whole pixel count, never less than one
    // pixel for a non-zero size.
    target.twodp = res.getDimensionPixelSize(R.dimen.dp_6);
    target.bottomBarSpacing = res.getDimensionPixelSize(R.dimen.multi_draft_bar_height);
  }

  @Override
  public void unbind() {
    PlayersQueueFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw, rather than nulling the fields again.
    this.target = null;

    target.recyclerView = null;
    target.emptyState = null;
    target.addPlayers = null;
    target.queueRosterButtons = null;
    target.emptyStateH1 = null;
  }
}
