/*
 * Assigns DreamTeamFragment's view fields from views found by id in the inflated layout, and its
 * two color fields from color resources, then clears the view fields on unbind. The constructor
 * does all lookups at once. unbind may run only once per binding, and a second call throws.
 */
package com.velrivel.draft.ui.dreamteam.fragments;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.velrivel.draft.R;
import com.velrivel.draft.ui.player.PlayerCardSwiper;
import com.velrivel.draft.ui.widgets.SearchFabWidget;

public class DreamTeamFragment_ViewBinding implements Unbinder {
  private DreamTeamFragment target;

  @UiThread
  public DreamTeamFragment_ViewBinding(DreamTeamFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time when an id is missing or the view has the wrong
    // type, and names the field in its message.
    target.tabStrip = Utils.findRequiredViewAsType(source, R.id.dream_team_sliding_strip, "field 'tabStrip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.dream_team_view_pager, "field 'viewPager'", ViewPager.class);
    // The toolbar id comes from a different R class than the other views.
    target.toolbar = Utils.findRequiredViewAsType(source, com.velrivel.velrivel.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.dream_team_title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.dream_team_subtitle, "field 'subtitle'", TextView.class);
    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", SearchFabWidget.class);
    target.playerCardSwiper = Utils.findRequiredViewAsType(source, R.id.dream_team_player_card_swiper, "field 'playerCardSwiper'", PlayerCardSwiper.class);

    Context context = source.getContext();
    // The colors are resolved against the source view's context, so they follow its resources and
    // configuration.
    target.primaryl = ContextCompat.getColor(context, R.color.primary);
    target.window = ContextCompat.getColor(context, R.color.window_background);
  }

  @Override
  @CallSuper
  public void unbind() {
    DreamTeamFragment target = this.target;
    // The target field also serves as the "still bound" flag, and it is cleared before the fields
    // so a repeated call is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are nulled; the two int color fields keep their values.
    target.tabStrip = null;
    target.viewPager = null;
    target.toolbar = null;
    target.title = null;
    target.subtitle = null;
    target.searchContainer = null;
    target.playerCardSwiper = null;
  }
}
