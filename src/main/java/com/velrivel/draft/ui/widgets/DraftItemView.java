/*
 * Declares what the card view must do for DraftItemPresenter. That covers showing or hiding each
 * part of the card and setting its texts, colors and icons. It also supplies the Context that the
 * presenter uses for resources, styles and drawables.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;

interface DraftItemView {
    void setSportIcon(int drawableRes, int blackRes, int color);

    void showBadge(int color, String playerPoolPlanName);

    void hideBadge();

    void showIsTurnAvatarBackground(boolean show);

    void setMyTurnDrawable(Drawable drawable);

    /**
     * In the presenter's calls, the int here and in showStartTime receives a text appearance style
     * resource, not a color. showStartTime also takes a View visibility constant.
     */
    void showPickTime(String time, int color);

    void hidePositiveButton();

    void hideDraftTime();

    void showStartTime(int visibility, String startTime, int color);

    void showWinnings(String points);

    void showRank(String rank);

    void hideRank();

    void hidePrize();

    void showCancelButton();

    void showDeclineButton();

    void showAcceptDeclineButtons();

    void hideAcceptDeclineButtons();

    void showAcceptButton();

    void showPoints(CharSequence livePoints);

    void showPrize(String prize);

    void setTitle(String title);

    void setRankColor(int color);

    void setSubtitleTextColor(int color);

    void setSubtitle(CharSequence subtitle);

    void setIcon(int iconRes, Drawable icon);

    Context context();

    void leanLeft();

    void leanRight();

    void setIcon(String url, Drawable drawable);
}
