/*
 * Looks up each of the fragment's views by ID in the inflated root and stores it in the matching
 * package-visible field, then clears those fields again on unbind. Every lookup is required, so a
 * missing ID or a view of the wrong class throws at construction, with the field name in the
 * message. The toolbar title and toolbar IDs come from a different R class than the rest.
 */
package com.velrivel.draft.ui.scoring;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;
import com.velrivel.draft.drafting.BBTeamView;

public class StatsContainerFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the binding as cleared.
   */
  private StatsContainerFragment target;

  public StatsContainerFragment_ViewBinding(StatsContainerFragment target, View source) {
    this.target = target;

    // Must run before the fragment's onViewCreated, which attaches listeners to these fields.
    target.playerCardSwiper = Utils.findRequiredViewAsType(source, R.id.stats_player_card_swiper, "field 'playerCardSwiper'", StatsPlayerCardSwiper.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.stats_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.selectedOpponent = Utils.findRequiredViewAsType(source, R.id.stats_selected_opponent, "field 'selectedOpponent'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.stats_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, com.velrivel.velrivel.R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.velrivel.velrivel.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The container and the divider are bound as plain Views because only their visibility is
    // changed.
    target.draftAnotherContainer = Utils.findRequiredView(source, R.id.stats_join_button_container, "field 'draftAnotherContainer'");
    target.draftAnotherButton = Utils.findRequiredViewAsType(source, R.id.stats_join_button, "field 'draftAnotherButton'", TextView.class);
    target.recapButton = Utils.findRequiredViewAsType(source, R.id.stats_recap_button, "field 'recapButton'", TextView.class);
    target.bbHeader = Utils.findRequiredViewAsType(source, R.id.stats_bb_header, "field 'bbHeader'", BBTeamView.class);
    target.bbHeaderDivider = Utils.findRequiredView(source, R.id.stats_bb_header_divider, "field 'bbHeaderDivider'");
    target.filterFab = Utils.findRequiredViewAsType(source, R.id.stats_filter_fab, "field 'filterFab'", ExpandingBBDailySelector.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.stats_nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    StatsContainerFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the fragment's references to the old view hierarchy, and any
    // later use of these fields then fails with a NullPointerException.
    target.playerCardSwiper = null;
    target.swipeRefreshLayout = null;
    target.selectedOpponent = null;
    target.recyclerView = null;
    target.toolbarTitle = null;
    target.toolbar = null;
    target.draftAnotherContainer = null;
    target.draftAnotherButton = null;
    target.recapButton = null;
    target.bbHeader = null;
    target.bbHeaderDivider = null;
    target.filterFab = null;
    target.nestedScrollView = null;
  }
}
