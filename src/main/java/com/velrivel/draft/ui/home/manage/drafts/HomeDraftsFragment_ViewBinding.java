/*
 * Looks up the fragment's views in the inflated layout by id and stores them in its fields, along
 * with the bottom offset dimension, then clears the view fields again on unbind. Every lookup is
 * required, so a layout missing any of these ids fails at binding time, and the quoted field name
 * in the message shows which one.
 */
package com.velrivel.draft.ui.home.manage.drafts;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class HomeDraftsFragment_ViewBinding implements Unbinder {
  private HomeDraftsFragment target;

  public HomeDraftsFragment_ViewBinding(HomeDraftsFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.home_drafts_recycler, "field 'recycler'", RecyclerView.class);
    target.emptyState = Utils.findRequiredView(source, R.id.home_drafts_empty_state, "field 'emptyState'");
    target.emptyStateImage = Utils.findRequiredViewAsType(source, R.id.home_drafts_empty_state_image, "field 'emptyStateImage'", ImageView.class);
    target.emptyStateTitle = Utils.findRequiredViewAsType(source, R.id.home_drafts_empty_state_title, "field 'emptyStateTitle'", TextView.class);
    target.emptyStateDescription = Utils.findRequiredViewAsType(source, R.id.home_drafts_empty_state_description, "field 'emptyStateDescription'", TextView.class);
    target.primaryButton = Utils.findRequiredViewAsType(source, R.id.home_drafts_primary_button, "field 'primaryButton'", TextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.home_drafts_swipe, "field 'swipeLayout'", SwipeRefreshLayout.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // bottomOffset is a plain int read from resources, so unbind leaves it unchanged.
    target.bottomOffset = res.getDimensionPixelSize(R.dimen.large_touch_size);
  }

  @Override
  public void unbind() {
    HomeDraftsFragment target = this.target;
    // A second unbind throws, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.recycler = null;
    target.emptyState = null;
    target.emptyStateImage = null;
    target.emptyStateTitle = null;
    target.emptyStateDescription = null;
    target.primaryButton = null;
    target.swipeLayout = null;
  }
}
