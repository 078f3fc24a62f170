/*
 * ButterKnife binding for DraftingFragment: the constructor looks up ten views by id in the source
 * view, casting each to its field's type, and stores the platform white colour in snackbarColor.
 * findRequiredViewAsType throws when an id is missing or the view has another type, so the layout
 * must contain all ten. unbind clears the view fields once, and a second call throws.
 */
package com.velrivel.draft.drafting;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;
import com.velrivel.draft.ui.multiplayer.MultiDraftBar;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class DraftingFragment_ViewBinding implements Unbinder {
  private DraftingFragment target;

  /**
   * This binding has only the two-argument constructor, so the caller must pass the fragment's
   * inflated root view as source.
   */
  public DraftingFragment_ViewBinding(DraftingFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.drafting_tab, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.drafting_view_pager, "field 'viewPager'", ViewPager.class);
    target.slidingUpPanelLayout = Utils.findRequiredViewAsType(source, R.id.drafting_sliding_up_panel, "field 'slidingUpPanelLayout'", SlidingUpPanelLayout.class);
    target.opponentsContainer = Utils.findRequiredViewAsType(source, R.id.drafting_opponents_view, "field 'opponentsContainer'", DraftingOpponentsContainer.class);
    target.swiper = Utils.findRequiredViewAsType(source, R.id.drafting_player_card_swiper, "field 'swiper'", DraftingPlayerCardSwiper.class);
    target.draftingSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.drafting_swipe_refresh, "field 'draftingSwipeRefresh'", SwipeRefreshLayout.class);
    target.teamSwiper = Utils.findRequiredViewAsType(source, R.id.drafting_team_card_swiper, "field 'teamSwiper'", TeamCardSwiper.class);
    target.multiDraftBar = Utils.findRequiredViewAsType(source, R.id.multi_draft_bar, "field 'multiDraftBar'", MultiDraftBar.class);
    target.draftingAppBarLayout = Utils.findRequiredViewAsType(source, R.id.drafting_appbar, "field 'draftingAppBarLayout'", AppBarLayout.class);
    target.draftingEmojiContainer = Utils.findRequiredViewAsType(source, R.id.drafting_emoji_container, "field 'draftingEmojiContainer'", DraftingEmojiContainer.class);
    Context context = source.getContext();
    // Reads the platform android.R.color.white rather than an app colour; showQueueFailedToSave
    // uses it for the snackbar text.
    target.snackbarColor = ContextCompat.getColor(context, android.R.color.white);
  }

  @Override
  public void unbind() {
    DraftingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of running again.
    this.target = null;

    // After this the fragment's view fields are null, so code that can run later, such as the
    // pager touch listener, must check them before use; snackbarColor keeps its value.
    target.tabLayout = null;
    target.viewPager = null;
    target.slidingUpPanelLayout = null;
    target.opponentsContainer = null;
    target.swiper = null;
    target.draftingSwipeRefresh = null;
    target.teamSwiper = null;
    target.multiDraftBar = null;
    target.draftingAppBarLayout = null;
    target.draftingEmojiContainer = null;
  }
}
