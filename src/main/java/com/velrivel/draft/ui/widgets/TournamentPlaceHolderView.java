/*
 * Package-private view contract for a tournament placeholder, through which callers set the image
 * on a circle background, the title, the subtitle or its absence, the start time with colors, and
 * the sport icon. They can also obtain a Context from it.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.support.annotation.DrawableRes;

import com.velrivel.draft.support.CircleDrawable;

interface TournamentPlaceHolderView {

  void showImage(@DrawableRes int placeholder, CircleDrawable imageBackground);

  void showTitle(String title);

  void showSubtitle(String subtitle);

  void hideSubtitle();

  void showStartTime(int primary, String time, int textColor);

  void showSportIcon(int icon, int sportTextColor);

  Context context();
}
