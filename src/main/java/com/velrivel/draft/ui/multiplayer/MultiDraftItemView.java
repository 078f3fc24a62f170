/*
 * A single draft tile in the bar, given a fixed width and the full parent height, acting as the
 * view half of a MultiDraftItemPresenter. The constructor inflates and binds the child views,
 * injects dependencies, then builds the presenter. bind hands a row model to the presenter, and
 * clicks and window detach are reported to it. The presenter then sets texts, icons, dimming and
 * colours through the IMultiDraftItemView methods.
 */
package com.velrivel.draft.ui.multiplayer;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.drafting.DraftingBus;
import com.velrivel.draft.drafting.MultiDraftItemBackgroundDrawable;
import com.velrivel.draft.support.Clock;
import com.velrivel.draft.support.ISessionManager;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.SportResourceProvider;
import com.velrivel.draft.support.TickerProvider;

import javax.inject.Inject;

public class MultiDraftItemView extends ConstraintLayout implements IMultiDraftItemView {

  @Inject TickerProvider tickerProvider;
  @Inject SportResourceProvider sportResourceProvider;
  @Inject ISessionManager sessionManager;
  @Inject DraftingBus draftBus;
  @Inject Clock draftHelper;

  @BindView(R.id.multi_draft_item_container) ConstraintLayout container;
  @BindView(R.id.multi_draft_item_timer) TextView timer;
  @BindView(R.id.multi_draft_item_sport) ImageView sport;
  @BindView(R.id.multi_draft_item_draft) TextView info;
  @BindView(R.id.multi_draft_item_pick) TextView pick;
  @BindView(R.id.multi_draft_item_tournament) ImageView tournament;

  float radius;

  private MultiDraftItemPresenter presenter;
  private MultiDraftItemBackgroundDrawable backgroundDrawable;

  public MultiDraftItemView(Context context, int width) {
    super(context);
    inflate(context, R.layout.layout_multi_draft_item, this);
    ButterKnife.bind(this);
    // Injection must come before the presenter is created, since the presenter receives the
    // injected fields.
    Injector.obtain(context).inject(this);

    // The width is the value the adapter passes in from setItemWidth; the height fills the parent.
    setLayoutParams(new MarginLayoutParams(width, LayoutParams.MATCH_PARENT));

    presenter = new MultiDraftItemPresenter(draftHelper, draftBus, sessionManager,
        sportResourceProvider,
        tickerProvider, this);

    setOnClickListener(view -> presenter.onClicked());
  }

  public void bind(MultiDraftItem model) {
    presenter.bind(model);
  }

  @Override public Context context() {
    return getContext();
  }

  @Override public void setTime(String time) {
    timer.setText(time);
  }

  @Override public void setSportIcon(int resource) {
    sport.setImageResource(resource);
  }

  @Override public void setDraftInfo(String text) {
    info.setText(text);
  }

  @Override public void setPickInfo(String text) {
    pick.setText(text);
  }

  @Override public void showTournamentIcon() {
    tournament.setVisibility(View.VISIBLE);
  }

  @Override public void hideTournamentIcon() {
    tournament.setVisibility(View.GONE);
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    presenter.onDetatchedFromWindow();
  }

  @Override public void setEnabled() {
    setAlphaViews(1f);
  }

  /**
   * Disabled tiles only fade their five content views to 40% opacity; the view's enabled state and
   * click handling stay as they are.
   */
  @Override public void setDisabled() {
    setAlphaViews(0.4f);
  }

  /**
   * The primary colour goes to the timer and pick texts; the secondary colour goes to the info
   * text and tints both icons.
   */
  @Override public void setColors(int primaryText, int secondaryText, int backgroundColor, int shadowColor) {
    timer.setTextColor(primaryText);
    pick.setTextColor(primaryText);
    info.setTextColor(secondaryText);
    sport.setColorFilter(secondaryText);
    tournament.setColorFilter(secondaryText);
    // The background drawable is created on the first colour call and recoloured in place on later
    // calls, so the container keeps one drawable instance.
    if (backgroundDrawable == null) {
      backgroundDrawable =
          new MultiDraftItemBackgroundDrawable(radius, shadowColor, backgroundColor);
      container.setBackground(backgroundDrawable);
    } else {
      backgroundDrawable.setColor(backgroundColor, shadowColor);
    }
  }

  public void setAlphaViews(float alpha) {
    timer.setAlpha(alpha);
    pick.setAlpha(alpha);
    info.setAlpha(alpha);
    sport.setAlpha(alpha);
    tournament.setAlpha(alpha);
  }
}
