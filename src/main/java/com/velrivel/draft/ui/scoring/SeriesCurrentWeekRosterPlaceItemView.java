/*
 * A list row that shows one roster's owner name, weekly points, season points and winnings, or a
 * styled column header. The constructor inflates the layout, binds the child views, injects the
 * signed-in user and then hands that user to a presenter. bindRoster forwards to that presenter,
 * which calls back into the setters here. setHeader restyles the same widgets, so one layout
 * serves as both the header and a data row.
 */
package com.velrivel.draft.ui.scoring;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.TextViewCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.models.DraftRoster;
import com.velrivel.draft.models.SeriesContest;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.Injector;

import javax.inject.Inject;

public class SeriesCurrentWeekRosterPlaceItemView extends LinearLayout implements SeriesCurrentWeekRosterPlaceView {

  @BindView(R.id.series_current_week_username_tv) TextView username;
  @BindView(R.id.series_current_week_weeks_points) TextView weeklyPoints;
  @BindView(R.id.series_current_week_season_points) TextView seasonPoints;
  @BindView(R.id.series_current_week_winnings_tv) TextView winnings;
  @BindView(R.id.series_current_week_roster_place_cl) ConstraintLayout constraintLayout;
  @BindView(R.id.series_current_week_underline) View underline;

  /**
   * Filled in by the constructor's injection and read once, when the presenter is built.
   */
  @Inject User user;

  private SeriesCurrentWeekRosterPlacePresenter presenter;

  public SeriesCurrentWeekRosterPlaceItemView(Context context) {
    super(context);
    inflate(context, R.layout.layout_series_current_week_roster_place_view, this);
    // Binding looks up children by id, so the layout must be inflated first, or the required-view
    // lookups throw.
    ButterKnife.bind(this);
    // Must come before the presenter is created: the presenter keeps this user and compares it
    // with each roster owner.
    Injector.obtain(context).inject(this);
    presenter = new SeriesCurrentWeekRosterPlacePresenter(user, this);
  }

  public void bindRoster(@NonNull SeriesContest seriesContest, @NonNull DraftRoster draftRoster) {
    presenter.bindRoster(seriesContest, draftRoster);
  }

  @Override
  public void setUsername(String username) {
    this.username.setText(username);
  }

  @Override
  public void setCurrentWeekPoints(float points) {
    // The float goes straight into the closed_points format resource, so the string's placeholder
    // decides the rounding shown.
    weeklyPoints.setText(getResources().getString(R.string.closed_points, points));
  }

  @Override
  public void setSeasonPoints(float points) {
    seasonPoints.setText(String.format("%s", getResources().getString(R.string.closed_points, points)));
  }


  @Override
  public void setWinnings(String winnings) {
    this.winnings.setText(winnings);
  }

  @Override
  public void setHeader(String weekNum) {
    // The header labels are literal strings, while the weekly column gets the caller's week text.
    username.setText("Teams");
    // Make visible for the header view
    this.underline.setVisibility(VISIBLE);
    // setTextAppearance replaces the text style, so a later setTextStyle on this view starts from
    // the header appearance.
    TextViewCompat.setTextAppearance(username, R.style.Draft_Section_Header);
    TextViewCompat.setTextAppearance(weeklyPoints, R.style.Draft_Section_Header);
    weeklyPoints.setText(weekNum);
    seasonPoints.setText("Season");
    TextViewCompat.setTextAppearance(seasonPoints, R.style.Draft_Section_Header);
  }

  @Override
  public void setTextStyle(int typeface) {
    // Passing the current typeface keeps each field's font family and changes only its style, e.g.
    // Typeface.BOLD for the signed-in user's row and Typeface.NORMAL otherwise.
    winnings.setTypeface(winnings.getTypeface(), typeface);
    username.setTypeface(username.getTypeface(), typeface);
    weeklyPoints.setTypeface(weeklyPoints.getTypeface(), typeface);
    seasonPoints.setTypeface(seasonPoints.getTypeface(), typeface);
  }
}
