/*
 * Extends the base queue binding so it also finds the two empty-state labels and the add-players
 * view of a RankingsPlayersQueueFragment, and reads its touch size in pixels. The parent
 * constructor binds the base fields first. unbind clears this class's fields and then calls the
 * parent's unbind, so a second unbind throws here before it reaches the parent.
 */
package com.velrivel.draft.ui.rankings;

import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velrivel.draft.R;
import com.velrivel.draft.ui.queue.view.BasePlayersQueueFragment_ViewBinding;

public class RankingsPlayersQueueFragment_ViewBinding extends BasePlayersQueueFragment_ViewBinding {
  private RankingsPlayersQueueFragment target;

  @UiThread
  public RankingsPlayersQueueFragment_ViewBinding(RankingsPlayersQueueFragment target, View source) {
    // Must come first so the base fields are set before the subclass fields.
    super(target, source);

    this.target = target;

    target.emptyStateH1 = Utils.findRequiredViewAsType(source, R.id.player_queue_empty_h1, "field 'emptyStateH1'", TextView.class);
    target.emptyStateH2 = Utils.findRequiredViewAsType(source, R.id.player_queue_empty_h2, "field 'emptyStateH2'", TextView.class);
    target.addPlayers = Utils.findRequiredView(source, R.id.player_queue_add_players, "field 'addPlayers'");
    Resources res = source.getContext().getResources();
    // Rounded to whole pixels; the fragment doubles this value for the list's bottom offset.
    target.touchSize = res.getDimensionPixelSize(R.dimen.normal_touch_size);
  }

  @Override
  public void unbind() {
    RankingsPlayersQueueFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyStateH1 = null;
    target.emptyStateH2 = null;
    target.addPlayers = null;

    // Runs last, after this class has released its target.
    super.unbind();
  }
}
