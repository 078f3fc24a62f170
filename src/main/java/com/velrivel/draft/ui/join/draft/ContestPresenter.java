/*
 * Drives the contest detail screen: it decides whether a lobby contest, a draft or a tournament is
 * shown, loads it from cache or the network, keeps it current from update streams, and runs the
 * join flow when the action button is pressed. onViewCreated is the entry point, and it is
 * re-entered after a draft is fetched or a draft participant update arrives, so it has to tolerate
 * repeated runs. The lobby, ticket, draft-info and join subscriptions are unsubscribed before
 * being replaced. A paid join goes from onActionButtonClick to updateLocation and resumes only
 * when onLocationFound is called, ending in createChallenge or joinTournament, whose results pass
 * through SubscriberFinalizer.
 */
package com.velrivel.draft.ui.join.draft;

import com.velrivel.draft.api.Api;
import com.velrivel.draft.api.requests.DraftRosterRequest;
import com.velrivel.draft.api.responses.ApiResult;
import com.velrivel.draft.api.responses.DraftResponse;
import com.velrivel.draft.api.responses.TournamentPlaceholderResponse;
import com.velrivel.draft.models.Contest;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.DraftStyle;
import com.velrivel.draft.models.LobbyAmount;
import com.velrivel.draft.models.Sport;
import com.velrivel.draft.models.StatefulContest;
import com.velrivel.draft.models.Tournament;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.ConnectionManager;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.SportResourceProvider;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.support.TicketBus;
import com.velrivel.draft.support.TicketHelper;
import com.velrivel.draft.support.analytics.AnalyticsManager;
import com.velrivel.draft.support.location.LocationUpdateComponent;
import com.velrivel.draft.support.stores.SlotPlanStore;
import com.velrivel.draft.ui.join.EditContestTitleListener;

import rx.Subscription;
import rx.functions.Action1;

import timber.log.Timber;

public class ContestPresenter {
    private final Api api;
    private final DraftsDataManager draftsDataManager;
    private final TicketBus ticketBus;
    private final TicketHelper ticketHelper;
    private final SportResourceProvider sportResourceProvider;
    private final AnalyticsManager analyticsManager;
    private final ConfigurationManager configurationManager;
    private final LocationUpdateComponent locationUpdateComponent;
    private final ConnectionManager connectionManager;
    /**
     * Package-visible and shared by every callback below; onDestroy sets it to null.
     */
    ContestView view;
    /**
     * Which of these three ids is non-null picks the load path in onViewCreated: tournamentId is
     * checked first, then draftId, then contestId.
     */
    private String contestId;
    private String draftId;
    private String tournamentId;
    private User user;
    private Subscription ticketUsedSub;
    private Subscription lobbySub;
    private Subscription draftSub;
    private Subscription scoringInfoSub;
    private Subscription locationSub;
    private Subscription joinSub;
    private Subscription getTournamentSub;
    private Subscription rosterTitleSub;
    private Subscription gamesInfoSub;
    private Subscription draftInfoSub;

    /**
     * The item on screen. It is replaced by a fetched draft or tournament and read by every
     * display and join step.
     */
    private Contest contest;
    private Sport sport;
    /**
     * Carries the confirmation flag from updateLocation to onLocationFound, which passes it to
     * createChallenge and then resets it to false.
     */
    private boolean isConfirmed;
    /**
     * Tri-state: null until onPlayerPoolConfirmed sets it to true; it is passed unchanged into
     * every join request.
     */
    private Boolean isPlayerPoolConfirmed = null;


    public ContestPresenter(String contestId, String draftId, String tournamentId, ContestView view, Api api, User user, DraftsDataManager draftsDataManager, TicketBus ticketBus,
                            TicketHelper ticketHelper, SportResourceProvider sportResourceProvider, ConfigurationManager configurationManager, AnalyticsManager analyticsManager,
                            LocationUpdateComponent locationUpdateComponent, ConnectionManager connectionManager) {
        this.contestId = contestId;
        this.draftId = draftId;
        this.tournamentId = tournamentId;
        this.api = api;
        this.user = user;
        this.draftsDataManager = draftsDataManager;
        this.ticketBus = ticketBus;
        this.ticketHelper = ticketHelper;
        this.sportResourceProvider = sportResourceProvider;
        this.configurationManager = configurationManager;
        this.analyticsManager = analyticsManager;
        this.locationUpdateComponent = locationUpdateComponent;
        this.view = view;
        this.connectionManager = connectionManager;
    }

    /**
     * Example: with only draftId set and nothing cached, contest stays null, fetchDraft
     * subscribes, and the action button is hidden. When the draft arrives it is stored and this
     * method runs again. A cached item with a null contest type copies its id into contestId and
     * fetches again.
     */
    public void onViewCreated() {
        if (tournamentId != null) {
            view.initializeLobbyItem(null);
            fetchTournament();
            return;
        }

        if (draftId != null) // try and get a draft from cache if only the draftId was passed in
            contest = draftsDataManager.loadCachedDraft(draftId);
        else if (contestId != null)
            contest = draftsDataManager.getCachedContest(contestId);

        if (contest == null) // need to fetch the draft info if not in cache
            fetchDraft();

        if (contest != null) {
            setSlotsAndSport();

            // Tournaments return here because fetchTournament replaces contest with the network
            // copy and runs setupContestInfo itself.
            if (contest.isTournament()) {
                view.initializeLobbyItem(null);
                fetchTournament();
                return;
            } else if (contest.getContestType() == null) {
                contestId = contest.getId(); // just in case we have this draft cached but need to fetch the contest
                fetchDraft();
            } else {
                view.initializeLobbyItem(contest);
                view.initializeTournamentItem(null);
                setupContestInfo();
            }
        } else
            view.showActionButton(false);
    }

    /**
     * Loads the draft for draftId, stores it in contest and re-runs onViewCreated; errors are
     * logged and their message shown.
     */
    private void fetchDraft() {
        if (draftId == null && contestId != null) { // trying to enter a contest for an upcoming draft but one does not exist yet
            view.finish();
            return;
        }

        draftSub = draftsDataManager.draft(draftId)
                .compose(DraftSchedulers.applyDefault())
                .subscribe(contest -> {
                    ContestPresenter.this.contest = contest;
                    onViewCreated();
                }, e -> {
                    Timber.e(e);
                    view.showError(e.getMessage());
                });
    }

    /**
     * Attaches the slot plan from the shared SlotPlanStore only when the contest type is known. If
     * findSport returns null, setupContestInfo shows a plain back button instead of the sport
     * toolbar.
     */
    private void setSlotsAndSport() {
        if (contest.getContestType() != null)
            contest.setSlots(SlotPlanStore.INSTANCE.getSlotPlanById(contest.getContestType().getSlotPlanId()));

        contest.getSportId();
        sport = configurationManager.findSport(contest.getSportId());
    }

    /**
     * Builds the screen once contest and sport are set: toolbar, info card, roster title editing,
     * live participant counts for non-tournaments, the ticket listener, and finally the action
     * button state.
     */
    private void setupContestInfo() {
        if (sport != null) {
            int sportIcon = sportResourceProvider.getBlackRes(sport.getId());
            view.setupToolbar(sportIcon, sportResourceProvider.getColorFromId(sport.getId()));
        } else view.setupBackButton();

        view.delegateContestInfoView(contest);
        setEdit();

        if (!contest.isTournament()) subscribeToContestUpdates();

        // Each call replaces ticketUsedSub and unsubscribes the one before. The
        // tournament path calls this twice, once inside setupContestInfo() and once right after
        // it.
        subscribeToTicket();
        setActionButton();
    }

    /**
     * Resolves the tournament id from the passed-in tournamentId, else from a draft's tournament
     * id, a tournament's own id, or the contest id. Example: opened from a draft whose
     * getTournamentId() is "t1", the request and the later update stream both use "t1". A failed
     * result is shown and an error is only logged.
     */
    private void fetchTournament() {
        String tournamentId = this.tournamentId;
        if (tournamentId == null) {
            if (contest instanceof Draft) {
                tournamentId = ((Draft) contest).getTournamentId();
            } else if (contest instanceof Tournament) {
                tournamentId = ((Tournament) contest).getId();
            } else {
                tournamentId = contest.getId();
            }
        }
        // The lambda needs an effectively final copy, because the local above may be reassigned.
        final String finalTournamentId = tournamentId;
        getTournamentSub = api.getTournament(tournamentId)
                .map(ApiResult.transform())
                .compose(DraftSchedulers.applySingle())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        Tournament tournament = result.body().getTournament();
                        // The fetched tournament overwrites contest, so the public id of the item
                        // loaded first is copied over before that happens.
                        if (contest != null) {
                            tournament.setPublicId(contest.getPublicId());
                        }
                        contest = tournament;
                        setSlotsAndSport();
                        view.initializeTournamentItem(tournament);
                        view.setTournamentBanner(tournament.getBannerImage(), tournament.getBannerColor(), tournament.getBannerUrl());
                        setupContestInfo();
                        subscribeToTournamentUpdates(finalTournamentId);
                        subscribeToTicket();
                    } else view.showError(result);
                }, e -> Timber.e(e, e.getMessage()));
    }

    private void setActionButton() { // shows join button by default
        if (contest instanceof Draft) { // not a lobby contest or tournament
            if (shouldShowActionButton((Draft) contest)) {
                view.showActionButton(true);
                setTicket();
            } else {
                view.showActionButton(false);
            }
        } else if (contest instanceof Tournament) {
            // A tournament shows the enter button only when it is open and DraftsDataManager
            // allows another entry; otherwise the button is hidden and setTicket is not reached.
            if (((Tournament) contest).isOpen()) {
                if (draftsDataManager.canJoinTournament((Tournament) contest)) {
                    view.showEnterButton();
                    setTicket();
                } else {
                    view.showActionButton(false);
                }
            } else {
                view.showActionButton(false);
            }
        } else {
            // Anything that is neither a Draft nor a Tournament goes straight to setTicket, which
            // sets the button itself.
            setTicket();
        }
    }

    /**
     * Returns false when the user created this private draft and already has a roster in it, when
     * the user already sits in an unfilled draft, or when the draft is drafting, in results or
     * closed. Example: an unfilled draft where getDraftRoster(user) is non-null returns false.
     */
    private boolean shouldShowActionButton(Draft draft) {
        if (isPrivateDraftWithUserCreatorEntered(draft)) {
            return false;
        } else if (isUnfilledDraftWithUserEntered(draft)) {
            return false;
        } else if (draft.isDrafting() || draft.isResults() || draft.isClosed()){
            return false;
        }
        return true;
    }

    private boolean isUnfilledDraftWithUserEntered(Draft draft) {
        return draft.isUnfilled() && draft.getDraftRoster(user) != null;
    }

    /**
     * The creator id is checked for null first so equals is never called on null.
     */
    private boolean isPrivateDraftWithUserCreatorEntered(Draft draft) {
        return draft.isPrivate() &&
               draft.getCreatorId() != null &&
               draft.getCreatorId().equals(user.getId()) &&
               draft.getDraftRoster(user) != null;
    }

    /**
     * When the user holds a ticket for this contest and has no roster in it, the join-with-ticket
     * container replaces the action button; otherwise the button is shown and the container
     * hidden. A contest that is not a Draft never counts as having a roster here.
     */
    private void setTicket() {
        boolean userHasDraftRoster = contest instanceof Draft && ((Draft)contest).hasDraftRoster(user);

        if (!userHasDraftRoster && ticketHelper.hasTicket(contest)) {
            view.setupJoinWithContainer(contest);
            view.showActionButton(false);
        } else {
            view.showActionButton(true);
            view.hideJoinWithContainer();
        }
    }

    /**
     * Needs a non-null contest type, which onViewCreated ensures before reaching setupContestInfo.
     * Dream-team contests listen per contest and others per sport id, and an update is applied
     * only when its lobby amount id equals this contest's id. An unfilled draft also gets a
     * participant stream.
     */
    private void subscribeToContestUpdates() {
        SubscriptionHelper.unsubscribe(lobbySub); //should only ever have one
        if (contest.getContestType().getStyle().equals(DraftStyle.DREAM_TEAM)) {
            lobbySub = draftsDataManager.getDreamTeamParticipantUpdates(contest)
                    .compose(DraftSchedulers.applyDefault())
                    .subscribe(update -> {
                        if (update.getLobbyAmount().getId().equals(contest.getId())) {
                            contest.update(update);
                            view.initializeLobbyItem(contest);
                        }
                    }, e -> Timber.e(e.getMessage()));
        } else {
            lobbySub = draftsDataManager.getContestParticipantsUpdates(contest.getSportId())
                    .compose(DraftSchedulers.applyDefault())
                    .subscribe(update -> {
                        if (update.getLobbyAmount().getId().equals(contest.getId())) {
                            contest.update(update);
                            view.initializeLobbyItem(contest);
                        }
                    }, e -> Timber.e(e.getMessage()));
        }

        if (contest instanceof Draft && ((Draft) contest).isUnfilled()) {
            SubscriptionHelper.unsubscribe(draftInfoSub);
            draftInfoSub = draftsDataManager.getDraftActiveParticipantUpdates((Draft) contest)
                    .compose(DraftSchedulers.applyDefault())
                    .subscribe(update -> {
                        ((Draft)contest).update(update);
                        // Each draft participant update re-runs onViewCreated, which can call back
                        // into this method, so draftInfoSub is unsubscribed above before it is
                        // replaced.
                        onViewCreated();
                    }, Timber::e);
        }
    }

    /**
     * Uses the same lobbySub as the contest stream, so switching to a tournament drops any lobby
     * listener. Each update is applied to contest; a Tournament then redraws its item and clears
     * the lobby item.
     */
    private void subscribeToTournamentUpdates(String tournamentId) {
        SubscriptionHelper.unsubscribe(lobbySub); //should only ever have one
        lobbySub = draftsDataManager.getTournamentParticipantsUpdates(tournamentId)
                .compose(DraftSchedulers.applyDefault())
                .subscribe(update -> {
                    // Errors on this subscription are logged.
                    contest.update(update);
                    if (contest instanceof Tournament) {
                        view.initializeTournamentItem((Tournament) contest);
                        view.initializeLobbyItem(null);
                    }
                }, e -> Timber.e(e, e.getMessage()));
    }

    /**
     * Offers roster title editing only for a stateful contest that is in results and where the
     * user has a roster.
     */
    private void setEdit() {
        if (contest instanceof StatefulContest) {
            StatefulContest sContest = (StatefulContest) contest;
            if (sContest.isResults() && sContest.hasDraftRoster(user))
                view.setupEditTitle(new EditContestTitleListener(this, view));
        }
    }

    /**
     * Closes the screen as soon as the bus reports any used ticket; the earlier subscription is
     * dropped first so only one listener remains.
     */
    private void subscribeToTicket() {
        SubscriptionHelper.unsubscribe(ticketUsedSub);
        ticketUsedSub = ticketBus.ticketUsed()
                .compose(DraftSchedulers.applyDefault())
                .subscribe(ticket -> view.finish(), e -> Timber.e(e, e.getMessage()));
    }

    /**
     * Offline shows an error; a null contest closes the screen. A paid contest that is not dream
     * team goes to deposit when cash is short, or else starts a location update. Dream team opens
     * its own flow, and everything else joins directly. Example: entry cost 5.0 with cash 3.0
     * opens the deposit screen; with cash 10.0 it calls updateLocation(false).
     */
    void onActionButtonClick() {
        if(!connectionManager.isConnected()) {
            view.showError("Not connected to the internet");
            view.showLoading(false);
            return;
        }

        if (contest == null) {
            view.finish();
            return;
        }

        if (contest.getEntryCost() > 0.0 && contest.getContestType() != null && contest.getContestType().getStyle() != DraftStyle.DREAM_TEAM) {
            if (user.getCash() < contest.getEntryCost()) { // go to deposit screen
                view.goToDepositScreen(contest);
                view.showLoading(false);
            } else {
                updateLocation(false);
            }
        } else if (contest.getContestType() != null && contest.getContestType().getStyle() == DraftStyle.DREAM_TEAM) {
            view.startDreamTeam(contest);
        } else {
            createChallenge(false);
        }
    }

    /**
     * Only starts a location refresh and stores the flag; the join itself runs when
     * onLocationFound is called.
     */
    public void updateLocation(boolean isConfirmed) {
        locationUpdateComponent.updateLocation();
        this.isConfirmed = isConfirmed;
    }

    /**
     * Casts contest to StatefulContest, which setEdit checks before offering editing. A failed
     * result changes nothing on screen, and errors are only logged.
     */
    public void editRosterTitle(String title) {
        rosterTitleSub = draftsDataManager.updateRosterTitle((StatefulContest) contest, user, new DraftRosterRequest(title))
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        view.setToolbarTitle(contest);
                        view.resetEditRosterTitle(new EditContestTitleListener(this, view));
                    }
                }, e -> Timber.e(e, e.getMessage()));
    }

    /**
     * A tournament with no entry allowed shows the max-entries dialog. A repeat entry into a
     * non-season tournament asks for confirmation first unless confirmed is already true. Lobby
     * amounts create an auto-match challenge, and any other contest joins as an ad hoc draft. Each
     * path drops the previous join subscription first, so only the newest request reports back.
     */
    private void createChallenge(boolean confirmed) {
        if (contest.isTournament()) {
            Tournament tournament = (Tournament) contest;
            if (draftsDataManager.canJoinTournament(tournament)) {
                if (draftsDataManager.isInTournament(tournament.getId()) && !tournament.isSeason()) { // already in tournament
                    if (confirmed)
                        joinTournament(tournament, confirmed);
                    else
                        view.showConfirmTournamentEntryDialog(tournament, confirmed);
                } else {
                    joinTournament(tournament, confirmed);
                }
            } else {
                view.showExceededMaxEntriesDialog(tournament.getName());
            }
        } else if (contest instanceof LobbyAmount) {
            SubscriptionHelper.unsubscribe(joinSub);
            joinSub = draftsDataManager.createAutoMatchChallenge(contest.getTimeWindowId(), contest.getId(), confirmed, null, isPlayerPoolConfirmed)
                    .compose(DraftSchedulers.applyDefault())
                    .subscribe(new SubscriberFinalizer(contest, true),
                            e -> {
                                view.showLoading(false);
                                Timber.e("error with build auto match challenge", e);
                            });
        } else {
            SubscriptionHelper.unsubscribe(joinSub);
            joinSub = draftsDataManager.joinAdhocDraft(contest.getId(), confirmed, null, isPlayerPoolConfirmed)
                    .compose(DraftSchedulers.applySingle())
                    .subscribe(new SubscriberFinalizer(contest, true),
                            e -> {
                                view.showLoading(false);
                                view.showActionButton(true);
                                Timber.e("error joining adhoc draft", e);
                            });
        }
    }

    /**
     * Marks the player pool as confirmed for this and every later join request, then retries the
     * join with the stored isConfirmed flag.
     */
    public void onPlayerPoolConfirmed() {
        isPlayerPoolConfirmed = true;
        createChallenge(this.isConfirmed);
    }

    /**
     * Each result builds a fresh SubscriberFinalizer with finish false, so the base handler
     * records analytics or shows the error without closing the screen. On success the body is read
     * as a tournament placeholder: the pick screen opens when it already holds a draft, and the
     * entered dialog shows otherwise.
     */
    public void joinTournament(Tournament tournament, boolean confirmed) {
        SubscriptionHelper.unsubscribe(joinSub);
        joinSub = draftsDataManager.joinTournament(tournament, confirmed, null, isPlayerPoolConfirmed)
                .compose(DraftSchedulers.applySingle())
                .subscribe(result -> new SubscriberFinalizer(tournament, false) {
                    @Override
                    public void call(ApiResult<?> result) {
                        super.call(result);
                        if (result.isSuccess()) {
                            TournamentPlaceholderResponse response = (TournamentPlaceholderResponse) result.body();
                            if (response.getDraft() != null) { // placeholder is a real draft
                                view.startPickActivity(response.getDraft());
                            } else { // placeholder is just a placeholder
                                view.showTournamentEnteredDialog(tournament.getName());
                            }
                        } else {
                            view.showError(result);
                        }
                    }
                }.call(result), e -> {
                    view.showLoading(false);
                    view.showError(e.getMessage());
                });
    }

    /**
     * Unsubscribes all ten stream fields, then nulls them along with view, so the presenter no
     * longer holds the screen.
     */
    public void onDestroy() {
        SubscriptionHelper.unsubscribe(ticketUsedSub, lobbySub, draftSub, locationSub,
                scoringInfoSub, joinSub, getTournamentSub, rosterTitleSub, gamesInfoSub, draftInfoSub);

        ticketUsedSub = null;
        lobbySub = null;
        draftSub = null;
        scoringInfoSub = null;
        locationSub = null;
        joinSub = null;
        getTournamentSub = null;
        rosterTitleSub = null;
        gamesInfoSub = null;
        view = null;
        draftInfoSub = null;
    }

    /**
     * Joins with the confirmation stored by updateLocation, then resets it so a later location
     * update starts unconfirmed.
     */
    public void onLocationFound() {
        createChallenge(isConfirmed);
        isConfirmed = false;
    }

    /**
     * Requires contest to be loaded, since its slate id picks the player list to confirm.
     */
    public void onConfirmPlayerPoolRequired() {
        view.showPlayerListConfirmationModal(contest.getSlateId());
    }


    /**
     * Handles join results. On success it records spent credits and the sport played for the
     * contest it was given. For a non-tournament join it reads the body as a DraftResponse and
     * opens the pick screen, and it closes the screen when finish is true. On failure it stops
     * loading, shows the action button again and shows the error. The tournament check reads the
     * presenter's contest, not the constructor argument.
     */
    class SubscriberFinalizer implements Action1<ApiResult<?>> {
        private boolean finish;
        private Contest lobbyAmount;

        public SubscriberFinalizer(Contest lobbyAmount, boolean finish) {
            this.finish = finish;
            this.lobbyAmount = lobbyAmount;
        }

        @Override
        public void call(ApiResult<?> result) {
            if (result.isSuccess()) {
                analyticsManager.spentCredits(lobbyAmount.getEntryCost());
                analyticsManager.playSport(lobbyAmount,
                        configurationManager.findSport(lobbyAmount.getSportId()));

                if (!contest.isTournament()) {
                    Draft draft = ((DraftResponse) result.body()).getDraft();
                    view.startPickActivity(draft);
                }

                if (finish) view.finish();
            } else {
                view.showLoading(false);
                view.showActionButton(true);
                view.showError(result);
            }
        }
    }
}
