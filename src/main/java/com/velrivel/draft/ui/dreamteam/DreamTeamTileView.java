/*
 * Display operations DreamTeamTilePresenter calls on a tile, so the presenter depends only on
 * these calls; DreamTeamTileLayout implements them, and context supplies resources for the
 * presenter's text.
 */
package com.velrivel.draft.ui.dreamteam;

import android.content.Context;

interface DreamTeamTileView {
    Context context();

    void hideGuaranteed();

    void setRank(String rankText);

    void setSportIcon(int color, int icon);

    void setSubtitle(CharSequence text);

    void setTitle(String title);

    void showPrize(String prize);

    void hidePrize();

    void hideRank();

    void setRankColor(int color);

    void showWinnings(CharSequence text);

    void hideWinnings();

    void setImage(int color, int icon);

    void leanRight();

    void hideTimeDescription();

    void leanLeft();

    void setSubtitleTextColor(int subtitleColor);

    void showGuaranteed();
}
