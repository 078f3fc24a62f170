/*
 * Runs the live scoring screen for one draft and pushes its roster stats into the view.
 * `loadDraft` fetches the draft, then branches. Non-series drafts subscribe straight to live
 * stats. Series drafts first load the player pool, then the event list, then summary or daily
 * stats for the chosen day, and only then subscribe to the matching live stream. Callbacks share
 * and overwrite `draft`, `selectedRoster`, `sport`, `lastData` and `isSpecificDaySelected`.
 * `onViewCreated` must run first because `loadDraft` reads `statsContainerData`, and `onDestroy`
 * cancels every subscription.
 */
package com.velrivel.draft.ui.scoring;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.crashlytics.android.Crashlytics;
import com.velrivel.draft.R;
import com.velrivel.draft.api.responses.ApiResult;
import com.velrivel.draft.api.responses.DraftResponse;
import com.velrivel.draft.drafting.Drafting;
import com.velrivel.draft.drafting.TeamCardModel;
import com.velrivel.draft.drafting.TeamCardPresenter;
import com.velrivel.draft.models.Booking;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.DraftRoster;
import com.velrivel.draft.models.PlayerPool;
import com.velrivel.draft.models.PlayerTuple;
import com.velrivel.draft.models.SeriesContest;
import com.velrivel.draft.models.Sport;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.DateHelper;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.EventMapManager;
import com.velrivel.draft.support.LiveStatsBus;
import com.velrivel.draft.support.PickBus;
import com.velrivel.draft.support.PlayerPoolManager;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.ui.join.ContestActivity;
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Acts as the pull-to-refresh listener, so a swipe reloads the draft through `onRefresh`.
 */
class StatsContainerPresenter implements SwipeRefreshLayout.OnRefreshListener {

    private final StatsContainerView view;
    private final ConfigurationManager configurationManager;
    private final LiveStatsBus liveStatsBus;
    private final DraftsDataManager draftsDataManager;
    private final PlayerPoolManager playerPoolManager;
    private final EventMapManager eventMapManager;
    private final PickBus pickBus;

    /**
     * Screen arguments set in `onViewCreated`, and read by almost every method afterwards.
     */
    private StatsContainerData statsContainerData;
    /**
     * Each request kind keeps its own handle, so a new request first unsubscribes the previous one
     * of the same kind. The draft-load handle is also tracked in `compositeSubscription`.
     */
    private Subscription subscription;
    private Subscription daySelectorSub;
    private Subscription eventSub;
    private Subscription playerPoolSub;
    private Subscription statsFetchSub;
    private Subscription statsUpdateSub;

    private LiveSeriesAdapter adapter = new LiveSeriesAdapter();
    private TeamCardPresenter.Adapter bbAdapter = new TeamCardPresenter.Adapter();
    /**
     * The previous adapter data, passed back into `createLiveSeriesAdapterData` with each new
     * build, and replaced in `setSelectedTeam`.
     */
    private LiveSeriesData lastData;
    /**
     * Holds the draft-load subscription and every team-click subscription, so `onDestroy` can
     * cancel them all together.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    private PlayerPoolItemLayout.PlayerClickedListener playerClickedListener;
    private Sport sport;
    private User me;
    private Draft draft;
    private DraftRoster selectedRoster;
    /**
     * True while the player card swiper is open; the draft-another, recap and filter buttons are
     * hidden then.
     */
    private boolean isPlayerCardsShown = false;
    private boolean isRecapShown = false;
    /**
     * True only when a non-weekly series shows stats for one chosen day. It picks the per-day live
     * stream over the summary stream.
     */
    private boolean isSpecificDaySelected = false;
    private boolean opponentsFragmentShown;
    private BestBallEventMapProvider bestBallEventMapProvider;
    /**
     * Label suffix for live non-weekly best ball, either "Summary" or the formatted event date.
     */
    private String selectedDayString = "";
    /**
     * With change animations off, rows updated on each stats tick are rebound in place instead of
     * cross-fading.
     */
    private DefaultItemAnimator itemAnimator = new DefaultItemAnimator() {
        @Override
        public boolean getSupportsChangeAnimations() {
            return false;
        }
    };

    public StatsContainerPresenter(User me, ConfigurationManager configurationManager, LiveStatsBus liveStatsBus,
                            DraftsDataManager draftsDataManager, PlayerPoolManager playerPoolManager,
                            EventMapManager eventMapManager, PickBus pickBus, StatsContainerView view) {
        this.view = view;
        this.configurationManager = configurationManager;
        this.me = me;
        this.liveStatsBus = liveStatsBus;
        this.pickBus = pickBus;
        this.draftsDataManager = draftsDataManager;
        this.playerPoolManager = playerPoolManager;
        this.eventMapManager = eventMapManager;
    }

    public void onViewCreated(Fragment fragment, Toolbar toolbar, StatsContainerData data) {
        // Stored before `loadDraft`, which branches on `isSeries()`.
        this.statsContainerData = data;
        loadDraft();

        toolbar.setNavigationOnClickListener( v -> onBackClicked());
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.getMenu().add(R.string.info)
                .setOnMenuItemClickListener(menuItem -> {
                    // For a series screen, the info page opens the cached series contest when one
                    // exists. Otherwise it uses the draft id, or an empty id if no draft has
                    // loaded yet.
                    String draftId = "";
                    if (data.isSeries()) {
                        SeriesContest seriesContest = draftsDataManager.loadCachedSeries(draft);
                        if (seriesContest != null) {
                            draftId = seriesContest.getId();
                        } else {
                            draftId = draft != null ? draft.getId() : "";
                        }
                    } else {
                        draftId = draft != null ? draft.getId() : "";
                    }
                    view.navigateTo(ContestActivity.newFullDraftIntent(view.context(), draftId));
                    return true;
                })
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        // Walks up the parent fragments and uses the first one that implements the click listener.
        // If none does, the listener stays null.
        while (fragment != null) {
            if (fragment instanceof PlayerPoolItemLayout.PlayerClickedListener) {
                playerClickedListener = (PlayerPoolItemLayout.PlayerClickedListener) fragment;
                adapter.setPlayerCLickedListener(playerClickedListener);
                break;
            }
            fragment = fragment.getParentFragment();
        }
    }

    private void setupPlayerContentView() {
        view.setRecyclerViewAdapter(adapter);

        // New rows appear without an add animation.
        itemAnimator.setAddDuration(0);
        view.setRecyclerItemAnimator(itemAnimator);

        if (!statsContainerData.isSeries()) {
            view.showDraftRecapButton(true);
        }
    }

    /**
     * Drops failed results, stores the draft, and then starts the series or non-series stats
     * pipeline as a side effect for each emitted draft.
     */
    private Observable.Transformer<ApiResult<? extends DraftResponse>, Draft> getDraftTransformer() {
        return draftApiResultObservable -> {
            return draftApiResultObservable.filter(ApiResult::isSuccess)
                    .map(draftResponseApiResult -> {
                        draft = draftResponseApiResult.body().getDraft();

                        // Defaults to the user's own roster only when none is selected, so a
                        // roster picked by clicking survives reloads and refreshes.
                        if (selectedRoster == null) {
                            selectedRoster = draft.getDraftRoster(me.getId());
                        }

                        return draft;
                    })
                    .map(draft1 -> {
                        if (statsContainerData.isSeries()) {
                            loadPlayerPool(draft);
                        } else {
                            subscribeToStats(liveStatsBus.subscribeToStats(draft));
                            subscribeToTeamClicked();
                        }

                        return draft1;
                    });
        };
    }

    private void loadDraft() {
        // `CompositeSubscription.remove` also unsubscribes the previous load, so overlapping
        // refreshes do not both deliver.
        compositeSubscription.remove(subscription);

        if (statsContainerData.isSeries()) {
            // Any error only stops the refresh spinner; no message is shown.
            subscription = draftsDataManager.getDraftSection(statsContainerData.getDraftId())
                    .compose(DraftSchedulers.applyDefault())
                    .compose(getDraftTransformer())
                    .subscribe(draft1 -> onDraftLoaded(), it -> view.setRefreshing(false));
        } else {
            subscription = draftsDataManager.getDraft(statsContainerData.getDraftId())
                    .compose(DraftSchedulers.applyDefault())
                    .compose(getDraftTransformer())
                    .subscribe(draft -> {
                        onDraftLoaded();
                        // Non-series screens show the opponents carousel once the draft loads.
                        // Series screens do so after their stats arrive.
                        shouldShowOpponentsCarousel();
                    }, it -> view.setRefreshing(false));
        }

        compositeSubscription.add(subscription);
    }

    private void loadPlayerPool(@NonNull Draft draft) {
        // Created once and reused, so the selected filter position survives later reloads.
        if (bestBallEventMapProvider == null) {
            bestBallEventMapProvider = new BestBallEventMapProvider();
        }
        view.setFilterFabDataProvider(bestBallEventMapProvider);

        SubscriptionHelper.unsubscribe(playerPoolSub);
        // The pool is keyed by the contest type's slot plan and the screen's time window. Errors
        // are only logged.
        playerPoolSub = playerPoolManager.getPlayerPool(draft.getContestType().getSlotPlanId(), statsContainerData.getTimeWindowId())
        .compose(DraftSchedulers.applyDefault())
        .subscribe(playerPoolResponseApiResult -> applyPlayerPool(playerPoolResponseApiResult.getPlayerPool()), Timber::e);
    }

    private void applyPlayerPool(PlayerPool pool) {
        // The pool is merged into the current draft before the event list is fetched.
        draft.update(pool);

        getEventList();
    }

    /**
     * Non-weekly sports get the day filter. Weekly sports apply the events and fetch stats with a
     * null date.
     */
    private void getEventList() {
        SubscriptionHelper.unsubscribe(eventSub);
        eventSub = eventMapManager.getEventList(draft.getSectionId())
                .compose(DraftSchedulers.applyDefault())
                .subscribe(list -> {
                    // Reads `sport`, which `onDraftLoaded` assigns.
                    if (!sport.isWeekly()) {
                        shouldShowFabFilterButton();
                        subscribeToDailyFilterSelections(draft);
                        bestBallEventMapProvider.publishItems(list);

                        // Position 0 is replaced by the summary entry. Any other position is
                        // published again, so a reload refetches the same day's stats.
                        if (bestBallEventMapProvider.getSelectedItemPosition() == 0) {
                            bestBallEventMapProvider.publishItemSelected(NonWeeklySeriesEventPosition.SUMMARY.ordinal());
                        } else {
                            bestBallEventMapProvider.publishItemSelected(
                                    bestBallEventMapProvider.getSelectedItemPosition());
                        }

                    } else {
                        draft.update(list);
                        fetchDailyStats(draft.getId(), null);
                    }
                }, Timber::e);
    }

    private void subscribeToDailyFilterSelections(Draft draft) {
        SubscriptionHelper.unsubscribe(daySelectorSub);
        // Each published position triggers a new fetch, which replaces the previous one through
        // `statsFetchSub`.
        daySelectorSub = bestBallEventMapProvider.getItemSelectedObservable()
                .compose(DraftSchedulers.applyDefault())
                .subscribe(position -> {
                    view.attachFilterFabSubscription();
                    if (position == NonWeeklySeriesEventPosition.SUMMARY.ordinal()) {
                        selectedDayString = "Summary";
                        // Day events are cleared before the summary fetch, so stats from the
                        // previous day do not stay on the draft.
                        draft.clearEvents();
                        fetchStatSummary(draft.getId());

                    } else {
                        selectedDayString = DateHelper.getBestBallDate(bestBallEventMapProvider.getSelectedEventData().getDate());
                        draft.update(bestBallEventMapProvider.getSelectedEventData());
                        fetchDailyStats(draft.getId(), bestBallEventMapProvider.getSelectedEventData().getDate());
                    }
                }, Timber::e);
    }

    private void fetchStatSummary(String draftId) {
        SubscriptionHelper.unsubscribe(statsFetchSub);
        // Unsuccessful results are ignored and errors only logged, so the previous stats stay on
        // screen.
        statsFetchSub = draftsDataManager.getStatSummary(draftId)
                .subscribe(draftResponseApiResult -> {
                    if (draftResponseApiResult.isSuccess()) {
                        isSpecificDaySelected = false;
                        draft.update(draftResponseApiResult.body());
                        // Caches the draft with the summary stats merged in.
                        draftsDataManager.cacheDraft(draft);
                        shouldShowOpponentsCarousel();
                        onStatsReceived();
                    }
                }, Timber::e);
    }

    private void fetchDailyStats(String draftId, String date) {
        SubscriptionHelper.unsubscribe(statsFetchSub);
        statsFetchSub = draftsDataManager.getDailyStats(draftId, date)
                .subscribe(draftResponseApiResult -> {
                    if (draftResponseApiResult.isSuccess()) {
                        // For weekly sports this stays false, so their daily stats feed the
                        // summary live stream in `onStatsReceived`.
                        isSpecificDaySelected = !sport.isWeekly();
                        draft.update(draftResponseApiResult.body());
                        if (sport.isWeekly()) {
                            shouldShowOpponentsCarousel();
                        }
                        onStatsReceived();
                    }
                }, Timber::e);
    }

    private void onStatsReceived() {
        view.collapseFilterFab();
        // A chosen day subscribes to per-day live stats. Otherwise the summary live stream is
        // used.
        subscribeToStats(isSpecificDaySelected
                ? liveStatsBus.subscribeToStats(draft) : liveStatsBus.subscribeToSummaryStats(draft));
        subscribeToTeamClicked();
    }

    private void onDraftLoaded() {
        view.setRefreshing(false);
        // Rebuilds the list setup and button states on every successful load, after `draft` has
        // been replaced.
        setupPlayerContentView();
        shouldShowDraftAnother();
        shouldShowDraftRecapButton();

        // `sport` stays null if the configuration has no sport with this id, and then no swipe
        // colours are set.
        sport = configurationManager.findSport(draft.getSportId());
        if (sport != null) {
            view.setSwipeRefreshColors(sport.getColors());
        }
        setToolbarTitle();
    }

    private void shouldShowOpponentsCarousel() {
        // The first call adds the opponents fragment. Later calls only publish the updated draft
        // on the stats bus for it.
        if (!opponentsFragmentShown) {
            view.showOpponentFragment(StatsOpponentsFragment.newInstance(statsContainerData));
            opponentsFragmentShown = true;
        } else {
            liveStatsBus.publishDraft(draft);
        }
    }

    private void shouldShowDraftAnother() {
        // Example: a complete, non-series draft with the swiper closed and no hide flag shows the
        // button. Any series screen never does.
        boolean showDraftAnotherButton = draft.isComplete() && !isPlayerCardsShown && !statsContainerData.isSeries()
                && !statsContainerData.getAlwaysHideDraftAnother();
        view.showDraftAnotherButton(showDraftAnotherButton);
    }

    private void shouldShowDraftRecapButton() {
        // Unlike the draft-another button, this does not depend on draft completion or series
        // mode.
        boolean shouldShow = draft != null && !isPlayerCardsShown && !statsContainerData.getAlwaysHideShowRecap();
        view.showDraftRecapButton(shouldShow);
    }

    private void shouldShowFabFilterButton() {
        view.showFabFilterButton(isLiveNonWeeklyBestBall());
    }

    private void setToolbarTitle() {
        // A draft that is scoring shows the live label. Otherwise the contest title is used, and
        // an empty title with 10 maximum participants becomes "10 Person Draft".
        if (draft.isScoring()) {
            view.setToolbarTitle(getString(R.string.home_overview_live));

        } else {
            String contestName = draft.getTitle(me);
            if (TextUtils.isEmpty(contestName)) {
                contestName = String.valueOf(draft.getMaxParticipants()).concat(" Person Draft");
            }
            view.setToolbarTitle(contestName);
        }
    }

    /**
     * Wired up to the pick bus.
     * Updates the selected roster and team view when a user is clicked.
     */
    private void subscribeToTeamClicked() {
        compositeSubscription.add(pickBus.userClicked()
                .compose(DraftSchedulers.applyDefault())
                .map(pair -> {
                    // A click with no roster keeps the current selection, and the view is rebuilt
                    // with it.
                    if (pair.second != null) {
                        selectedRoster = draft.findDraftRoster(pair.second.getId());
                    }
                    return pair;
                })
                .map(pair -> {
                    // Complete series drafts on a non-series screen use the team card view.
                    // Everything else uses the live series list.
                    if (!showSeriesUpcomingView()) {
                        return LiveSeriesAdapter.createLiveSeriesAdapterData(
                                lastData,
                                draft,
                                selectedRoster, !isSpecificDaySelected);
                    } else {
                        return assembleSeasonLongTeamViewData(pair.second);
                    }
                })
                .subscribe(o -> {
                    if (!showSeriesUpcomingView()) {
                        setSelectedTeam((LiveSeriesData) o);
                    } else {
                        setSelectedTeam((TeamCardModel) o, draft.getHasByeWeeks());
                    }
                }, e -> {
                    Timber.e(e);
                }));
    }

    private void subscribeToStats(Observable<Draft> observable) {
        SubscriptionHelper.unsubscribe(statsUpdateSub);
        // Merges the current or refetched draft with the live stream. `throttleLast` passes on
        // only the latest draft in each 250 ms window, so bursts of updates rebuild the list at
        // most four times a second.
        statsUpdateSub = Observable.merge(getDraftHelper(), observable)
                .throttleLast(250, TimeUnit.MILLISECONDS)
                .compose(DraftSchedulers.applyDefault())
                .map(draft1 -> {
                    // The roster is looked up again by id on every emission, because the draft
                    // object may have been replaced or updated and the old roster reference could
                    // be stale. A draft loaded without rosters is replaced by the refetched one, and if
                    // no roster was set when the draft loaded, the current user's roster is used.
                    if (draft.getDraftRosters().isEmpty()) {
                        draft = draft1;
                    }
                    selectedRoster = selectedRoster != null
                            ? draft.findDraftRoster(selectedRoster.getId()) : draft.getDraftRoster(me.getId());

                    if (!showSeriesUpcomingView()) {
                        return LiveSeriesAdapter.createLiveSeriesAdapterData(lastData,
                                draft,
                                selectedRoster, !isSpecificDaySelected);
                    } else {
                        return assembleSeasonLongTeamViewData(selectedRoster);
                    }
                })
                .subscribe(data -> {
                    if (!showSeriesUpcomingView()) {
                        setSelectedTeam((LiveSeriesData) data);
                    } else {
                        setSelectedTeam((TeamCardModel) data, draft.getHasByeWeeks());
                    }
                }, e -> {
                    Timber.e(e);
                    Crashlytics.logException(e);
                    // Logs the draft id, roster availability and state alongside the exception to
                    // help trace failures.
                    Crashlytics.log(String.format("Draft Id: %s \nDraft rosters size: %s \nDraft State: %s", draft.getId(),
                            draft.getRostersAvailableString(), draft.getState()));
                });
    }

    /** return the data expected by the team card adapter */
    private TeamCardModel assembleSeasonLongTeamViewData(DraftRoster roster) {
        // create a drafting instance for the team card presenter
        Drafting drafting = new Drafting(draft, null, null, null, null);

        // With no roster, null is returned and passed on to the team card adapter.
        if (roster != null) {
            return new TeamCardModel(drafting,
                    roster,
                    draft.findUser(selectedRoster.getUserId()));
        } else {
            return null;
        }
    }

    private void setSelectedTeam(LiveSeriesData data) {
        adapter.setData(data);
        // Kept so the next adapter build can start from this data.
        lastData = data;
        String selectedUsername = getString(R.string.selected_opponent, getSelectedUsername());
        if (isLiveNonWeeklyBestBall()) {
            // Example: the selected-opponent label followed by " - Summary" when the summary is
            // chosen.
            view.setSelectedUser(selectedUsername.concat(" - ").concat(selectedDayString));
        } else {
            view.setSelectedUser(selectedUsername);
        }
    }

    /** set the team view based on the given team card model */
    private void setSelectedTeam(TeamCardModel data, boolean hasByes) {
        // Swaps in the team card adapter. Scrolling is enabled only when the draft has no bye
        // weeks.
        bbAdapter.setPlayerClickedListener(playerClickedListener);
        bbAdapter.setData(TeamCardPresenter.Adapter.Companion.createAdapterDataWithoutPlayerPool(data));
        view.setRecyclerViewAdapter(bbAdapter, !hasByes);
        view.setSelectedUser(getString(R.string.selected_opponent, getSelectedUsername()));
    }

    private String getSelectedUsername() {
        // The user's own roster shows the "your" string. Any other roster shows that user's name
        // with "'s" appended.
        if (me.getId().equals(selectedRoster.getUserId())) {
            return getString(R.string.your);
        } else {
            return draft.findUser(selectedRoster.getUserId()).getUsername().concat("'s");
        }
    }

    private String getString(@StringRes int id, Object... formatArgs) {
        return view.context().getString(id, formatArgs);
    }

    public void onDestroy() {
        // Nulls the handles after cancelling so no stale handle is left.
        SubscriptionHelper.unsubscribe(subscription, daySelectorSub, eventSub,
                playerPoolSub, statsFetchSub, statsUpdateSub);
        subscription = daySelectorSub = eventSub = playerPoolSub = statsFetchSub = statsUpdateSub = null;
        // Once unsubscribed, a `CompositeSubscription` cancels anything added to it later, so the
        // presenter is not reused after this.
        compositeSubscription.unsubscribe();
    }

    /**
     * Returns true only when it closed the player card swiper and restored the buttons it hid.
     * Otherwise the screen finishes and false is returned.
     */
    boolean onBackClicked() {
        boolean isHandled = false;
        if (isPlayerCardsShown) {
            view.hidePlayerCardSwiper();
            isPlayerCardsShown = false;
            isHandled = true;
            shouldShowDraftAnother();
            shouldShowDraftRecapButton();
            shouldShowFabFilterButton();
        } else {
            view.finish();
        }
        return isHandled;
    }

    @Override
    public void onRefresh() {
        loadDraft();
    }

    public void onResume() {
        // The buttons are not restored here because the following `loadDraft` recomputes them in
        // `onDraftLoaded`.
        if (isPlayerCardsShown) {
            view.hidePlayerCardSwiper();
            isPlayerCardsShown = false;
        }
        loadDraft();
    }

    public void onPlayerClicked(PlayerTuple playerTuple, List<Booking> bookings) {
        // Hides every floating button while the swiper is open; `onBackClicked` brings them back.
        view.showPlayerCardSwiper(draft, playerTuple.getBooking(), bookings);
        view.showDraftAnotherButton(false);
        view.showDraftRecapButton(false);
        view.showFabFilterButton(false);
        isPlayerCardsShown = true;
    }

    private Observable<Draft> getDraftHelper() {
        // A draft with no rosters is fetched again in full. Otherwise the current draft is emitted
        // once.
        if (draft.getDraftRosters().isEmpty()) {
            return draftsDataManager.getDraft(draft.getId())
                    .compose(DraftSchedulers.applyDefault())
                    .map(result -> result.body().getDraft());
        }

        return Observable.just(draft);
    }

    void onDraftAnotherClicked() {
        Sport sport = configurationManager.findSport(draft.getSportId());
        // Uses the sport's first lobby type. If the sport is unknown, an empty id and a null sport
        // are posted.
        String lobbyTypeId = sport != null ? sport.getLobbyTypes().get(0).getId() : "";
        view.postToHomeBus(sport, lobbyTypeId);
    }

    void onShowDraftRecapClicked() {
        // The flag blocks a second recap until `onDialogDismissed` clears it.
        if (draft != null && !isRecapShown) {
            isRecapShown = true;
            view.showDraftRecapScreen(draft.getContestType(), draft.getId());
        }
    }

    private boolean showSeriesUpcomingView() {
        // True only for a complete series draft shown outside series mode.
        return draft.isSeries() && !statsContainerData.isSeries() ? draft.isComplete() : false;
    }

    private boolean isLiveNonWeeklyBestBall() {
        // Requires `sport` to be set, a season draft and a series screen.
        return !sport.isWeekly() && draft.isSeason() && statsContainerData.isSeries();
    }

    void onDialogDismissed() {
        isRecapShown = false;
    }
}
