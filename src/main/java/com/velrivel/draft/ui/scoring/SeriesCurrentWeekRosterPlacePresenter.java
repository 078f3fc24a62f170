/*
 * Turns one roster in a series contest into display values for a row view. bindRoster finds the
 * roster's owner and reads weekly points, season points and winnings from the contest. It pushes
 * these through the view interface and sets bold text when the owner equals the signed-in user
 * passed to the constructor.
 */
package com.velrivel.draft.ui.scoring;

import android.graphics.Typeface;
import android.support.annotation.NonNull;

import com.velrivel.draft.models.DraftRoster;
import com.velrivel.draft.models.SeriesContest;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.CashFormatter;

public class SeriesCurrentWeekRosterPlacePresenter {

  private SeriesCurrentWeekRosterPlaceView view;

  private User me;
  private User user;
  private float currentWeekPoints;
  private float seasonPoints;

  public SeriesCurrentWeekRosterPlacePresenter(User me, SeriesCurrentWeekRosterPlaceView view) {
    this.view = view;
    this.me = me;
  }

  public void bindRoster(@NonNull SeriesContest seriesContest, @NonNull DraftRoster draftRoster) {
    // The owner must be found in the contest; the next line dereferences the result without a
    // check.
    user = seriesContest.findUser(draftRoster.getUserId());
    view.setUsername(user.getUsername());

    currentWeekPoints = seriesContest.getCurrentWeekPoints(draftRoster);
    seasonPoints = seriesContest.getSeasonPoints(draftRoster);

    double winnings = seriesContest.getWinnings(user);

    // Zero winnings show as an empty cell: 0.0 gives "", while any other amount is formatted as
    // currency.
    final String payoutString =
        (winnings == 0.0) ? "" : CashFormatter.currency(winnings);

    // Weekly points are written only while the contest has live drafts; otherwise the weekly
    // column keeps whatever text it already had.
    if (!seriesContest.getLiveDrafts().isEmpty()) {
      view.setCurrentWeekPoints(currentWeekPoints);
    }

    view.setSeasonPoints(seasonPoints);
    view.setWinnings(payoutString);
    // me is used without a null check, so the presenter needs a non-null signed-in user.
    if (me.equals(user)) {
      view.setTextStyle(Typeface.BOLD);
    } else {
      view.setTextStyle(Typeface.NORMAL);
    }
  }

}
