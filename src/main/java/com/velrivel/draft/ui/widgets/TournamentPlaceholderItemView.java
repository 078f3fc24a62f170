/*
 * Renders one tournament placeholder row. The constructor inflates the draft item layout, binds
 * its child views, injects the two providers and passes them to a TournamentPlaceholderPresenter.
 * The presenter decides what to show and calls back into the show and hide methods here. Callers
 * hand over each placeholder and its click subject through bindTournamentPlaceholder and stop its
 * countdown with unbind, and a click anywhere on the row is forwarded to the presenter.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.support.v4.widget.TextViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.models.TournamentPlaceholder;
import com.velrivel.draft.support.CircleDrawable;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.SportResourceProvider;
import com.velrivel.draft.support.TickerProvider;

import javax.inject.Inject;

import rx.subjects.PublishSubject;

public class TournamentPlaceholderItemView extends FrameLayout implements TournamentPlaceHolderView {

  TournamentPlaceholderPresenter presenter;
  @BindView(R.id.draftable_item_headshot) ImageView imageView;
  @BindView(R.id.draftable_item_title) TextView titleView;
  @BindView(R.id.draftable_item_subtitle) TextView subtitleView;
  @BindView(R.id.draftable_item_time) TextView time;
  @BindView(R.id.draftable_item_time_description) TextView timeDescription;
  @BindView(R.id.draftable_item_sport_icon) ImageView sportIcon;
  @Inject SportResourceProvider sportResourceProvider;
  @Inject TickerProvider tickerProvider;

  public TournamentPlaceholderItemView(Context context) {
    super(context);
    inflate(context, R.layout.layout_draft_item, this);
    ButterKnife.bind(this);
    // Injection must come before the presenter is built, because the presenter receives the
    // provider fields by value and would otherwise get null.
    Injector.obtain(context).inject(this);
    presenter = new TournamentPlaceholderPresenter(sportResourceProvider, tickerProvider, this);
    setLayoutParams();
    setOnClickListener(view -> presenter.onClick());
  }

  private void setLayoutParams() {
    // The row takes full parent width and content height; MarginLayoutParams lets a parent apply
    // margins to it.
    ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    setLayoutParams(lp);
  }

  public void bindTournamentPlaceholder(TournamentPlaceholder tournamentPlaceholder,
                                        PublishSubject<TournamentPlaceholder> tournamentSubject){
    presenter.bindTournamentPlaceholder(tournamentPlaceholder, tournamentSubject);
  }

  public void unbind() {
    presenter.unbind();
  }

  @Override public void showSubtitle(String subtitle) {
    subtitleView.setVisibility(View.VISIBLE);
    subtitleView.setText(subtitle);
  }

  @Override public void hideSubtitle() {
    subtitleView.setVisibility(View.GONE);
  }

  @Override public void showImage(int resId, CircleDrawable circleDrawable) {
    imageView.setImageResource(resId);
    imageView.setBackground(circleDrawable);
    imageView.setVisibility(View.VISIBLE);
  }

  @Override public void showSportIcon(int resId, int iconColor) {
    sportIcon.setColorFilter(iconColor);
    sportIcon.setImageResource(resId);
    sportIcon.setVisibility(View.VISIBLE);
  }

  @Override public void showTitle(String title) {
    titleView.setVisibility(View.VISIBLE);
    titleView.setText(title);
  }

  @Override public Context context() {
    return getContext();
  }

  /**
   * One visibility value drives both the time and its description label, so the presenter can hide
   * them together. The text appearance is applied on every call, which also switches the time back
   * from the red style.
   */
  @Override public void showStartTime(int timeVisibility, String timerText, int textAppearance) {
    time.setVisibility(timeVisibility);
    timeDescription.setVisibility(timeVisibility);
    time.setText(timerText);
    TextViewCompat.setTextAppearance(time, textAppearance);
  }
}
