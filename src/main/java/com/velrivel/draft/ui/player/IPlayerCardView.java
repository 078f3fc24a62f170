/*
 * Lists everything a player card screen renders: image or unknown placeholder, name, injury and
 * lineup status, news with timestamp, projections, stats, top-line stats, refresh state, and the
 * add or draft button. The presenter switches sections on or off through its show and hide pairs.
 */
package com.velrivel.draft.ui.player;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.velrivel.draft.models.BookingCard;
import com.velrivel.draft.ui.widgets.TopLineStatView;

public interface IPlayerCardView {
    void setPlayerImage(String imageUrl, int injuryId);
    void setPlayerUnknown(int unknownId);

    void setName(String name);
    void setPositionGame(SpannableStringBuilder line);

    void showInjuryStatus(String cleanStatus, int color);
    void hideInjuryStatus();

    void showLineupStatus(String status, int color);
    void hideLineupStatus();

    void setNews(String news);
    void showAdditionalInfo(String newsType);
    void hideAdditionalInfo();

    void showPlayerStats(BookingCard bookingCard);
    void setProjectionsImage(String imageUrl);
    void setNewsImage(String imageUrl);

    void setNewsTimestamp(String newsTimestamp);

    /**
     * removeTopLineStats pairs with this method, for clearing stat views before they are added
     * again.
     */
    void addTopLinestat(int alignment, TopLineStatView statView);
    void removeTopLineStats();

    void hidePlayerStats();
    void hidePlayerNews();
    void hideProjections();

    void setSwipeRefreshColors(int... colors);
    void showRefreshing();
    void hideRefreshing();

    /**
     * Both buttons receive the whole PlayerCardModel, the same model type that
     * DraftPlayerButtonsPresenter binds.
     */
    void showAddPlayerButton(PlayerCardModel playerCardModel);
    void showDraftPlayerButton(PlayerCardModel playerCardModel);

    void hideButtonLine();

    void destroy();
    Context context();
}
