/*
 * Declares the display operations a single draft tile offers its presenter: texts, sport icon,
 * tournament badge visibility, enabled dimming and colours.
 */
package com.velrivel.draft.ui.multiplayer;

import android.content.Context;

public interface IMultiDraftItemView {
  Context context();

  void setTime(String time);

  void setSportIcon(int resource);

  void setDraftInfo(String info);

  void setPickInfo(String pick);

  void showTournamentIcon();

  void hideTournamentIcon();

  void setEnabled();

  void setDisabled();

  void setColors(
      int primaryText, int secondaryText, int backgroundColor, int shadowColor);
}
