/*
 * Finds RankingsFragment's toolbar, tab strip, view pager and player card swiper in the inflated
 * layout and assigns each one to its field, failing if a view is missing or has the wrong type.
 * unbind nulls those four fields and the stored target, and it throws IllegalStateException if it
 * is called a second time.
 */
package com.velrivel.draft.ui.rankings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;
import com.velrivel.draft.ui.player.PlayerCardSwiper;
import com.velrivel.velrivel.R;

public class RankingsFragment_ViewBinding implements Unbinder {
  private RankingsFragment target;

  @UiThread
  public RankingsFragment_ViewBinding(RankingsFragment target, View source) {
    // Kept so that unbind later clears the fields of the same fragment.
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.strip = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.rankings_pager_strip, "field 'strip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.rankings_view_pager, "field 'viewPager'", ViewPager.class);
    target.playerCardSwiper = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.rankings_player_card_swiper, "field 'playerCardSwiper'", PlayerCardSwiper.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call throw.
    this.target = null;

    target.toolbar = null;
    target.strip = null;
    target.viewPager = null;
    target.playerCardSwiper = null;
  }
}
