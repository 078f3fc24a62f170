/*
 * Fills an OpponentHeaderItem from a draft and a LiveOpponentsHeaderItem. bindRoster resolves the
 * roster from the item's rosterId and then sets the headshot, win and payout line, score area,
 * live marker and selection look. The score area depends on which draft state matches first, and
 * the payout line chooses between winnings, an override text and a payout split across ties. The
 * span builders are fields reused on every bind. onClick reports the bound roster to the PickBus.
 */
package com.velrivel.draft.ui.scoring;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.DraftRoster;
import com.velrivel.draft.models.LeadingModel;
import com.velrivel.draft.models.Payout;
import com.velrivel.draft.models.RosterHelper;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.CashFormatter;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.PickBus;

class OpponentHeaderItemPresenter {
  private final OpponentHeaderItem view;
  private final PickBus pickBus;
  private LiveOpponentsHeaderItem item;
  SpannableStringBuilder spanScore = new SpannableStringBuilder();
  SpannableStringBuilder numerator = new SpannableStringBuilder();
  SpannableStringBuilder divisor = new SpannableStringBuilder();
  TextAppearanceSpan lightSpan;
  TextAppearanceSpan boldSpan;
  private DraftRoster roster;
  private Draft draft;

  OpponentHeaderItemPresenter(PickBus pickBus, OpponentHeaderItem view) {
    this.pickBus = pickBus;
    this.view = view;
  }

  /**
   * Must run before onClick, which sends the roster stored here. setSelected runs last so its font
   * colors land after the text appearances that setScore applies, since those styles can carry
   * colors of their own.
   */
  public void bindRoster(Draft draft, LiveOpponentsHeaderItem item) {
    this.draft = draft;
    this.roster = draft.findDraftRoster(item.rosterId);
    this.item = item;

    setHeadshot();
    setWinLoss();
    setScore();
    setLive();
    setSelected();
  }

  private void setSelected() {
    if (item.selected) {
      view.setBlueBackground();
      view.setWhiteFonts();
    } else {
      view.setBlackFonts();
      view.setNoBackground();
    }
  }

  private void setLive() {
    int visibility = draft.isLive(roster) ? View.VISIBLE : View.GONE;
    view.setLiveVisibility(visibility);
  }

  /*
   * If the series is complete, we want to show the user's name
   * If the draft is scoring, we want to show the score and projection
   * If the draft is complete, we want to show projection
   * Else if the draft is closed, we want to show the points
   */
  private void setScore() {
    if (draft.isSeason() && draft.isComplete()) {
      User user = draft.findUser(roster.getUserId());
      if (user != null) {
        view.setCenterTopTextAppearance(R.style.Draft_Italic);
        view.setCenterTopText(user.getUsername());
      }
    } else if (draft.isScoring()) {
      // The builders persist between binds, so they are cleared first; otherwise text from earlier
      // binds would pile up.
      spanScore.clear();
      numerator.clear();

      if (lightSpan == null) {
        lightSpan = new TextAppearanceSpan(view.context(), R.style.Draft_Projection);
        boldSpan = new TextAppearanceSpan(view.context(), R.style.Draft_Bold);
      }


      numerator.append(view.context().getString(R.string.draft_info_score, draft.getPoints(roster)));

      spanScore.append(numerator);

      boolean shouldShowProjection = RosterHelper.Companion.showProjection(draft, roster);
      if (shouldShowProjection) {
        // divisor is refilled when the projection is shown, and otherwise it is left empty.
        divisor.clear();
        divisor.append(getString(R.string.projections, draft.getProjection(roster)));
      } else {
        divisor.clear();
        view.setTopLeftTextAppearance(R.style.Draft_Black_Bold);
      }
      view.setTopLeftText(spanScore);
      view.setTopLeftTextAppearance(R.style.Draft_Black_Bold);
      view.setTopRightTextAppearance(R.style.Draft_Projection);
      view.setTopRightText(divisor);
      view.setCenterTopText("");
    } else if (draft.isComplete()) {
      view.setTopLeftText("");
      view.setCenterTopTextAppearance(R.style.Draft_Italic);
      view.setCenterTopText(getString(R.string.projections, draft.getProjection(roster)));
      view.setTopRightText("");
    } else if (draft.isClosed()) {
      view.setCenterTopTextAppearance(R.style.Draft_Black_Bold);
      view.setCenterTopText(getString(R.string.closed_points, draft.getPoints(roster)));
    }
  }

  private String getString(int resId, Object... args) {
    return view.context().getString(resId, args);
  }

  private void setWinLoss() {
    // A complete draft clears only the bottom-left text, and the rank on the right keeps whatever
    // an earlier bind set.
    if (draft.isComplete()) {
      view.setBottomLeft("");
      return;
    }
    SpannableStringBuilder builder = new SpannableStringBuilder();

    LeadingModel leadingModel = LeadingModel.newLeadingModel(draft);
    int rank = item.rank;

    // The rank number is followed by its ordinal suffix, drawn as a half-size superscript.
    SpannableString orString = new SpannableString(DraftHelper.Companion.ordinal(rank, false));
    orString.setSpan(new SuperscriptSpan(), 0, orString.length(), 0);
    orString.setSpan(new RelativeSizeSpan(0.5f), 0, orString.length(), 0);
    builder.append(String.valueOf(rank));
    builder.append(orString);

    view.setBottomRight(builder);
    Payout rosterPayout = null;
    // Because of short-circuiting, rosterPayout is fetched only when the draft is not closed and
    // the points are non-zero, and otherwise stays null. With no payout and zero roster winnings,
    // the bottom-left text is cleared.
    if (draft.isClosed() || draft.getPoints(roster) == 0.0f ||
        (rosterPayout = leadingModel.getPayout(roster)) == null) {
      if (draft.getWinnings(roster) == 0) {
        view.setBottomLeft("");
        return;
      }
    }

    SpannableStringBuilder paySpan = new SpannableStringBuilder();
    SpannableString dollarSign = new SpannableString("$");
    dollarSign.setSpan(new SuperscriptSpan(), 0, dollarSign.length(), 0);
    dollarSign.setSpan(new RelativeSizeSpan(0.4f), 0, dollarSign.length(), 0);

    // The first matching case wins: the user's actual winnings, then the override text of a
    // zero-cash payout, then the payout cash, else an empty text.
    if (draft.getWinnings(draft.findUser(roster.getUserId())) != 0) {
      paySpan.append(dollarSign);
      paySpan.append(CashFormatter.formattedNumber(draft.getWinnings(roster)));

    } else if (rosterPayout != null &&
        rosterPayout.getCash() == 0 &&
        rosterPayout.getCashOverride() != null) {
      if (rosterPayout.getCashOverride().length() <= 6) {
        paySpan.append(rosterPayout.getCashOverride());
      } else {
        paySpan.append(rosterPayout.getCashOverride().substring(0, 5));
      }
    } else if (rosterPayout != null) {
      paySpan.append(dollarSign);
      double cashValue = rosterPayout.getCash();
      if (leadingModel.hasTies(roster)) {
        // With ties the cash is divided by leadingModel.getTies(roster): a payout of 90 with
        // getTies returning 3 shows 30.
        paySpan.append(CashFormatter.formattedNumber(cashValue / leadingModel.getTies(roster)));
      } else {
        paySpan.append(CashFormatter.formattedNumber(cashValue));
      }
    } else {
      paySpan.append("");
    }
    view.setBottomLeft(paySpan);
  }

  private void setHeadshot() {
    view.setHeadshot(draft.findUser(roster.getUserId()));
  }

  /**
   * Before bindRoster the roster is null, and that null is what the bus receives.
   */
  public void onClick(View view) {
    pickBus.userClicked(view, roster);
  }
}
