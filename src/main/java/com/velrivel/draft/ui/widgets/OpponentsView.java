/*
 * Renders a head-to-head header that compares the current user with one opponent in a draft:
 * names, avatars, scores, projections, live markers and prize or trophy badges. The constructor
 * inflates the layout. The injector then fills user and imageLoader through
 * OpponentsView$$InjectAdapter, and ButterKnife fills the view fields, so setDraftable only works
 * on an instance built outside edit mode. setDraftable stores the draft, finds the opponent's
 * roster and drives setHeader, setScores and setProjections. Each score hands the text left by the
 * previous call to NumberAnimationHelper as its start value.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.DraftRoster;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.CashFormatter;
import com.velrivel.draft.support.ImageLoader;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.NumberAnimationHelper;

import javax.inject.Inject;

public class OpponentsView extends LinearLayout {

  @BindView(R.id.opponents_container)
  ViewGroup opponentsContainer;

  @BindView(R.id.opponents_header_user_name)
  TextView userNameView;
  @BindView(R.id.opponents_header_opponent_name)
  TextView opponentNameView;

  @BindView(R.id.opponents_header_user_headshot)
  AvatarWidget userHeadshotView;
  @BindView(R.id.opponents_header_opponent_headshot)
  AvatarWidget opponentHeadshotView;

  @BindView(R.id.opponents_header_user_won_money)
  TextView userWonMoney;
  @BindView(R.id.opponents_header_user_won)
  ImageView userWon;

  @BindView(R.id.opponents_header_opponent_won)
  ImageView opponentWon;
  @BindView(R.id.opponents_header_opponent_won_money)
  TextView opponentWonMoney;

  @BindView(R.id.opponents_header_user_score)
  TextView userScoreView;
  @BindView(R.id.opponents_header_user_projections)
  TextView userProjectionsView;

  @BindView(R.id.opponents_header_opponent_score)
  TextView opponentScoreView;
  @BindView(R.id.opponents_header_opponent_projections)
  TextView opponentProjectionsView;


  @BindView(R.id.opponents_header_live_indicator)
  ImageView userLiveIndicator;
  @BindView(R.id.opponents_header_opponent_live_indicator)
  ImageView opponentLiveIndicator;


  /**
   * The current user, supplied by the injector in the constructor. Every roster lookup is made
   * relative to this user, and the roster from getDraftRoster(user, false) is treated as the
   * opponent's side.
   */
  @Inject
  User user;
  @Inject
  ImageLoader imageLoader;

  /**
   * Resolved by ButterKnife from R.color.green_active; it colours each prize badge drawn in
   * setScores.
   */
  @BindColor(R.color.green_active) int greenActive;

  /**
   * The last draft handed to setDraftable, returned by getDraft; it is null until the first call.
   */
  private Draft draft;

  public OpponentsView(Context context) {
    this(context, null);
  }

  public OpponentsView(Context context, AttributeSet attrs){
    super(context, attrs);
    inflate(context, R.layout.opponents_header, this);
    // In the layout editor, injection and binding are skipped, so every bound and injected field
    // stays null there and setDraftable cannot run.
    if (!isInEditMode()) {
      Injector.obtain(context).inject(this);
      ButterKnife.bind(this);
    }
  }

  public Draft getDraft() {
    return draft;
  }

  /**
   * If getDraftRoster(user, false) returns null, the draft is still stored but every view is left
   * as it was. A missing opponent user only skips the header; scores and projections still update.
   */
  public void setDraftable(Draft item) {
    draft = item;
    final DraftRoster opponentsRoster = draft.getDraftRoster(user, false);
    if (opponentsRoster != null) {
      User opponent = draft.findUser(opponentsRoster.getUserId());
      if (opponent != null) {
        setHeader(user, opponent);
      }
      // Scores are hidden while drafting and once complete. setScores runs only in the remaining
      // states, so its animations and badges never refresh for a drafting or complete draft.
      if (draft.isComplete() || draft.isDrafting()) {
        userScoreView.setVisibility(GONE);
        opponentScoreView.setVisibility(GONE);
      } else {
        setScores(draft);
        userScoreView.setVisibility(VISIBLE);
        opponentScoreView.setVisibility(VISIBLE);
      }
      setProjections(draft);
    }
  }

  /**
   * The user side shows the username, while the opponent side shows the full name.
   */
  private void setHeader(User user, User opponent) {
    userNameView.setText(user.getUsername());
    opponentNameView.setText(opponent.getFullName());

    userHeadshotView.setHeadshot(user);
    opponentHeadshotView.setHeadshot(opponent);
  }

  /**
   * Both views share one condition. If neither roster shows a projection, both collapse to GONE.
   * If either does, each view gets its text and is VISIBLE or INVISIBLE by its own roster, so an
   * INVISIBLE one still holds its space.
   */
  private void setProjections(Draft draft){
      DraftRoster userRoster = draft.getDraftRoster(user);
      DraftRoster opponentRoster = draft.getDraftRoster(user, false);

      boolean showProjections = draft.showProjection(userRoster) || draft.showProjection(opponentRoster);

      if (!showProjections) {
        userProjectionsView.setVisibility(GONE);
      }
      else {
        float userProjections = draft.getProjection(userRoster);

        userProjectionsView.setText(getResources().getString(R.string.projections, userProjections));
        userProjectionsView.setVisibility(draft.showProjection(userRoster) ? VISIBLE : INVISIBLE);
      }
    if (!showProjections) {
      opponentProjectionsView.setVisibility(GONE);
    }
    else {
      float opponentProjections = draft.getProjection(opponentRoster);
      opponentProjectionsView.setText(getResources().getString(R.string.projections, opponentProjections));
      opponentProjectionsView.setVisibility(draft.showProjection(opponentRoster) ? VISIBLE : INVISIBLE);
    }
  }

  /**
   * Scores come from getPoints on each roster and are formatted with R.string.draft_info_score;
   * the same two floats decide the win badges further down.
   */
  private void setScores(Draft draft) {
    DraftRoster userRoster = draft.getDraftRoster(user);
    DraftRoster opponentRoster = draft.getDraftRoster(user, false);

    final float userScore = draft.getPoints(userRoster);
    final float opponentScore = draft.getPoints(opponentRoster);

    // Captured before anything changes so the animation can start from the shown value; an empty
    // text, as on the first call, passes null as the start.
    String currentUserScoreStr = userScoreView.getText().toString();
    String currentOpponentScoreStr = opponentScoreView.getText().toString();

    if (!draft.showProjection(userRoster)) {
      userScoreView.setTypeface(userScoreView.getTypeface(), Typeface.BOLD);
    }
    if (!draft.showProjection(opponentRoster)) {
      opponentScoreView.setTypeface(userScoreView.getTypeface(), Typeface.BOLD);
    }

    NumberAnimationHelper.animateTextView(TextUtils.isEmpty(currentUserScoreStr) ? null : userScoreView.getText().toString(),
            getContext().getString(R.string.draft_info_score, userScore), userScoreView);
    NumberAnimationHelper.animateTextView(TextUtils.isEmpty(currentOpponentScoreStr) ? null : currentOpponentScoreStr,
            getContext().getString(R.string.draft_info_score, opponentScore), opponentScoreView);

    if (draft.isScoring()) {
      userLiveIndicator.setVisibility(VISIBLE);
      opponentLiveIndicator.setVisibility(VISIBLE);
    }
    else {
      userLiveIndicator.setVisibility(GONE);
      opponentLiveIndicator.setVisibility(GONE);
    }

    // Badges are recomputed only for closed or scoring drafts. All four are hidden first so a
    // badge from an earlier call cannot linger, then at most one side, or both on a paid tie, is
    // shown. In other states the badges keep whatever the last qualifying call set.
    if(draft.isClosed() || draft.isScoring()) {

      opponentWonMoney.setVisibility(GONE);
      opponentWon.setVisibility(GONE);
      userWonMoney.setVisibility(GONE);
      userWon.setVisibility(GONE);

      Resources res = getResources();
      // Example: with user 102.5, opponent 98 and prize 50, the formatted 50 appears on a green
      // rounded badge on the user side. With prize 0, the trophy appears only if the draft is
      // closed, not while it is merely scoring.
      if (userScore > opponentScore) {

        if (draft.getPrize() > 0) {
          userWonMoney.setVisibility(VISIBLE);
          userWonMoney.setText(CashFormatter.currency(draft.getPrize()));
          userWonMoney.setBackground(new RoundedRectDrawable(res, greenActive));
        } else if (draft.isClosed()) {
          userWon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_trophy));
          userWon.setVisibility(VISIBLE);
        }
      } else if (opponentScore > userScore) {

        if (draft.getPrize() > 0) {
          opponentWonMoney.setVisibility(VISIBLE);
          opponentWonMoney.setText(CashFormatter.currency(draft.getPrize()));
          opponentWonMoney.setBackground(new RoundedRectDrawable(res, greenActive));
        } else if (draft.isClosed()) {
          opponentWon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_trophy));
          opponentWon.setVisibility(VISIBLE);
        }
      } else {
        // A tie with a prize shows the entry cost on both sides instead of the prize; a tie
        // without a prize shows no badge at all.
        if (draft.getPrize() > 0) {
          opponentWonMoney.setVisibility(VISIBLE);
          userWonMoney.setVisibility(VISIBLE);
          opponentWonMoney.setText(CashFormatter.currency(draft.getEntryCost()));
          opponentWonMoney.setBackground(new RoundedRectDrawable(res, greenActive));
          userWonMoney.setText(CashFormatter.currency(draft.getEntryCost()));
          userWonMoney.setBackground(new RoundedRectDrawable(res, greenActive));
        }
      }
    }
  }

}
