/*
 * Connects the roster row view's annotated fields to the children of its inflated layout, and
 * clears them again. The constructor resolves each id under source and assigns the result to the
 * target; each lookup throws if the view is missing or has the wrong type. unbind nulls the same
 * six fields and works only once, because it clears target first.
 */
package com.velrivel.draft.ui.scoring;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class SeriesCurrentWeekRosterPlaceItemView_ViewBinding implements Unbinder {
  private SeriesCurrentWeekRosterPlaceItemView target;

  @UiThread
  public SeriesCurrentWeekRosterPlaceItemView_ViewBinding(SeriesCurrentWeekRosterPlaceItemView target) {
    // A view that is its own layout root uses itself as the search root for its children.
    this(target, target);
  }

  @UiThread
  public SeriesCurrentWeekRosterPlaceItemView_ViewBinding(SeriesCurrentWeekRosterPlaceItemView target, View source) {
    this.target = target;

    target.username = Utils.findRequiredViewAsType(source, R.id.series_current_week_username_tv, "field 'username'", TextView.class);
    target.weeklyPoints = Utils.findRequiredViewAsType(source, R.id.series_current_week_weeks_points, "field 'weeklyPoints'", TextView.class);
    target.seasonPoints = Utils.findRequiredViewAsType(source, R.id.series_current_week_season_points, "field 'seasonPoints'", TextView.class);
    target.winnings = Utils.findRequiredViewAsType(source, R.id.series_current_week_winnings_tv, "field 'winnings'", TextView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.series_current_week_roster_place_cl, "field 'constraintLayout'", ConstraintLayout.class);
    // underline is stored as a plain View, so it needs no type check.
    target.underline = Utils.findRequiredView(source, R.id.series_current_week_underline, "field 'underline'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SeriesCurrentWeekRosterPlaceItemView target = this.target;
    // A second call fails loudly instead of silently nulling fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.username = null;
    target.weeklyPoints = null;
    target.seasonPoints = null;
    target.winnings = null;
    target.constraintLayout = null;
    target.underline = null;
  }
}
