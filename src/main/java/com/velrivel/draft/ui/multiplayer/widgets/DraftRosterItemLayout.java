/*
 * Renders one roster row as position, player name and round. bindPick fills the row from a made
 * pick, showing the round as a number followed by a small superscript ordinal suffix. bindRoster
 * shows a placeholder for an open slot in the slot's color. The roster container may call both on
 * one row, with bindRoster last so the placeholder wins.
 */
package com.velrivel.draft.ui.multiplayer.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.Pick;
import com.velrivel.draft.models.Position;
import com.velrivel.draft.models.Slot;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.Injector;

import javax.inject.Inject;

public class DraftRosterItemLayout extends LinearLayout {
  @Inject DraftHelper draftHelper;

  @BindView(R.id.draft_roster_item_position) TextView position;
  @BindView(R.id.draft_roster_item_playername) TextView playerName;
  @BindView(R.id.draft_roster_item_round) TextView roundNumber;

  @BindColor(R.color.inactive) int inactive;
  @BindColor(android.R.color.black) int black;

  public DraftRosterItemLayout(Context context) {
    super(context);

    init(context);
  }

  public DraftRosterItemLayout(Context context, AttributeSet attrs) {
    super(context, attrs);

    init(context);
  }

  public DraftRosterItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    init(context);
  }

  public DraftRosterItemLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);

    init(context);
  }

  private void init(Context context) {
    inflate(context, R.layout.layout_draft_roster_item, this);
    if (!isInEditMode()) {
      ButterKnife.bind(this);
      Injector.obtain(context).inject(this);
    }
  }

  public void bindPick(Draft draft, Pick pick, Position pos) {
    // A null pick leaves the row unchanged. pos is read only after this check, so callers may pass
    // null for both.
    if (pick == null) {
      return;
    }
    position.setText(pos.getName());
    position.setTextColor(Color.parseColor(pos.getColor()));

    // The result of findPlayer is used without a null check, so the pick must resolve to a player
    // in this draft.
    playerName.setText(draft.findPlayer(pick).getPartialName());
    playerName.setTextColor(black);

    // The round is derived from the pick number and the participant count per round, and the
    // suffix is the ordinal text for that round.
    int round = DraftHelper.Companion.getRound(pick.getPickNumber(), draft.getMaxParticipants());
    SpannableStringBuilder span = new SpannableStringBuilder();
    span.append(String.valueOf(round));
    SpannableStringBuilder endRound = new SpannableStringBuilder(DraftHelper.Companion.ordinal(round, false));
    // Both spans cover the whole suffix, so it is raised and drawn at 60% of the size of the round
    // digits.
    endRound.setSpan(new SuperscriptSpan(), 0, endRound.length(), 0);
    endRound.setSpan(new RelativeSizeSpan(0.6f), 0, endRound.length(), 0);
    span.append(endRound);
    this.roundNumber.setText(span);
  }

  public void bindRoster(Slot slot) {
    playerName.setText("-");
    playerName.setTextColor(inactive);
    roundNumber.setText("");
    // A name longer than four characters after trimming is cut to its first character, so FLEX
    // shows in full and BENCH shows as B. A null name takes the else branch and sets null text.
    if (slot.getName() != null && slot.getName().trim().length() > 4) {
      position.setText(slot.getName().substring(0, 1));
    } else {
      position.setText(slot.getName());
    }
    position.setTextColor(Color.parseColor(slot.getColor()));
  }
}
