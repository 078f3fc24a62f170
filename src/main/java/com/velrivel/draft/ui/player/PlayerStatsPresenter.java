/*
 * Flattens a booking card's stats into row-major table cells and hands them to the table view
 * along with the row width. The first row holds headers: a blank corner cell, one cell per column
 * name, and TOT. Each stat row then adds its description, its column values and its total.
 */
package com.velrivel.draft.ui.player;

import android.text.TextUtils;

import com.velrivel.draft.R;
import com.velrivel.draft.models.BookingCard;
import com.velrivel.draft.models.Stat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class PlayerStatsPresenter {
  private final IPlayerStatsTable view;

  PlayerStatsPresenter(IPlayerStatsTable view) {
    this.view = view;
  }

  public void bind(BookingCard data) {
    List<PlayerStatData> stats = new ArrayList<>();
    stats.add(new PlayerStatData("", R.style.Player_Card_Stat_Header));
    for (int i = 0; i < data.getStatColumnNames().size(); i++) {
      String stat = data.getStatColumnNames().get(i);
      stats.add(new PlayerStatData(stat, R.style.Player_Card_Stat_Header));
    }
    stats.add(new PlayerStatData("TOT", R.style.Player_Card_Stat_Header_Total));
    for (int i = 0; i < data.getStats().size(); i++) {
      Stat statRow = data.getStats().get(i);
      String statDescription = statRow.getDescription();
      if (TextUtils.isEmpty(statDescription) && !TextUtils.isEmpty(statRow.getDescriptionImageUrl())) {
        // No text description, only an image: fall back to the projection label
        statDescription = view
            .context()
            .getString(R.string.projection);
      }
      // Odd-numbered rows (1, 3, ...) take the Alt styles, which stripes the table.
      int alternateIndex = (i % 2);
      stats.add(new PlayerStatData(statDescription,
          alternateIndex == 1 ? R.style.Player_Card_Stat_Element_Description_Alt
              : R.style.Player_Card_Stat_Element_Description));
      for (String value : statRow.getColumnData()) {
        stats.add(new PlayerStatData(value, alternateIndex == 1 ? R.style.Player_Card_Stat_Element_Alt : R.style.Player_Card_Stat_Element));
      }
      // The total is formatted to one decimal in the device locale, e.g. 12.34 becomes 12.3, or
      // 12,3 where a comma is the decimal mark.
      stats.add(new PlayerStatData(String.format(Locale.getDefault(), "%.1f", statRow.getTotal()),
          alternateIndex == 1 ? R.style.Player_Card_Stat_Element_Total_Alt : R.style.Player_Card_Stat_Element_Total));
    }
    // The width comes from the first stat row, so at least one row is required; e.g. 4 values give
    // 6 cells per row.
    view.setupViewWithStats(stats, data.getStats().get(0).getColumnData().size() + 2 /* including description and total */);
  }
}
