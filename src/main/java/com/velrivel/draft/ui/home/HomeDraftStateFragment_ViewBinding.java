/*
 * Connects HomeDraftStateFragment's @BindView fields to views in its inflated layout and later
 * clears them. The constructor looks up each view by id in the source view and assigns it, and
 * unbind() nulls the same fields so the fragment no longer holds the old layout.
 */
package com.velrivel.draft.ui.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class HomeDraftStateFragment_ViewBinding implements Unbinder {
  private HomeDraftStateFragment target;

  public HomeDraftStateFragment_ViewBinding(HomeDraftStateFragment target, View source) {
    this.target = target;

    // Butter Knife's required lookups throw if an id is missing or a view has a different type, so
    // the layout must contain all six views.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.home_draft_state_recycler, "field 'recycler'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.home_draft_state_swipe, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.emptyState = Utils.findRequiredView(source, R.id.home_draft_state_empty_state, "field 'emptyState'");
    target.emptyImage = Utils.findRequiredViewAsType(source, R.id.home_draft_state_empty_image, "field 'emptyImage'", ImageView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.home_draft_state_empty_h1, "field 'header'", TextView.class);
    target.subHeader = Utils.findRequiredViewAsType(source, R.id.home_draft_state_empty_h3, "field 'subHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeDraftStateFragment target = this.target;
    // A second unbind() fails here, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.swipeLayout = null;
    target.emptyState = null;
    target.emptyImage = null;
    target.header = null;
    target.subHeader = null;
  }
}
