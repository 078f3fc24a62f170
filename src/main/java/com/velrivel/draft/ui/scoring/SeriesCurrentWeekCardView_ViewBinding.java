/*
 * Looks up the required CardView by id and stores it in cardView; unbind clears that field and the
 * stored target, so unbinding twice throws IllegalStateException.
 */
package com.velrivel.draft.ui.scoring;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivel.draft.R;

public class SeriesCurrentWeekCardView_ViewBinding implements Unbinder {
  private SeriesCurrentWeekCardView target;

  public SeriesCurrentWeekCardView_ViewBinding(SeriesCurrentWeekCardView target) {
    this(target, target);
  }

  public SeriesCurrentWeekCardView_ViewBinding(SeriesCurrentWeekCardView target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a CardView.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.series_current_week_card_view, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    SeriesCurrentWeekCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
  }
}
