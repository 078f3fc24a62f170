/*
 * Runs a drafting screen. It loads a draft by id, opens live streams for draft updates, the player
 * pool, the player queue, draft completion and emoji reactions, and pushes the results to the
 * view, the pager adapter and the drafting bus. Most subscriptions live in a shared DraftingState,
 * which also holds the current draft id, the draft and the latest drafting snapshot; the
 * isSubscribed guards keep repeated loads from stacking listeners. onViewCreated starts
 * everything, while onResume and a regained connection force a full refresh. Queue edits are saved
 * to the server, and queued players who are already booked or whose positions are filled get
 * pruned.
 */
package com.velrivel.draft.drafting;

import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;

import com.velrivel.draft.api.responses.EmojiReactResponse;
import com.velrivel.draft.models.Booking;
import com.velrivel.draft.models.BookingsQueue;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.DraftRoster;
import com.velrivel.draft.models.Pick;
import com.velrivel.draft.models.PlayerTuple;
import com.velrivel.draft.models.PushNotification;
import com.velrivel.draft.models.Slot;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.ISessionManager;
import com.velrivel.draft.support.PlayersQueueBus;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.ui.BusProvider;
import com.velrivel.draft.ui.pickcarousel.BaseDraftingOpponentView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

class DraftingPresenter {

    private final DraftingView view;

    private final ISessionManager sessionManager;
    private final DraftingManager draftingManager;
    private final BusProvider busProvider;
    private final DraftingBus draftingBus;
    private final DraftingViewPagerAdapter viewPagerAdapter;
    private EmojiBus emojiBus;

    /**
     * Last value seen from the connection observer. It starts false, so a first event of true
     * counts as a reconnect and triggers a full refresh.
     */
    private boolean connectionStatus;

    /**
     * Shared mutable state for every stream below, including the current draft id and the
     * subscription handles that the guards check.
     */
    private DraftingState state = new DraftingState();

    /**
     * Tab positions index straight into state.getTabs(), so the TabLayout must be built from that
     * same list in the same order, which setTabs does.
     */
    public TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            state.curentTab = state.getTabs().get(tab.getPosition()).tab;
            view.showPageIndex(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * A click is forwarded only when it belongs to the draft the bus last emitted; clicks from
     * cards of any other draft are dropped.
     */
    public final BaseDraftingOpponentView.RosterClickedListener onOpponentClickedListener = new BaseDraftingOpponentView.RosterClickedListener() {
        @Override
        public void onUserClicked(View view, Draft draft, DraftRoster opponent) {
            Drafting lastDrafting = draftingBus.lastDrafting();
            if (lastDrafting != null) {
                if (lastDrafting.getDraft().getId().equals(draft.getId())) {
                    DraftingPresenter.this.view.showUserClicked(draft, draftingBus.lastDrafting(), opponent);
                }
            }
        }
    };

    /**
     * These two handles are kept outside state, so onDestroy has to release them separately from
     * state.unsubscribe().
     */
    private Subscription forcedFetchSub;
    private Subscription connectionChangeSub;

    public DraftingPresenter(DraftingView view,
                             String draftId,
                             ISessionManager sessionManager,
                             DraftingManager draftingManager,
                             DraftingBus draftingBus,
                             BusProvider busProvider,
                             DraftingViewPagerAdapter viewPagerAdapter,
                             EmojiBus emojiBus) {
        this.view = view;
        this.sessionManager = sessionManager;
        state.currentDraftId = draftId;
        this.draftingManager = draftingManager;
        this.busProvider = busProvider;
        this.draftingBus = draftingBus;
        this.viewPagerAdapter = viewPagerAdapter;
        this.emojiBus = emojiBus;
    }

    /**
     * The adapter is set before fetchDraft because the fetch ends by calling bindDraft on that
     * adapter.
     */
    public void onViewCreated(){
        view.setViewPagerAdapter(viewPagerAdapter);
        fetchDraft();
        subscribeToDraftChanged();
        setMultiDraftBar();
        subscribeToUIEvents();
        subscribeToConnectionChange();
    }



    /**
     * Every resume throws away the current draft streams and refetches from the server, so changes
     * missed while paused show up.
     */
    public void onResume() {
        fullyRefreshDraft();
    }

    /**
     * Maps tab requests from the bus to pager indexes. Any tab without a case gets -1 and is
     * ignored. INFO asks the adapter instance because its index is not a static value like the
     * others.
     */
    private void subscribeToUIEvents() {
        state.tabSub = draftingBus.navigateToTab()
                .compose(DraftSchedulers.applyDefault())
                .subscribe(tab -> {
                    int position;

                    switch (tab) {
                        case QUEUE:
                            position = DraftingViewPagerAdapter.getQueueIndex();
                            break;
                        case TEAMS:
                            position = DraftingViewPagerAdapter.getTeamsScreenIndex();
                            break;
                        case INFO:
                            position = viewPagerAdapter.getSummaryScreenIndex();
                            break;
                        case PLAYERS:
                            position = DraftingViewPagerAdapter.getAllPlayersIndex();
                            break;
                        default:
                            position = -1;
                            break;
                    }

                    if (position >= 0)
                        view.showPageIndex(position);
                });
    }

    private void setMultiDraftBar() {
        if (draftingBus.shouldExpandPanel()) {
            // expand the bar
            view.expandMultiDraftBar();
        } else {
            // collapse the bar
            view.collapseMultiDraftBar();
        }
    }

    /**
     * Tears down the manager, the buses and every subscription the presenter holds, both those in
     * state and the two kept as fields.
     */
    public void onDestroy() {
        draftingManager.cleanup();
        draftingBus.cleanup();
        state.unsubscribe();
        busProvider.cleanup();
        SubscriptionHelper.unsubscribe(forcedFetchSub);
        SubscriptionHelper.unsubscribe(connectionChangeSub);
    }

    /**
     * Forced refetch. The draft streams are dropped and the manager's data cleared first, then the
     * map step re-attaches each stream on the main thread before the adapter, tabs and drafting
     * are bound. It is also called on resume, on reconnect and when the live draft stream fails
     * with DraftStateException.
     */
    public void fullyRefreshDraft() {
        // The subscribeTo* methods return early while their subscription is still live, so this
        // runs first to let the map step below attach new ones.
        state.unsubscribeFromDraft();
        draftingManager.cleanup();
        view.showRefreshing(true);
        forcedFetchSub = draftingManager.getDraftForced(state.currentDraftId)
                .observeOn(AndroidSchedulers.mainThread())
                .map(draft -> {
                    subscribeToDraft(draft);
                    subscribeToPlayerPool();
                    subscribeToQueue();
                    subscribeToDraftCompleted();
                    subscribeToEmojiChannel(draft.getId());

                    // TODO: Do we really need to set this here?
                    draftingBus.draft(draft);
                    state.setCurrentDraft(draft, view.context());

                    return draft;
                })
                .subscribe(draft -> {
                    viewPagerAdapter.bindDraft(draft);
                    view.showRefreshing(false);
                    // Tabs are built from state, so this has to follow setCurrentDraft in the map
                    // step.
                    setTabs();
                    getDrafting(draft);
                }, e -> {
                    Timber.e(e);
                    view.showRefreshing(false);
                });
    }

    /**
     * Reacts only to a draft id that differs from the current one. The UI stays blocked until
     * fetchDraft succeeds or fails, because both of its handlers unblock it.
     */
    private void subscribeToDraftChanged() {
        state.draftChangedSub = draftingBus.draftChanged()
                .compose(DraftSchedulers.applyDefault())
                .filter(s -> !s.equals(state.currentDraftId))
                .subscribe(currentDraftId -> {
                    view.blockUi(true);
                    state.unsubscribeFromDraft();
                    state.currentDraftId = currentDraftId;
                    // Clears the old draft so nothing from the previous draft is shown while the
                    // new one loads.
                    state.currentDraft = null;
                    view.hideCards();

                    fetchDraft();
                }, e -> view.blockUi(false));
    }

    /**
     * Plain (non-forced) load that goes through applySingle. Apart from that it repeats
     * fullyRefreshDraft's attach-and-bind sequence, and it also clears the bus's loading flag.
     */
    private void fetchDraft() {
        state.draftSub = draftingManager.getDraft(state.currentDraftId)
                .compose(DraftSchedulers.applySingle())
                .map(draft -> {
                    subscribeToDraft(draft);
                    subscribeToPlayerPool();
                    subscribeToQueue();
                    subscribeToDraftCompleted();
                    subscribeToEmojiChannel(draft.getId());

                    // TODO: Do we really need to set this here?
                    draftingBus.draftLoading(false);
                    draftingBus.draft(draft);
                    state.setCurrentDraft(draft, view.context());

                    return draft;
                })
                .subscribe(draft -> {
                    viewPagerAdapter.bindDraft(draft);
                    setTabs();
                    getDrafting(draft);
                    view.blockUi(false);
                }, e -> view.blockUi(false));
    }

    /**
     * limit(1) means only the first completion is shown. The guard stops a reload from adding a
     * second listener.
     */
    private void subscribeToDraftCompleted() {
        if (SubscriptionHelper.isSubscribed(state.draftCompletedSub))
            return;

        state.draftCompletedSub = draftingBus.draftComplete()
                .compose(DraftSchedulers.applyDefault())
                .limit(1)
                .subscribe(view::showDraftCompleted, e -> {
                });
    }

    /**
     * Seeds lastRanks with the server's queued booking ids. syncQueue replaces this value after
     * each successful save.
     */
    private void getDrafting(Draft draft) {
        if (SubscriptionHelper.isSubscribed(state.getDraftingSub))
            return;

        state.getDraftingSub = draftingManager.getDrafting(draft)
                .compose(DraftSchedulers.applyDefault())
                .subscribe(drafting -> {
                    state.lastRanks = drafting.getQueueResponse().getBookingIds();
                    updateQueue(drafting.getDraft());
                    updateSwiper();
                }, e -> {
                });

    }

    /**
     * One event from any of the three streams triggers a save and a prune. Swaps are buffered in
     * pairs, so two swap emissions cause a single sync. The queue bus is looked up before the
     * guard, which makes the lookup run even when this returns early.
     */
    private void subscribeToQueue() {
        PlayersQueueBus queueBus = busProvider.findPlayerQueueBus(state.currentDraftId);
        if (SubscriptionHelper.isSubscribed(state.playerQueueSub))
            return;


        state.playerQueueSub = Observable.merge(
                queueBus.dequeue(),
                queueBus.enqueue(),
                queueBus.swap().buffer(2)
        )
                .compose(DraftSchedulers.applyDefault())
                .subscribe(slot -> {
                    state.dirtyQueue = true;
                    syncQueue();
                    // Passing null makes updateQueue fall back to state.currentDraft.
                    updateQueue(null);
                }, e -> Timber.e(e.getMessage()));
    }

    /**
     * Filters the bus's drafting snapshots to the current draft id and caches each one for
     * onPlayerClicked, then prunes the queue against that draft.
     */
    private void subscribeToPlayerPool() {
        if (SubscriptionHelper.isSubscribed(state.draftingSub))
            return;

        state.draftingSub = draftingBus.drafting()
                .filter(drafting -> drafting.getDraft().getId().equals(state.currentDraftId))
                .subscribe(currentDrafting -> {
                    state.currentDrafting = currentDrafting;
                    updateQueue(currentDrafting.getDraft());

                }, e -> {
                });
    }

    /**
     * Two gates run before any network call: the state-only check, then the check against the
     * ranks built from the queue. The previous save is unsubscribed so only the latest request
     * reports its result. lastRanks changes only on success.
     */
    void syncQueue() {
        if (!state.canSaveQueue()) {
            return;
        }

        List<String> ranks = getRanks(busProvider.findPlayerQueueBus(state.currentDraftId));
        if (!state.canSaveQueue(ranks)) {
            return;
        }

        view.dismissSnackbar();

        SubscriptionHelper.unsubscribe(state.createQueueSub);
        state.createQueueSub = draftingManager.createDraftQueue(state.currentDraftId, new BookingsQueue(ranks))
                .compose(DraftSchedulers.applySingle())
                .subscribe(b -> {
                    state.lastRanks = ranks;
                    view.dismissSnackbar();
                }, e -> {
                    view.showQueueFailedToSave();
                });
    }

    /**
     * Booking ids in the queue bus's player order, which is the order sent to the server as ranks.
     */
    private List<String> getRanks(PlayersQueueBus queueBus) {
        List<String> ranks = new ArrayList<>();
        for (Booking booking : queueBus.getPlayers()) {
            ranks.add(booking.getId());
        }
        return ranks;
    }

    /**
     * Hides the refresh spinner even when the guard returns early, because both load paths call
     * this.
     */
    private void subscribeToDraft(Draft draft) {
        view.showRefreshing(false);

        if (SubscriptionHelper.isSubscribed(state.currentDraftSub))
            return;

        SubscriptionHelper.unsubscribe(forcedFetchSub);

        state.currentDraftSub = draftingManager.subscribeToDraft(draft)
                .compose(DraftSchedulers.applyDefault())
                .subscribe(c -> {
                    Timber.e("### Sending out draft from subscribeToDraft");
                    // Each live update is re-broadcast on the bus before the queue is pruned and
                    // the player card rebound, so listeners see the same draft the prune uses.
                    draftingBus.draft(c);
                    updateQueue(c);
                    updateSwiper();
                }, e -> {
                    Timber.e(e, e.getMessage());
                    if (e instanceof DraftStateException)
                        fullyRefreshDraft();
                });
    }


    /**
     * Does nothing until the bus holds a drafting snapshot.
     */
    private void updateSwiper() {
        Drafting drafting = draftingBus.lastDrafting();
        if (drafting == null) {
            return;
        }
        view.rebindPlayerCard(drafting);
    }

    /**
     * Two passes. First, every player already booked in the draft leaves the queue. Then, while
     * the draft is drafting or complete and the bus's snapshot matches this draft, any queued
     * player whose position has no open slot left (count of 0 or less) is dequeued as well.
     */
    private void updateQueue(Draft draft) {
        if (draft == null)
            draft = state.currentDraft;

        PlayersQueueBus queueBus = busProvider.findPlayerQueueBus(draft.getId());
        for (Booking booking : draft.getBookings()) {
            queueBus.dequeue(booking);
        }

        Drafting drafting = draftingBus.lastDrafting();
        if (drafting != null && drafting.getDraft().getId().equals(draft.getId())) {
            Map<String, Integer> numPlayersAtPosition = updatePositionsLeft(drafting);
            if (draft.isDrafting() || draft.isComplete()) {
                //copying our list so that we don't modify it while iterating over it.
                for (Booking booking : new ArrayList<>(queueBus.getPlayers())) {
                    if (numPlayersAtPosition.get(drafting.getPlayerPool().getPosition(booking)) <= 0) {
                        queueBus.dequeue(booking);
                    }
                }
            }
        }
    }

    /**
     * Counts open slots per position id. Each slot adds one to every position it accepts, and each
     * of the user's picks subtracts one for every position its slot accepts. Example: slots {QB},
     * {RB,WR} and {RB} give QB=1, RB=2, WR=1; a pick in the {RB,WR} slot leaves RB=1 and WR=0, so
     * queued WRs get pruned. Picks whose slot is not found are skipped.
     */
    public Map<String, Integer> updatePositionsLeft(Drafting drafting) {
        Map<String, Integer> numberPlayersLeft = new HashMap<>();

        numberPlayersLeft.clear();
        for (Slot slot : drafting.getDraft().getSlots()) {
            for (String positionId : slot.getAcceptedPositionIds()) {
                Integer num = numberPlayersLeft.get(positionId);
                if (num == null) {
                    num = 0;
                }
                numberPlayersLeft.put(positionId, num + 1);
            }
        }

        DraftRoster roster = drafting.getDraft().getDraftRoster(sessionManager.getUser());
        if (roster != null) {
            for (Pick pick : roster.getPicks()) {
                Slot slot = drafting.getDraft().findSlot(pick.getSlotId());
                if (slot != null) { // can be null
                    for (String positionId : slot.getAcceptedPositionIds()) {
                        Integer num = numberPlayersLeft.get(positionId);
                        numberPlayersLeft.put(positionId, num - 1);
                    }
                }
            }
        }
        return numberPlayersLeft;
    }

    /**
     * Earlier emoji subscriptions are released first, so switching drafts leaves only one channel
     * open. Reactions from the server go onto the pusher bus. A local selection is sent to the
     * server and also echoed onto that same bus.
     */
    public void subscribeToEmojiChannel(String draftId) {
        state.unsubscribeFromEmojiChannel();

        state.emojiReactSub = draftingManager.getEmojiReactChannel(draftId)
                .subscribe(response -> emojiBus.getEmojiPusherResponseBus().onNext(response),
                        t -> Timber.e(t));

        state.emojiSelectSub = emojiBus.getEmojiSelectBus().subscribe(response -> {
            draftingManager.triggerEmojiReaction(draftId, response.getFirst(), response.getSecond());
            emojiBus.getEmojiPusherResponseBus().onNext(new EmojiReactResponse(response.getFirst(), response.getSecond()));
        }, t -> Timber.e(t));
    }

    public void setTabs() {
        view.removeAndSetTabs(state.getTabs(), state.currentTabPosition());
    }

    /**
     * Relies on state.currentDrafting, which only the player-pool subscription sets. Before that
     * snapshot arrives, it is null.
     */
    public void onPlayerClicked(PlayerTuple tuple,
                                boolean isPending, List<Booking> bookings, boolean showCalculator) {

        Draft draft = state.currentDrafting.getDraft();
        view.showPlayerClicked(
                draft,
                state.currentDrafting.getPlayerPool(),
                bookings,
                tuple.getBooking());
    }

    /**
     * True only when auto-switch is on and the push carries a non-empty draft id.
     */
    public boolean handlesNotification(PushNotification push) {
        return draftingBus.autoSwitch() && push != null && !TextUtils.isEmpty(push.getDraftId());
    }

    /**
     * Ignored until a draft has loaded. Posting draftChanged sends control through
     * subscribeToDraftChanged, which swaps to the new draft and fetches it.
     */
    public void onNewIntent(String pushDraftId) {
        Draft currentDraft = draftingBus.lastDraft();
        if (currentDraft == null)
            return;

        if (!currentDraft.getId().equals(pushDraftId)) {
            draftingBus.draftChanged(pushDraftId, true);
        }
    }

    private void subscribeToConnectionChange() {
        SubscriptionHelper.unsubscribe(connectionChangeSub);
        connectionChangeSub = draftingManager.getConnectionChangeObserver()
                .subscribe(connectionAvailable -> {
                    // The three checks reduce to "was offline, now online". false→true refreshes,
                    // true→true does nothing, and true→false is only recorded.
                    if (connectionAvailable != connectionStatus
                            && !connectionStatus
                            && connectionAvailable) {
                        //fully refreshing draft on reconnect
                        fullyRefreshDraft();
                    }
                    connectionStatus = connectionAvailable;
                }, Timber::e);
    }

}
