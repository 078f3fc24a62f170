/*
 * ButterKnife binder that looks up this fragment's views by id and assigns them to its fields, and
 * reads the touch-size dimension. unbind clears the view fields again and can only run once.
 */
package com.velrivel.draft.ui.dreamteam;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.ui.player.PlayerCardSwiper;
import com.velrivel.velrivel.R;

public class DreamTeamCompletedFragment_ViewBinding implements Unbinder {
  private DreamTeamCompletedFragment target;

  /**
   * Each lookup fails if the id is missing or the view is not of the expected type, so the layout
   * must contain all twelve views.
   */
  public DreamTeamCompletedFragment_ViewBinding(DreamTeamCompletedFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.dream_team_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSubtitle = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.dream_team_subtitle, "field 'toolbarSubtitle'", TextView.class);
    target.entrantsPrizes = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.dream_team_results_entry_prize, "field 'entrantsPrizes'", TextView.class);
    target.entrants = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.dream_team_results_entrants, "field 'entrants'", TextView.class);
    target.editLineup = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.dream_team_results_edit, "field 'editLineup'", TextView.class);
    target.playerCardSwiper = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.dream_team_completed_swiper, "field 'playerCardSwiper'", PlayerCardSwiper.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.prizePool = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.dream_team_results_prize_pool, "field 'prizePool'", TextView.class);
    target.unfilledContainer = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.dream_team_results_unfilled, "field 'unfilledContainer'", ViewGroup.class);
    target.filledContainer = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.dream_team_results_filled, "field 'filledContainer'", ViewGroup.class);
    target.sportIcon = Utils.findRequiredViewAsType(source, com.velrivel.draft.R.id.dream_team_result_sport_icon, "field 'sportIcon'", ImageView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // The dimension is converted to whole pixels for the list's bottom offset.
    target.touchSize = res.getDimensionPixelSize(com.velrivel.draft.R.dimen.normal_touch_size);
  }

  @Override
  public void unbind() {
    DreamTeamCompletedFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are nulled here; touchSize keeps its value.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarSubtitle = null;
    target.entrantsPrizes = null;
    target.entrants = null;
    target.editLineup = null;
    target.playerCardSwiper = null;
    target.recyclerView = null;
    target.prizePool = null;
    target.unfilledContainer = null;
    target.filledContainer = null;
    target.sportIcon = null;
  }
}
