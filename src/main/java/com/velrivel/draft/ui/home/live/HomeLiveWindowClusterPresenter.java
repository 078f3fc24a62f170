/*
 * Drives a screen of live window clusters: it wires a ClusterAdapter into the view, loads regular
 * live drafts or series window clusters depending on the selected LiveType, and turns adapter
 * clicks into navigation. All loading goes through fetchLiveDrafts, which cancels the previous
 * request, records the type it asked for and, on success, rebuilds the adapter contents and the
 * LiveType pill row. ViewState holds the selected type, the best-ball flag, the active request and
 * the success callback, and is parcelled across recreation. onViewCreated must run before
 * onPrimary, fetchLiveDrafts or onDestroy, since it creates the adapter and ViewState they use.
 */
package com.velrivel.draft.ui.home.live;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;

import com.velrivel.draft.R;
import com.velrivel.draft.models.BulkSwapTile;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.OwnershipTile;
import com.velrivel.draft.models.WindowCluster;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.ISessionManager;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.ui.PostDraftContainerActivity;
import com.velrivel.draft.ui.dreamteam.DreamTeamActivity;
import com.velrivel.draft.ui.home.ClusterAdapter;
import com.velrivel.draft.ui.home.LiveType;
import com.velrivel.draft.ui.home.LiveTypePillView;
import com.velrivel.draft.ui.home.results.HomeResultsActivity;
import com.velrivel.draft.ui.widgets.CardClickListener;
import com.velrivel.draft.ui.widgets.ClickType;
import com.velrivel.draft.ui.widgets.RoundedRectDrawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;

import timber.log.Timber;

public class HomeLiveWindowClusterPresenter {
    private final ISessionManager sessionManager;
    private final DraftsDataManager draftsDataManager;
    private final HomeLiveWindowClusterView view;
    private ViewState viewState;
    private ClusterAdapter liveAdapter;
    /**
     * Resolved once in the constructor from the view's context and used as the fill colour of the
     * best-ball background drawable.
     */
    int primaryDark;

    /**
     * Click streams from the adapter, held in fields so onDestroy can unsubscribe them.
     */
    private Subscription dreamTeamClick;

    private Subscription windowClusterClick;

    public HomeLiveWindowClusterPresenter(ISessionManager sessionManager,
                                          DraftsDataManager draftsDataManager,
                                          HomeLiveWindowClusterView view) {

        this.sessionManager = sessionManager;
        this.draftsDataManager = draftsDataManager;
        this.view = view;
        primaryDark = ContextCompat.getColor(view.context(), R.color.primary_dark);
    }

    /**
     * Creates the adapter, then either a fresh ViewState or the one stored under the "viewState"
     * key by onSaveInstanceState, and subscribes to the adapter's click streams.
     */
    public void onViewCreated(Bundle savedInstanceState) {
        liveAdapter = new ClusterAdapter(sessionManager.getUser());
        liveAdapter.setCardClickedListener(cardClickListener);
        if (savedInstanceState == null) {
            viewState = new ViewState();
        } else {
            // A restored ViewState is built from the parcel, which carries only selectedIndex,
            // showBestBall and draftType; lastSuccessfulDraftType falls back to REGULAR and
            // callback is null.
            viewState = savedInstanceState.getParcelable("viewState");
        }

        view.setColorSchemeResources(R.color.primary, R.color.green);
        view.setBestBallBackground(RoundedRectDrawable.newShapeDrawable(primaryDark, 10));
        view.setAdapter(liveAdapter);
        // Change animations are turned off, so items updated in place are not cross-faded.
        itemAnimator.setSupportsChangeAnimations(false);
        view.setItemAnimator(itemAnimator);

        dreamTeamClick = liveAdapter.dreamTeamContestClicked()
                .compose(DraftSchedulers.applyDefault())
                .subscribe(dreamTeamContest -> {
                    view.navigateTo(DreamTeamActivity.newIntent(view.context(), dreamTeamContest, false, null));
                }, e -> Timber.e("error when dreamteamcontet clicked", e));

        // throttleFirst passes the first click and drops any further clicks in the next 1000 ms,
        // so a double tap opens the results screen once.
        windowClusterClick = liveAdapter.windowClusterClicked()
                .compose(DraftSchedulers.applyDefault())
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(windowCluster -> {
                    // A cluster click opens HomeResultsActivity for a result, with request code
                    // 1051, only when a non-REGULAR type is selected; in REGULAR mode it does
                    // nothing here.
                    if (viewState != null && viewState.draftType != LiveType.REGULAR) {
                        view.navigateToForResult(
                                HomeResultsActivity.newIntent(view.context(), windowCluster, false, true),
                                1051);
                    }
                }, e -> Timber.e("error when window cluster clicked", e));
    }

    /**
     * Loads until one fetch succeeds: the callback sets liveDraftsLoaded, after which later calls
     * do nothing. If best ball is enabled, the pill for the current type is then checked.
     */
    public void onPrimary() {
        if (!liveDraftsLoaded) {
            view.showLoading();
            fetchLiveDrafts(new LiveDraftsCallback() {
                @Override
                public void onSuccess(LiveType draftType) {
                    liveDraftsLoaded = true;
                    if (viewState.showBestBall) {
                        view.checkSubLobbyChildAtIndex(LiveType.findIndex(viewState.draftType));
                    }
                }
            });
        }
    }

    /**
     * Set only by onPrimary's callback and cleared by a pill click or a refresh, so
     * fetchLiveDrafts requests again. While it is true, fetchLiveDrafts just hides the spinner.
     */
    private boolean liveDraftsLoaded = false;

    /**
     * Requests data for viewState.draftType: REGULAR uses getLiveDrafts, and every other type uses
     * getLiveSeriesWindowClusters. A null callback keeps the one already stored in ViewState,
     * which the refresh listener relies on.
     */
    public void fetchLiveDrafts(final LiveDraftsCallback callback) {
        if (liveDraftsLoaded) {
            view.hideLoading();
            return;
        } else {
            view.showLoading();
        }
        // Any request still running is cancelled first, so a slower earlier response cannot
        // replace the list after a newer one.
        SubscriptionHelper.unsubscribe(viewState.subscription);

        // Captured before the request so the success handlers record and report the type this
        // request was made for.
        final LiveType currentDraftType = viewState.draftType;
        viewState.callback = callback == null ? viewState.callback : callback;
        viewState.unsubscribe();
        if (viewState.draftType == LiveType.REGULAR) {
            viewState.subscription = draftsDataManager.getLiveDrafts()
                    .compose(DraftSchedulers.applyDefault())
                    .subscribe(liveDrafts -> {
                        // Hide loading
                        view.hideLoading();
                        // Remove best ball message
                        view.hideBestBallMessage();

                        // The adapter is cleared on every result so a refetch of the same type
                        // replaces the existing clusters.
                        viewState.lastSuccessfulDraftType = currentDraftType;
                        liveAdapter.clear();

                        // The pill row is shown only if the regular response reports series
                        // drafts; setSubTypeButtons rebuilds it from this flag.
                        viewState.showBestBall = liveDrafts.getSettings().hasSeriesDrafts();
                        setSubTypeButtons();
                        // Runs before the empty check, so the callback fires for an empty result
                        // too.
                        viewState.callback.onSuccess(currentDraftType);
                        if (liveDrafts.isEmpty()) {
                            view.showEmpty();
                            view.hideRecycler();
                        } else {
                            view.hideEmpty();
                            view.showRecycler();
                            // Each cluster is followed by its extra tiles. Example: two clusters,
                            // the first with bulkSwapCount 3, and snakeDraftCount 2 give C1,
                            // BulkSwapTile(C1, 3), OwnershipTile(C1), C2, OwnershipTile(C2).
                            List<WindowCluster> windowClusters = new ArrayList<>();
                            for (WindowCluster windowCluster : liveDrafts.getClusters()) {
                                windowClusters.add(windowCluster);
                                if (windowCluster.getBulkSwapCount() > 0) {
                                    windowClusters.add(BulkSwapTile.Companion.getInstance(windowCluster, windowCluster.getBulkSwapCount()));
                                }
                                // The ownership-tile test is on the whole response, not on the
                                // cluster, so either every cluster gets one or none does.
                                if (liveDrafts.getSnakeDraftCount() > 1) {
                                    windowClusters.add(OwnershipTile.Companion.getInstanceLive(
                                            windowCluster.getId(), windowCluster.getSportId(), windowCluster.getSortTime(),
                                            null, "scoring"
                                    ));
                                }
                            }
                            liveAdapter.addClusters(windowClusters, liveDrafts.getDrafts());
                        }
                    }, e -> {
                        view.hideLoading();
                        view.showError();
                        Timber.e(e);
                    });
        } else {
            // In series mode the best-ball message is shown even when the result is not a success,
            // and on success the pill row is always kept visible.
            viewState.subscription = draftsDataManager.getLiveSeriesWindowClusters()
                    .subscribe(apiResult -> {
                        view.hideLoading();
                        view.showBestBallMessage();
                        if (apiResult.isSuccess()) {
                            viewState.lastSuccessfulDraftType = currentDraftType;
                            liveAdapter.clear();
                            viewState.showBestBall = true;
                            setSubTypeButtons();
                            viewState.callback.onSuccess(currentDraftType);
                            view.hideEmpty();
                            view.showRecycler();
                            // Series clusters are added with no drafts, and no extra tiles are
                            // inserted.
                            liveAdapter.addClusters(apiResult.body().getWindowClusters(), Collections.emptyList());
                        } else {
                            view.hideLoading();
                            view.showError();
                        }
                    }, e -> {
                        view.hideLoading();
                        view.showError();
                        Timber.e(e);
                    });
        }
    }

    /**
     * Reports the LiveType that a successful fetch was made for.
     */
    private interface LiveDraftsCallback {
        void onSuccess(LiveType draftType);
    }

    /**
     * Cancels both click streams and the current load; nulling the click fields leaves nothing to
     * unsubscribe again.
     */
    public void onDestroy() {
        SubscriptionHelper.unsubscribe(dreamTeamClick, windowClusterClick);
        dreamTeamClick = null;
        windowClusterClick = null;
        viewState.unsubscribe();
    }

    /**
     * Clears the pill row before refilling it, so repeated successful loads do not stack duplicate
     * pills. One pill is added per LiveType constant, in declaration order.
     */
    private void setSubTypeButtons() {
        view.removeAllSubLobbyChildren();
        if (viewState.showBestBall) {
            view.showSubTypes();
            LiveType[] types = LiveType.values();
            for (final LiveType type : types) {
                LiveTypePillView pill = new LiveTypePillView(view.context());
                pill.setSubLobby(type);
                pill.setOnClickListener(v -> onLiveTypeClicked(type, (LiveTypePillView) v));
                view.addViewToSubLobby(pill, pill.layoutParams());
            }
        } else {
            view.hideSubTypes();
        }
    }

    /**
     * The parameter named view shadows the field, which is why the callback reaches the
     * presenter's view through HomeLiveWindowClusterPresenter.this.
     */
    private void onLiveTypeClicked(LiveType type, LiveTypePillView view) {
        viewState.draftType = type;
        // Cleared so fetchLiveDrafts skips its early return; the callback passed here does not set
        // it back.
        liveDraftsLoaded = false;
        fetchLiveDrafts(draftType -> {
            if (viewState.showBestBall) {
                HomeLiveWindowClusterPresenter.this.view.checkSubLobbyChildAtIndex(LiveType.findIndex(draftType));
            }
        });
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("viewState", viewState);
    }

    /**
     * Encapsulates view state and provides serialization logic
     */
    private static class ViewState implements Parcelable {
        /**
         * The current load request; it is not written to the parcel, so a restored state starts
         * with none.
         */
        transient Subscription subscription;
        /**
         * The LiveType to use for querying server
         */
        private LiveType draftType = LiveType.REGULAR;
        /**
         * The last LiveType successfully returned from server
         */
        private LiveType lastSuccessfulDraftType = LiveType.REGULAR;
        /**
         * Currently selected index or [LiveTypePillView]
         */
        private int selectedIndex;
        private boolean showBestBall;
        private LiveDraftsCallback callback;

        ViewState() {
        }

        public void unsubscribe() {
            SubscriptionHelper.unsubscribe(subscription);
        }

        protected ViewState(Parcel in) {
            selectedIndex = in.readInt();
            // The read order must match writeToParcel: int first, then one byte for the boolean,
            // then the draftType ordinal.
            showBestBall = in.readByte() != 0x00;
            // The type is stored by enum ordinal, so reordering the LiveType constants changes
            // which type a saved state restores to.
            draftType = LiveType.values()[in.readInt()];

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(selectedIndex);
            dest.writeByte((byte) (showBestBall ? 0x01 : 0x00));
            dest.writeInt(draftType.ordinal());
        }

        /**
         * Bundle.getParcelable uses CREATOR to rebuild the state through the Parcel constructor.
         */
        @SuppressWarnings("unused")
        public static final Parcelable.Creator<ViewState> CREATOR = new Parcelable.Creator<ViewState>() {
            public ViewState createFromParcel(Parcel in) {
                return new ViewState(in);
            }

            public ViewState[] newArray(int size) {
                return new ViewState[size];
            }
        };
    }

    DefaultItemAnimator itemAnimator = new DefaultItemAnimator();

    /**
     * The draft is handed to the data manager before navigating, and only its id goes into the
     * intent.
     */
    CardClickListener cardClickListener = new CardClickListener() {
        @Override
        public void onClick(Draft draft, ClickType clickType) {
            draftsDataManager.cacheDraft(draft);
            view.navigateTo(PostDraftContainerActivity.getIntent(view.context(), draft.getId()));
        }
    };

    /**
     * Refreshes only once a fetch has stored a callback; before that, including after a restore
     * until onPrimary runs, it just stops the spinner.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (viewState.callback != null) {
                liveDraftsLoaded = false;
                fetchLiveDrafts(viewState.callback);
            } else {
                view.hideLoading();
            }
        }
    };

}
