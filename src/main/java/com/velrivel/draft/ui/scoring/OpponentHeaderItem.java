/*
 * View contract for one opponent header. Through it the presenter sets four text areas, the
 * headshot, the live indicator, background, font colors and text styles, and it gets the Context
 * for strings and spans.
 */
package com.velrivel.draft.ui.scoring;

import android.content.Context;

import com.velrivel.draft.models.User;

interface OpponentHeaderItem {
  void setHeadshot(User user);

  void setBottomLeft(CharSequence numerator);
  void setBottomRight(CharSequence right);
  Context context();
  void setTopLeftText(CharSequence topLeft);
  void setTopRightText(CharSequence topRight);
  void setLiveVisibility(int visible);
  void setBlueBackground();
  void setNoBackground();
  void setWhiteFonts();
  void setBlackFonts();
  void setCenterTopText(String stringVal);
  void setCenterTopTextAppearance(int style);
  void setTopLeftTextAppearance(int style);
  void setTopRightTextAppearance(int style);
}
