/*
 * Shows one scored player of a draft as a slot label above a PlayerStatLayout. bind sets the label
 * text, and colours and shows the label only for a header or bench entry. It then binds the stat
 * layout to the draft pick found by the player's booking id.
 */
package com.velrivel.draft.ui.scoring;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.Pick;
import com.velrivel.draft.ui.widgets.PlayerStatLayout;

public class SeriesPlayerStat extends FrameLayout {

  @BindView(R.id.series_player_stat_slot_name_tv) TextView slotName;
  @BindView(R.id.series_player_stat_psl) PlayerStatLayout playerStatLayout;

  public SeriesPlayerStat(@NonNull Context context) {
    super(context);
    inflate(context, R.layout.layout_series_player_stat, this);
    ButterKnife.bind(this);
  }

  public void bind(Draft draft, LiveScoringPlayer player, @Nullable PlayerStatLayout.PickClickedListener listener) {

    slotName.setText(player.slotTitle);

    if (player.headerVis == VISIBLE || player.benchVis == VISIBLE) {
      // The slot must exist and its colour string must parse; Color.parseColor throws
      // IllegalArgumentException on text it cannot read.
      slotName.setTextColor(Color.parseColor(draft.findSlot(player.slotId).getColor()));
    }

    // The header flag is checked first, but both branches apply the value VISIBLE, so the order
    // only decides which field is read.
    if (player.headerVis == VISIBLE) {
      slotName.setVisibility(player.headerVis);
    } else if (player.benchVis == VISIBLE) {
      slotName.setVisibility(player.benchVis);
    } else {
      slotName.setVisibility(GONE);
    }

    Pick pick = draft.getPick(player.bookingId);
    // Without a pick, the stat layout keeps whatever draft, pick and listener it last had.
    if (pick != null) {
      playerStatLayout.bind(draft, pick);
      playerStatLayout.setPickClickedListener(listener);
    }
  }
}
