/*
 * Lists what a container of roster rows offers: its context, click handling, adding and removing
 * row views by index, and layout parameters for itself and for a constraint layout child.
 */
package com.velrivel.draft.ui.scoring;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public interface SeriesCurrentWeekView {
  Context context();

  void setOnClickListener(View.OnClickListener listener);

  void addDraftRosterView(SeriesCurrentWeekRosterPlaceItemView view, ViewGroup.LayoutParams params);

  void removeDraftRosterView(int index);

  void setLayoutParams(ViewGroup.LayoutParams params);

  void setConstraintLayout(ConstraintLayout constraintLayout, FrameLayout.LayoutParams params);
}
