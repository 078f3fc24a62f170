/*
 * Finds the fragment's four lists, its empty-state view and its root container in the inflated
 * layout and stores them in the fragment's fields. unbind clears them again. Every lookup is
 * required, so a layout lacking any of these ids fails at bind time.
 */
package com.velrivel.draft.ui.multiplayer.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class MultiplayerBestBallDraftFragment_ViewBinding implements Unbinder {
  private MultiplayerBestBallDraftFragment target;

  public MultiplayerBestBallDraftFragment_ViewBinding(MultiplayerBestBallDraftFragment target, View source) {
    this.target = target;

    // The list lookups also check that each view is a RecyclerView and throw otherwise.
    target.teamSummaryList = Utils.findRequiredViewAsType(source, R.id.teams_summary_list, "field 'teamSummaryList'", RecyclerView.class);
    target.positionsHeader = Utils.findRequiredViewAsType(source, R.id.positions_header, "field 'positionsHeader'", RecyclerView.class);
    target.positionsSummaryHeader = Utils.findRequiredViewAsType(source, R.id.positions_summary_header, "field 'positionsSummaryHeader'", RecyclerView.class);
    target.positionsSummaryList = Utils.findRequiredViewAsType(source, R.id.positions_summary_list, "field 'positionsSummaryList'", RecyclerView.class);
    // These two only need to be Views, so no type check is applied.
    target.emptyState = Utils.findRequiredView(source, R.id.empty_state, "field 'emptyState'");
    target.rootContainer = Utils.findRequiredView(source, R.id.root_container, "field 'rootContainer'");
  }

  @Override
  public void unbind() {
    MultiplayerBestBallDraftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamSummaryList = null;
    target.positionsHeader = null;
    target.positionsSummaryHeader = null;
    target.positionsSummaryList = null;
    target.emptyState = null;
    target.rootContainer = null;
  }
}
