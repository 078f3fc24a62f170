/*
 * Drives the draft lobby screen: it chooses between the featured lobby and a per-sport lobby,
 * loads configuration and lobby data through Rx subscriptions, and pushes the results into the
 * LobbyView. fetchSports builds the tab row, tab clicks and push-notification data decide which
 * sport and lobby type fetchLobby loads, and showFeaturedDrafts fills the featured list.
 * selectedSport, currentLobby, lobbyType, sortType and the filter state are shared by every
 * callback, and a null selectedSport means the featured tab is showing. Sort and filter choices
 * arrive on a bus subscribed in onViewCreated. onDestroy drops every subscription and the view, so
 * nothing that touches the view may run after it.
 */
package com.velrivel.draft.ui.lobby;

import android.graphics.Color;

import com.velrivel.draft.models.Contest;
import com.velrivel.draft.models.DreamTeamContest;
import com.velrivel.draft.models.Lobby;
import com.velrivel.draft.models.LobbyType;
import com.velrivel.draft.models.PushNotification;
import com.velrivel.draft.models.Sport;
import com.velrivel.draft.models.TimeWindow;
import com.velrivel.draft.models.Tournament;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.ISessionManager;
import com.velrivel.draft.support.SportResourceProvider;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.ui.home.LobbyNavigationData;
import com.velrivel.draft.ui.lobby.featured.FeaturedTabView;
import com.velrivel.draft.ui.lobby.filter.FilterDelegate;
import com.velrivel.draft.ui.lobby.filter.FilterOptionsState;
import com.velrivel.draft.ui.lobby.sort.LobbySortAndFilterBus;
import com.velrivel.draft.ui.lobby.sort.LobbySortOptions;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import timber.log.Timber;

/**
 * Also acts as the FilterDelegate, so filter submissions from the sort-and-filter bus go through
 * applyFilter.
 */
public class LobbyPresenter implements FilterDelegate {

    private final ISessionManager sessionManager;
    private final ConfigurationManager configurationManager;
    private final SportResourceProvider sportResourceProvider;
    private final DraftsDataManager draftsDataManager;
    /**
     * Used only to look up whether this user already has an entry in a dream team contest.
     */
    private final User user;
    private LobbyView view;
    /**
     * Tab currently marked selected; setSelectedTab deselects it before selecting the next one.
     */
    private LobbyTabView activeTab;

    /**
     * Each subscription is unsubscribed before being replaced, so a repeated fetch cancels the
     * earlier one instead of racing it.
     */
    private Subscription fetchLobbySub;
    private Subscription fetchSportsSub;
    private Subscription contestClickedSub;
    private Subscription currentLobbySub;
    private Subscription ticketsSub;
    private Subscription scrollSub;
    private Subscription featuredLobbySub;
    private Subscription slateStartedSub;
    private Subscription slateChangeSub;
    private Subscription sortTypeSelectedSub;
    private Subscription filterSubmittedSub;

    /**
     * When it asks to view a lobby and carries a sport id, it steers which sport and lobby type
     * open first; it is cleared after the first successful lobby fetch.
     */
    private PushNotification pushNotification;


    /**
     * Lobby type last fetched; null while the featured lobby shows, and used to pick the checked
     * sub-lobby pill.
     */
    private LobbyType lobbyType;
    private List<Sport> sports;
    private Sport selectedSport;
    /**
     * Lobby on screen; its id is overwritten with the requested lobby type id or "featured", and
     * onRefresh and tab clicks reuse that id.
     */
    private Lobby currentLobby;
    private LobbySortOptions sortType = LobbySortOptions.ALMOST_FULL;
    private LobbyUpdateEventInteractor lobbyUpdateEventInteractor;
    private LobbySortAndFilterBus lobbySortBus;
    /**
     * Stays null until the user submits or resets a filter; the filter dialog opens with whatever
     * is stored here.
     */
    private FilterOptionsState filterOptionsState = null;
    /**
     * One list reused for the lifetime of the presenter; addFeaturedTournaments refills it in
     * place.
     */
    private List<Tournament> featuredTournaments = new ArrayList<>();

    public LobbyPresenter(LobbyView view,
                          ISessionManager sessionManager,
                          ConfigurationManager configurationManager,
                          SportResourceProvider sportResourceProvider,
                          DraftsDataManager draftsDataManager,
                          User user,
                          PushNotification pushNotification,
                          LobbyUpdateEventInteractor lobbyUpdateEventInteractor,
                          LobbySortAndFilterBus lobbySortBus) {
        this.view = view;
        this.sessionManager = sessionManager;
        this.configurationManager = configurationManager;
        this.sportResourceProvider = sportResourceProvider;
        this.draftsDataManager = draftsDataManager;
        this.user = user;
        this.pushNotification = pushNotification;
        this.lobbyUpdateEventInteractor = lobbyUpdateEventInteractor;
        this.lobbySortBus = lobbySortBus;
    }

    /**
     * With a sport already given, nothing is shown here and the list waits for a later fetch; with
     * none, a push for a specific lobby shows the FAB and list so fetchSports can pick the sport,
     * otherwise the featured lobby loads.
     */
    public void onViewCreated(Sport selectedSport) {
        this.selectedSport = selectedSport;
        // Must run before the view can emit sort or filter events, or those events are lost.
        subscribeToLobbySortAndFilter();

        if (this.selectedSport == null) {
            if (isShowSpecificLobby()) {
                view.showFab();
                view.showList();
            } else {
                showFeaturedDrafts();
            }
        }
    }

    /**
     * Sports are fetched only while none are loaded; the lobby update bus is resubscribed because
     * onPause drops it, and the featured lobby is reloaded on every resume while no sport is
     * selected.
     */
    public void onResume() {
        if (sports == null) {
            fetchSports();
        }

        subscribeToLobby();

        if (selectedSport == null) {
            showFeaturedDrafts();
        }
    }

    /**
     * Three cases: a sport and a lobby refetch the same lobby type without the progress spinner;
     * no sport but a lobby means featured, so it reloads; with no lobby yet the whole
     * configuration and tab row reload.
     */
    public void onRefresh() {

        if (selectedSport != null && currentLobby != null) {
            fetchLobby(selectedSport, currentLobby.getId(), true, null);
        } else if (selectedSport == null && currentLobby != null) {
            showFeaturedDrafts();
        } else {
            fetchSports();
        }
    }

    public void onDestroy() {
        SubscriptionHelper.unsubscribe(fetchLobbySub,
                fetchSportsSub,
                scrollSub,
                slateChangeSub,
                contestClickedSub,
                featuredLobbySub,
                slateStartedSub,
                currentLobbySub,
                ticketsSub,
                sortTypeSelectedSub,
                filterSubmittedSub);
        scrollSub = null;
        slateChangeSub = null;
        contestClickedSub = null;
        fetchLobbySub = null;
        fetchSportsSub = null;
        featuredLobbySub = null;
        slateStartedSub = null;
        ticketsSub = null;
        currentLobbySub = null;
        sortTypeSelectedSub = null;
        filterSubmittedSub = null;

        // Cleared after all subscriptions are released, because any callback still running would
        // dereference this field.
        view = null;
    }

    /**
     * True only when a push exists, requests viewing a lobby and names a sport.
     */
    private boolean isShowSpecificLobby() {
        return pushNotification != null && pushNotification.isViewLobby() && pushNotification.getSportId() != null;
    }

    /**
     * Stops only the lobby item updates; tickets, sort, filter and fetch subscriptions keep
     * running until onDestroy.
     */
    public void onPause() {
        if (SubscriptionHelper.isSubscribed(currentLobbySub)) {
            currentLobbySub.unsubscribe();
        }
    }

    public void fetchSports() {
        view.showProgress();

        // Drops any configuration request still in flight so two responses can't both rebuild the
        // tabs.
        SubscriptionHelper.unsubscribe(fetchSportsSub);

        fetchSportsSub = configurationManager.getConfiguration()
                .subscribe(
                        response -> {
                            view.hideProgress();
                            view.hideRefreshing();
                            sports = response.getSports();
                            // For a lobby push, selects the sport whose id matches the push; if
                            // none matches, selectedSport keeps its previous value.
                            if (isShowSpecificLobby()) {
                                for (Sport s : sports) {
                                    if (s.getId().equals(pushNotification.getSportId())) {
                                        selectedSport = s;
                                        break;
                                    }
                                }
                                // The tabs are built with selectedSport, so a null value leaves
                                // the featured tab selected.
                                initTabs(response.getSports(), selectedSport);
                            } else {
                                initTabs(response.getSports(), selectedSport);
                            }

                        },
                        throwable -> {
                            view.hideProgress();
                            view.hideRefreshing();
                        }
                );
    }

    /**
     * Loads the private lobby data and presents it as the featured lobby, resetting sport and
     * lobby type so later refresh and tab logic treat the screen as featured.
     */
    private void showFeaturedDrafts() {
        view.showProgress();
        view.hideInactiveSportView();
        view.showList();
        SubscriptionHelper.unsubscribe(featuredLobbySub);
        featuredLobbySub = draftsDataManager.refreshPrivateData()
                .subscribe(
                        lobby -> {
                            view.hideProgress();
                            selectedSport = null;
                            currentLobby = lobby;
                            // The "featured" id is what onRefresh and sport-tab clicks later see
                            // as the current lobby id.
                            currentLobby.setId("featured");
                            lobbyType = null;
                            lobbyUpdateEventInteractor.addSpecificLobbyEvents(currentLobby);
                            view.setLobbyData(currentLobby, sortType);
                            // Featured content has no filter, so any filter summary is cleared.
                            view.setFilterOptions(null);
                            addFeaturedTournaments(currentLobby.getTournaments());
                            setUpFeaturedTournaments(featuredTournaments);
                        },
                        throwable -> {
                            view.hideProgress();
                            view.showRetryFetchLobby();
                            Timber.e(throwable);
                        }
                );
    }

    /**
     * Hands non-empty tournaments straight to the view; when empty it refetches the private data,
     * refills the list, and re-renders only if the lobby on screen is not the featured one.
     */
    private void setUpFeaturedTournaments(List<Tournament> featuredTournaments) {
        if (!featuredTournaments.isEmpty()) {
            view.setFeaturedTournaments(featuredTournaments);
        } else {
            SubscriptionHelper.unsubscribe(featuredLobbySub);
            featuredLobbySub = draftsDataManager.refreshPrivateData()
                    .subscribe(
                            lobby -> {
                                addFeaturedTournaments(lobby.getTournaments());
                                if (currentLobby != null && !currentLobby.isFeatured()) {
                                    view.setLobbyData(currentLobby, sortType);
                                    view.setFeaturedTournaments(this.featuredTournaments);
                                }
                            },
                            throwable -> Timber.e(throwable.getMessage(), throwable)
                    );
        }
    }

    /**
     * Replaces the contents rather than the list, keeping the single shared featuredTournaments
     * instance.
     */
    private void addFeaturedTournaments(List<Tournament> tournaments) {
        this.featuredTournaments.clear();
        this.featuredTournaments.addAll(tournaments);
    }

    /**
     * Loads one lobby type of a sport, tints the refresh indicator with the sport colour, and on
     * success stores and renders the lobby, reapplies any active filter or shows the empty state;
     * the optional callback lets the caller react to the response.
     */
    private void fetchLobby(Sport sport, String lobbyTypeId, boolean isRefreshing, LobbyCallback callback) {
        if (sport == null) {
            // Without a sport the indicator is white; otherwise all four scheme colours are the
            // sport's normal colour.
            view.setRefreshColorScheme(Color.WHITE);
        } else {
            view.setRefreshColorScheme(
                    sport.getColors().getNormal(),
                    sport.getColors().getNormal(),
                    sport.getColors().getNormal(),
                    sport.getColors().getNormal());
        }

        // A pull-to-refresh already shows its own indicator, so the progress spinner is skipped
        // when refreshing.
        if (!isRefreshing)
            view.showProgress();

        // A null id means the sport's default lobby, taken as its first lobby type; for example a
        // tab click with useDefaultLobby fetches getLobbyTypes().get(0).
        if (lobbyTypeId == null) {
            lobbyTypeId = sport.getLobbyTypes().get(0).getId();
        }
        // After the default this only fails when that first lobby type has a null id, in which
        // case the sports and tabs are reloaded instead.
        if (lobbyTypeId != null) {

            // The last matching type wins; with no match lobbyType keeps its earlier value.
            for (LobbyType lt : sport.getLobbyTypes()) {
                if (lt.getId().equals(lobbyTypeId)) {
                    lobbyType = lt;
                }
            }

            selectedSport = sport;
            SubscriptionHelper.unsubscribe(fetchLobbySub);
            // Copied into a final local because lobbyTypeId is reassigned above and the lambda
            // needs an effectively final value.
            final String id = lobbyTypeId;
            fetchLobbySub = draftsDataManager.getLobby(lobbyTypeId)
                    .compose(DraftSchedulers.applySingle())
                    .subscribe(
                    result -> {
                        // The callback runs before the success check, so it also receives the body
                        // of an unsuccessful response.
                        if (callback != null) {
                            callback.onSuccess(result.body());
                        }
                        view.hideRefreshing();
                        view.hideProgress();
                        if (result.isSuccess()) {
                            currentLobby = result.body();
                            // Tagging the lobby with the requested type id lets onRefresh and
                            // onSportTabClicked refetch the same type later.
                            currentLobby.setId(id);
                            lobbyUpdateEventInteractor.addSpecificLobbyEvents(currentLobby);
                            view.setLobbyData(currentLobby, sortType);
                            setUpFeaturedTournaments(featuredTournaments);

                            // The list shows only when there are events beyond tournaments;
                            // otherwise the empty state shows, with its logo hidden when the lobby
                            // holds only tournaments.
                            if (currentLobby.hasEvents() && !currentLobby.onlyHasTournaments()) {
                                view.hideInactiveSportView();
                                view.showList();
                                // A filter the user set earlier is reapplied to the freshly loaded
                                // data.
                                if (filterOptionsState != null && filterOptionsState.hasChanges()) {
                                    applyFilter(filterOptionsState);
                                }
                            } else {
                                showEmptyState(sport, currentLobby.onlyHasTournaments());
                            }


                            // The push is consumed after its first successful fetch so later tab
                            // clicks no longer reroute to it.
                            if (isShowSpecificLobby()) {
                                pushNotification = null;
                            }
                        } else {
                            view.showRetryFetchLobby();
                        }
                    }, throwable -> {
                        Timber.e(throwable);
                        view.hideRefreshing();
                        view.hideProgress();
                        // On failure the configuration is reloaded as well, rebuilding the tabs,
                        // alongside the retry prompt.
                        fetchSports();
                        view.showRetryFetchLobby();
                    });
        } else {
            fetchSports();
        }
    }

    /**
     * Listens for live lobby item updates and for ticket changes, and re-renders the lobby from
     * them.
     */
    private void subscribeToLobby() {
        SubscriptionHelper.unsubscribe(currentLobbySub);

        currentLobbySub = lobbyUpdateEventInteractor.getLobbyItemUpdateBus()
                .compose(DraftSchedulers.applyDefault())
                .subscribe(
                        lobbyItemUpdate -> {
                            view.updateLobby(lobbyItemUpdate);

                            // An update that arrives before any lobby has loaded, while a sport is
                            // chosen, triggers that sport's default lobby fetch.
                            if (currentLobby == null && selectedSport != null) {
                                fetchLobby(selectedSport, null, false, null);
                            }
                        },
                        Timber::e
                );

        // Created only once; each ticket emission redraws the current lobby with the current sort.
        if (!SubscriptionHelper.isSubscribed(ticketsSub)) {
            ticketsSub = sessionManager.tickets()
            .compose(DraftSchedulers.applyDefault())
            .subscribe(
                    user -> view.setLobbyData(currentLobby, sortType),
                    throwable -> Timber.e(throwable, throwable.getMessage())
            );
        }


    }

    /**
     * Replaces the list with the inactive-sport panel: an active sport shows its no-games texts,
     * while an inactive one shows its inactive title in upper case, or its name in upper case when
     * that title is null.
     */
    private void showEmptyState(Sport sport, boolean onlyHasTournaments) {
        view.showInactiveSportView();
        view.hideList();
        updateFilterResults(false);

        if (sport.isActive()) {
            view.setInactiveSportName(sport.getNoGamesTitle());
            view.setInactiveSportDescription(sport.getNoGamesDescription());
        } else {
            view.setInactiveSportName(sport.getInactiveTitle() != null ? sport.getInactiveTitle().toUpperCase() :
                    sport.getName().toUpperCase() );
            view.setInactiveSportDescription(sport.getInactiveDescription());
        }

        // Logo and tint are set first and then hidden when the lobby holds only tournaments.
        int sportImage = SportResourceProvider.getBlackRes(sport);
        view.showInactiveSportLogo();
        view.replaceInactiveSportColor(sportResourceProvider.getInactiveColorFromId(sport.getId()));
        view.setInactiveSportLogo(sportImage);
        if (onlyHasTournaments) {
            view.hideInactiveSportLogo();
        }
    }

    /**
     * Rebuilds the tab row from scratch: one tab per sport, then the featured tab, selected only
     * when no sport is active.
     */
    private void initTabs(List<Sport> sports, Sport active) {
        view.removeAllLobbyTabViews();
        initSportTabs(sports, active);
        initFeaturedLobbyTab(active == null);
    }

    private void initFeaturedLobbyTab(boolean shouldSelect) {
        view.addFeaturedLobbyTab(shouldSelect);
    }

    private void initSportTabs(List<Sport> sports, Sport active) {
        for (int i = 0; i < sports.size(); i ++) {
            final Sport s = sports.get(i);
            view.addLobbyTabView(s, active);

        }
    }

    /**
     * Pills appear only for sports with more than one lobby type; the checked pill is the last one
     * matching the push lobby id or the current lobbyType, defaulting to index 0, so with types A,
     * B, C and lobbyType B, index 1 is checked.
     */
    private void initSubLobbyButtons(Sport sport) {
        view.removeAllSubLobbyChildren();

        if (sport.getLobbyTypes().size() > 1) {
            view.showSubLobbies();
            int check = 0;

            for (int i = 0; i < sport.getLobbyTypes().size(); i++) {
                LobbyType ltype = sport.getLobbyTypes().get(i);

                if ((isShowSpecificLobby() && pushNotification.getInfo() != null &&
                        ltype.getId().equals(pushNotification.getInfo().getLobbyId())) ||
                        (lobbyType != null && ltype.getId().equals(lobbyType.getId()))) {
                    check = i;
                }
                view.addViewToSubLobby(ltype, sport);
            }

            view.checkSubLobbyChildAtIndex(check);
        } else {
            view.hideSubLobbies();
        }
    }


    /**
     * A dream team guaranteed-prize-pool contest with a known DreamTeamContest opens the dream
     * team screen with its time window from the current lobby and whether the user has entered;
     * every other contest goes to the join screen.
     */
    public void onContestClicked(Contest contest) {
        if (contest.getContestType().isDreamTeam() && contest.isGuaranteedPrizePool()) {
            DreamTeamContest dreamTeamContest = draftsDataManager.findDreamTeamContest(contest.getId());
            if (dreamTeamContest != null) {
                TimeWindow dreamTeamWindow = currentLobby.findTimeWindow(dreamTeamContest.getTimeWindowId());
                boolean hasEntry = dreamTeamContest.findEntry(user) != null;

                view.goToDreamTeam(dreamTeamContest, hasEntry, dreamTeamWindow);
                return;
            }
        }

        // The contest is cached before navigating to the join screen, which receives only the
        // contest id.
        draftsDataManager.cacheContest(contest);
        view.goToContestJoin(contest.getId());
    }

    /**
     * @param view the tab that was clicked.
     * @param sport that was clicked.
     * @param useDefaultLobby true fetches the sport's first lobby type
     */
    public void onSportTabClicked(SportTabView view, Sport sport, boolean useDefaultLobby) {
        // setSelectedTab already sets selectedSport to the clicked sport, which the final branch
        // below relies on.
        setSelectedTab(view);

        this.view.showFab();
        this.view.setLobbyHeaderElevation(0);

        // Inactive sports show the empty state and fetch nothing; their sub-lobby pills are not
        // rebuilt.
        if (!sport.isActive()) {
            showEmptyState(sport, false);
            updateFilterResults(false);
            return;
        }

        initSubLobbyButtons(sport);

        if (useDefaultLobby) {
            // fetch the sport's first lobby type
            fetchLobby(sport, null, false, null);
        } else if (isShowSpecificLobby()) {
            // if we are showing a specific lobby from a push, look it up using info from push
            String pushSportId = pushNotification.getSportId();
            String pushLobbyId = pushNotification.getLobbyId();

            // If the clicked tab is not the push's sport, the push's sport is looked up in the
            // loaded sports list and used instead.
            if (!sport.getId().equals(pushSportId)) {
                for (Sport s : sports) {
                    if (s.getId().equals(pushSportId)) {
                        sport = s;
                    }
                }
            }

            // A null or empty push lobby id falls back to the sport's first lobby type.
            if (pushLobbyId == null || pushLobbyId.isEmpty()) {
                pushLobbyId = sport.getLobbyTypes().get(0).getId();
            }

            fetchLobby(sport, pushLobbyId, false, null);
        } else {
            // Refetches the lobby type currently on screen, as a refresh so no progress spinner
            // appears.
            final String lobbyId = currentLobby != null ? currentLobby.getId() : null;
            fetchLobby(selectedSport, lobbyId, true, null);
        }

        // The list is shown straight away; the fetch may later replace it with the empty state.
        this.view.hideInactiveSportView();
        this.view.showList();
    }

    public void onFeaturedTabClicked(FeaturedTabView featuredTabView) {
        setSelectedTab(featuredTabView);

        this.view.hideFab();
        this.view.hideSubLobbies();
        updateFilterResults(false);
        showFeaturedDrafts();
    }

    /**
     * Moves the selection highlight and derives selectedSport from the tab kind: a sport tab sets
     * its sport, the featured tab sets null, and any other tab leaves it unchanged.
     */
    private void setSelectedTab(LobbyTabView tabView) {

        if (activeTab != null) {
            activeTab.select(false);
        }
        tabView.select(true);

        activeTab = tabView;

        if (activeTab instanceof  SportTabView) {
            selectedSport = ((SportTabView) activeTab).sport;
        } else if (activeTab instanceof FeaturedTabView) {
            selectedSport = null;
        }
    }

    /**
     * The parameter named view shadows the field, hence this.view; the clicked pill is checked
     * once the fetch returns.
     */
    public void onSubLobbyClick(Sport sport, LobbyType lobbyType, final SubLobbyPillView view) {
        fetchLobby(sport, lobbyType.getId(), false, lobby -> this.view.checkSubLobby(view.getId()));
    }

    /**
     * A null navigation request is ignored; otherwise the lobby and type are reset so the rebuilt
     * tabs fetch the requested sport fresh.
     */
    public void onGoToLobbyReceived(LobbyNavigationData navigationData) {
        if (navigationData != null) {
            selectedSport = navigationData.getSport();
            lobbyType = null;
            currentLobby = null;
            fetchSports(); // reloads sports and rebuilds the tabs with the selected sport
        }
    }

    /**
     * Passes the stored state, which is null before any filter was applied.
     */
    public void onFabClicked() {
        view.showFilterDialog(filterOptionsState);
    }

    public Sport getSelectedSport() {
        return selectedSport;
    }

    public void onResetFilterClicked() {
        // Replaced with a new state object rather than null, so the dialog opens from that state
        // next time.
        filterOptionsState = new FilterOptionsState();
        view.setFilterOptions(null);
        updateFilterResults(false);
        view.scrollToPosition(0);
    }

    /**
     * Ignored until a lobby is loaded; a state with changes shows the filter summary, one without
     * clears it, and either way the list scrolls to the top.
     */
    @Override
    public void applyFilter(FilterOptionsState filterOptions) {
        if (currentLobby == null) {
            return;
        }

        this.filterOptionsState = filterOptions;

        if (filterOptions.hasChanges()) {
            view.setFilterOptions(filterOptions);
            updateFilterResults(true);
        } else {
            view.setFilterOptions(null);
            updateFilterResults(false);
        }

        view.scrollToPosition(0);
    }


    /**
     * True refreshes the filter summary; false hides both the summary and the filter empty state.
     */
    public void updateFilterResults(boolean hasResults) {
        if (hasResults) {
            view.updateFilterResultsSummary();
        } else {
            view.hideFilterResultsSummary();
            view.hideFilterResultsEmptyState();
        }
    }

    /**
     * Only an open event (true) shows the sort options, preselecting the current sort.
     */
    public void onSortSelected(Boolean isTrue) {
        if (isTrue) {
            view.onSortOpened(sortType);
        }
    }

    /**
     * A selected sort is stored so later renders use it, then applied to the list at once;
     * submitted filters go through applyFilter.
     */
    public void subscribeToLobbySortAndFilter() {
        sortTypeSelectedSub = lobbySortBus.onSortTypeSelected()
                .subscribe(
                        sortType -> {
                            this.sortType = sortType;
                            view.sortLobby(sortType);
                        },
                        Timber::e
                );

        filterSubmittedSub = lobbySortBus.onFilterSubmitted()
                .subscribe(
                        this::applyFilter,
                        Timber::e
                );
    }

    /**
     * Lets fetchLobby's caller act on the loaded lobby, as onSubLobbyClick does.
     */
    private interface LobbyCallback {
        void onSuccess(Lobby lobby);
    }
}
