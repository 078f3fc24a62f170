/*
 * Lists the calls a presenter makes on the drafting screen: showing or hiding cards and dialogs,
 * pager tabs and the pager adapter, the multi-draft bar, refresh and UI blocking, and access to a
 * Context. Because the interface is package-private, only code in this package can implement or
 * use it.
 */
package com.velrivel.draft.drafting;

import android.content.Context;

import com.velrivel.draft.models.Booking;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.DraftRoster;
import com.velrivel.draft.models.PlayerPool;

import java.util.List;

/**
 * Contract between view and presenter.
 */
interface DraftingView {
    void hideCards();

    void showDraftCompleted(Draft draft);

    void rebindPlayerCard(Drafting drafting);

    void showQueueFailedToSave();

    void showPlayerClicked(Draft draft, PlayerPool playerPool, List<Booking> bookings, Booking booking);

    void showUserClicked(Draft draft, Drafting drafting, DraftRoster roster);

    void showRefreshing(boolean result);

    void showPageIndex(int position);

    void removeAndSetTabs(List<DraftingState.DraftingTab> tabs, int pageIndex);

    void setViewPagerAdapter(DraftingViewPagerAdapter viewPagerAdapter);

    void collapseMultiDraftBar();

    void expandMultiDraftBar();

    void dismissSnackbar();

    void blockUi(boolean result);

    Context context();
}
