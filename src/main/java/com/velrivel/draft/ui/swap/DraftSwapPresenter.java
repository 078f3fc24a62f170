/*
 * Drives the swap screen: it owns the adapter and listens to the data manager's status, drafts and
 * bookings streams. Each drafts or bookings result is turned into a snapshot diffed against
 * lastData, and it is shown only if it matches the current mode in viewingContests. Refreshes only
 * ask the data manager for new data; results arrive through the subscriptions made in
 * onViewCreated. The status stream shows or hides the tabs and triggers the first load. onDestroy
 * ends all four subscriptions.
 */
package com.velrivel.draft.ui.swap;

import android.support.v4.widget.SwipeRefreshLayout;

import com.velrivel.draft.api.responses.ContestsStatus;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.ui.swap.mass.MassSwapInteractionBus;

import rx.Subscription;

import timber.log.Timber;

class DraftSwapPresenter {
    private final DraftSwapView view;
    private final DraftsDataManager dataManager;
    private final DraftSwapAdapter adapter;
    private Subscription statusSub;
    private Subscription statusPusherSub;

    /**
     * Pull-to-refresh reloads whichever mode is current.
     */
    final SwipeRefreshLayout.OnRefreshListener refreshListener = () -> refresh();
    /**
     * Starts as an empty snapshot, so the first diff has a base to compare against.
     */
    private SwappableDraftAdapterData lastData = new SwappableDraftAdapterData();
    private boolean viewingContests = true;
    private Subscription swappableContestsSub;
    private Subscription swappableBookingsSub;
    private int lastSelectedTab;

    private ContestsStatus myStatus;
    private User user;

    public DraftSwapPresenter(DraftSwapFragment view, DraftsDataManager dataManager,
                              MassSwapInteractionBus massSwapInteractionBus, int lastSelectedTab, User user) {
        this.view = view;
        this.dataManager = dataManager;
        this.adapter = new DraftSwapAdapter(massSwapInteractionBus);
        this.lastSelectedTab = lastSelectedTab;
        this.user = user;
    }

    private void refresh() {
        if (!viewingContests) {
            refreshSwappableBookings();
        }
        else {
            refreshSwappableDrafts();
        }
    }

    private void refreshSwappableDrafts() {
        viewingContests = true;
        view.showProgress();
        dataManager.refreshSwappableDrafts();
    }

    private void refreshSwappableBookings() {
        viewingContests = false;
        view.showProgress();
        dataManager.refreshSwappableBookings();
    }

    public void onDestroy() {
        SubscriptionHelper.unsubscribe(swappableContestsSub, swappableBookingsSub, statusSub, statusPusherSub);
        // The fields are cleared so the ended subscriptions are not held after teardown.
        swappableContestsSub = swappableBookingsSub = statusSub = statusPusherSub = null;
    }

    public void onResume() {
        
    }

    public void onViewCreated() {
        view.setRecyclerAdapter(adapter);
        view.addLogoToToolbar();
        // Tab 0 means contests; any other stored index means bookings.
        viewingContests = lastSelectedTab == 0;
        // Status is subscribed first because its callback issues the first refresh; the data
        // subscriptions are only listening by then.
        subscribeToStatus();
        subscribeToSwappableDrafts();
        subscribeToSwappableBookings();
    }

    private void subscribeToStatus() {
        statusSub = dataManager.myStatusData().subscribe(myStatus -> {
            // A status without contest data is not used; another status refresh is requested and
            // the next emission is awaited.
            if (myStatus != null && myStatus.getContests() != null) {
                this.myStatus = myStatus.getContests();
                if (this.myStatus.hasBulkSwaps()) {
                    view.showTabLayout(true);
                }
                else {
                    view.showTabLayout(false);
                    // Without bulk swaps the bookings tab is hidden, so the mode is forced back to
                    // contests.
                    viewingContests = true;
                }
                // Only a snapshot with no drafts triggers a refresh; a shown bookings snapshot
                // also has no drafts, so in bookings mode each valid status emission refreshes
                // again.
                if (lastData.data.isEmpty())
                    refresh();
            }
            else {
                dataManager.refreshMyStatus();
            }
        }, Timber::e);

        // Each emitted value is ignored; the subscription is ended in onDestroy.
        statusPusherSub = dataManager.getSwappableStatusUpdates(user.getId()).subscribe(some-> {
            // no-op
        }, Timber::e);

        // The first status request is made only after both subscriptions exist.
        dataManager.refreshMyStatus();
    }

    public void showSwappableContests() {
        viewingContests = true;
        refreshSwappableDrafts();
    }

    public void showMassSwap() {
        viewingContests = false;
        refreshSwappableBookings();
    }

    private void showData(SwappableDraftAdapterData data) {
        // lastData becomes the base for the next diff made by either factory.
        lastData = data;
        adapter.setData(lastData);
    }

    private void subscribeToSwappableDrafts() {
        swappableContestsSub = dataManager.swappableDrafts()
                .map(swappableDrafts -> DraftSwapAdapter.createSwappableDraftsAdapterData(lastData, swappableDrafts))
                .subscribe(data -> {
                    view.hideProgress();
                    // Drafts arriving while bookings are shown are not displayed, yet the empty
                    // state still follows the drafts result.
                    if (viewingContests) {
                        showData(data);
                    }
                    view.setEmptyStateVisibility(data.data.isEmpty());
                }, e-> {
                    view.hideProgress();
                    Timber.e(e);
                });
    }

    private void subscribeToSwappableBookings() {
        swappableBookingsSub = dataManager.swappableBookings()
                .map(swappableBookings -> DraftSwapAdapter.createSwappableBookingsAdapterData(lastData, swappableBookings))
                .subscribe(data -> {
                    view.hideProgress();
                    // No bookings switches back to contests and requests drafts, whatever the
                    // current mode is.
                    if (data.swappableBookings.isEmpty()) {
                        showSwappableContests();
                    }
                    else if (!viewingContests) {
                        showData(data);
                    }
                }, e -> {
                    view.hideProgress();
                    Timber.e(e);
                });
    }
}
