/*
 * Defines what the scoring presenter needs from its screen: list adapters, toolbar and user
 * labels, refresh state, floating buttons, the player card swiper, navigation, and the context for
 * string lookups.
 */
package com.velrivel.draft.ui.scoring;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;

import com.velrivel.draft.drafting.TeamCardPresenter;
import com.velrivel.draft.models.Booking;
import com.velrivel.draft.models.ContestType;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.Sport;
import com.velrivel.draft.models.Swatch;
import com.velrivel.draft.ui.widgets.ExpandingListFabItemProvider;

import java.util.List;

public interface StatsContainerView {
    void setSelectedUser(String selectedUser);
    void setSwipeRefreshColors(Swatch swatchData);
    Context context();
    void setToolbarTitle(String toolbarTitle);
    /**
     * Used for the team card layout. Scrolling is requested only when the draft has no bye weeks.
     */
    void setRecyclerViewAdapter(TeamCardPresenter.Adapter adapter, boolean shouldScroll);
    /**
     * Used for the live series list layout.
     */
    void setRecyclerViewAdapter(LiveSeriesAdapter jerseyAdapter);
    void setRecyclerItemAnimator(DefaultItemAnimator itemAnimator);
    void showDraftAnotherButton(boolean show);
    void showDraftRecapButton(boolean show);
    void setRefreshing(boolean refreshing);
    void finish();
    void showFabFilterButton(boolean show);
    void attachFilterFabSubscription();
    void collapseFilterFab();
    void hidePlayerCardSwiper();
    void showPlayerCardSwiper(Draft draft, Booking booking, List<Booking> bookings);
    void showOpponentFragment(StatsOpponentsFragment opponentsFragment);
    void postToHomeBus(Sport sport, String lobbyTypeId);
    void showDraftRecapScreen(ContestType contestType, String draftId);
    /**
     * Receives the day-filter provider that supplies the event list and selected position.
     */
    void setFilterFabDataProvider(ExpandingListFabItemProvider provider);
    void navigateTo(Intent intent);
}
