/*
 * Connects LobbyFragment's view fields to views in an inflated layout, and releases them later.
 * The constructor looks up each id under the source view. For a required field, ButterKnife throws
 * an exception naming that field when the view is missing or has the wrong type. The three
 * optional lookups leave their fields null instead. The constructor also stores the large touch
 * size dimension, in pixels, on the fragment. unbind clears every view field and may be called
 * only once; a second call throws IllegalStateException.
 */
package com.velrivel.draft.ui.lobby;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class LobbyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets a repeated unbind be detected.
   */
  private LobbyFragment target;

  /**
   * Runs on the UI thread with the fragment's inflated root view as source.
   */
  @UiThread
  public LobbyFragment_ViewBinding(LobbyFragment target, View source) {
    this.target = target;

    target.pillsContainer = Utils.findRequiredViewAsType(source, R.id.lobby_pills_container, "field 'pillsContainer'", LinearLayout.class);
    target.subLobbies = Utils.findRequiredViewAsType(source, R.id.lobby_sublobby_container, "field 'subLobbies'", RadioGroup.class);
    target.subLobbyScroll = Utils.findRequiredViewAsType(source, R.id.lobby_sublobby_scroll_container, "field 'subLobbyScroll'", HorizontalScrollView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lobby_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.lobby_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // These two are bound as plain View, so no type check is made for them.
    target.inactiveSport = Utils.findRequiredView(source, R.id.lobby_inactive_sport, "field 'inactiveSport'");
    target.sportView = Utils.findRequiredViewAsType(source, R.id.lobby_disabled_state_sport_icon, "field 'sportView'", ImageView.class);
    target.sportName = Utils.findRequiredViewAsType(source, R.id.lobby_disabled_state_sport_name, "field 'sportName'", TextView.class);
    target.sportDescription = Utils.findRequiredViewAsType(source, R.id.lobby_disabled_state_sport_desc, "field 'sportDescription'", TextView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.lobby_fab, "field 'fab'", FloatingActionButton.class);
    target.lobbyHeaders = Utils.findRequiredView(source, R.id.lobby_headers, "field 'lobbyHeaders'");
    target.filterResultsLayout = Utils.findRequiredViewAsType(source, R.id.lobby_filter_results_view, "field 'filterResultsLayout'", LinearLayout.class);
    target.emptyFilterResultsView = Utils.findRequiredViewAsType(source, R.id.lobby_empty_filter_view, "field 'emptyFilterResultsView'", LinearLayout.class);
    // Optional lookups return null when the id is absent, matching the @Nullable fields in
    // LobbyFragment.
    target.filterResultsSummary = Utils.findOptionalViewAsType(source, R.id.lobby_filter_number_results_tv, "field 'filterResultsSummary'", TextView.class);
    target.filterResultsReset = Utils.findOptionalViewAsType(source, R.id.lobby_clear_filters_tv, "field 'filterResultsReset'", TextView.class);
    target.emptyFilterResultsClear = Utils.findOptionalViewAsType(source, R.id.empty_filter_clear_tv, "field 'emptyFilterResultsClear'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize rounds the dimension to whole pixels, giving at least one pixel for
    // any non-zero size.
    target.minTouchSizePadding = res.getDimensionPixelSize(R.dimen.large_touch_size);
  }

  @Override
  @CallSuper
  public void unbind() {
    LobbyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so the check above rejects any later call.
    this.target = null;

    target.pillsContainer = null;
    target.subLobbies = null;
    target.subLobbyScroll = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.inactiveSport = null;
    target.sportView = null;
    target.sportName = null;
    target.sportDescription = null;
    target.fab = null;
    target.lobbyHeaders = null;
    target.filterResultsLayout = null;
    target.emptyFilterResultsView = null;
    // minTouchSizePadding is not a view and keeps its value after unbinding.
    target.filterResultsSummary = null;
    target.filterResultsReset = null;
    target.emptyFilterResultsClear = null;
  }
}
