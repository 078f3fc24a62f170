/*
 * Lists the setters through which the roster row presenter drives a data row or a header row.
 */
package com.velrivel.draft.ui.scoring;

public interface SeriesCurrentWeekRosterPlaceView {

  void setUsername(String username);

  void setCurrentWeekPoints(float points);

  void setSeasonPoints(float points);

  void setWinnings(String winnings);

  void setHeader(String weekNum);

  void setTextStyle(int typeface);

}
