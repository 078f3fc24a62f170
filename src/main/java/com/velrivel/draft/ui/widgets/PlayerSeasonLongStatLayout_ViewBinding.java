/*
 * Wires a PlayerSeasonLongStatLayout to its child views and colors. The constructor looks up six
 * required TextViews by id under source and resolves four color resources into ints on the target.
 * unbind clears only the view fields; the color ints stay. It must be built after the layout is
 * inflated, since a missing id fails the lookup.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class PlayerSeasonLongStatLayout_ViewBinding implements Unbinder {
  private PlayerSeasonLongStatLayout target;

  @UiThread
  public PlayerSeasonLongStatLayout_ViewBinding(PlayerSeasonLongStatLayout target) {
    // The one-argument form searches the layout itself for the child views.
    this(target, target);
  }

  @UiThread
  public PlayerSeasonLongStatLayout_ViewBinding(PlayerSeasonLongStatLayout target,
      View source) {
    this.target = target;

    target.roster = Utils.findRequiredViewAsType(source, R.id.player_stat_season_long_roster, "field 'roster'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.player_stat_season_long_name, "field 'name'", TextView.class);
    target.team = Utils.findRequiredViewAsType(source, R.id.player_stat_season_long_team, "field 'team'", TextView.class);
    target.bye = Utils.findRequiredViewAsType(source, R.id.player_stat_season_long_bye, "field 'bye'", TextView.class);
    target.position = Utils.findRequiredViewAsType(source, R.id.player_stat_season_long_draft_position, "field 'position'", TextView.class);
    target.points = Utils.findRequiredViewAsType(source, R.id.player_stat_season_long_points, "field 'points'", TextView.class);

    Context context = source.getContext();
    // ContextCompat.getColor yields a packed ARGB int, which is why setTextColors receives color
    // values rather than resource ids.
    target.white = ContextCompat.getColor(context, R.color.white);
    target.whiteAA = ContextCompat.getColor(context, R.color.white_aa);
    target.black = ContextCompat.getColor(context, R.color.black);
    target.headerColor = ContextCompat.getColor(context, R.color.text_color_inactive);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerSeasonLongStatLayout target = this.target;
    // The target reference is dropped on the first call, so unbinding works once and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roster = null;
    target.name = null;
    target.team = null;
    target.bye = null;
    target.position = null;
    target.points = null;
  }
}
