/*
 * Butter Knife binding for DraftSwapFragment: the constructor looks up each required view by id,
 * casts it onto the fragment's fields and reads the top-offset dimension in pixels. A missing view
 * makes the lookup fail at bind time. unbind clears the view fields and the target, so a second
 * call throws IllegalStateException.
 */
package com.velrivel.draft.ui.swap;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.velrivel.R;

public class DraftSwapFragment_ViewBinding implements Unbinder {
  private DraftSwapFragment target;

  public DraftSwapFragment_ViewBinding(DraftSwapFragment target, View source) {
    this.target = target;

    // The toolbar id comes from a different R class than the other ids.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.draft_swap_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyState = Utils.findRequiredView(source, com.velrivel.draft.R.id.draft_swap_empty_state, "field 'emptyState'");
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.draft_swap_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.draft_swap_tab_layout, "field 'tabLayout'", TabLayout.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize converts the dimension to whole pixels for the fragment's list offset.
    target.topOffset = res.getDimensionPixelSize(com.velrivel.draft.R.dimen.small_padding);
  }

  @Override
  public void unbind() {
    DraftSwapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // topOffset is an int and is left as it is.
    target.toolbar = null;
    target.recyclerView = null;
    target.emptyState = null;
    target.swipeRefreshLayout = null;
    target.tabLayout = null;

    this.target = null;
  }
}
