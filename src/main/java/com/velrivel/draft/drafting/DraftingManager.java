/*
 * Keeps Draft objects in step with live draft events and assembles the data a drafting screen
 * needs. subscribeToDraft opens event-bus streams for one draft and stores each subscription in
 * that draft's DraftSubscriptionManager, so a stream that is still live is not opened twice. Each
 * event mutates the shared Draft and pushes it to the manager's draftSubject; updateDrafting also
 * republishes it through the DraftingBus. getDrafting combines player pool, rankings, previous
 * players and queue into a Drafting and publishes it, and updateDrafting later patches that object
 * in place. cleanup hands unsubscription to the provider.
 */
package com.velrivel.draft.drafting;

import com.velrivel.draft.api.Api;
import com.velrivel.draft.api.responses.ApiResult;
import com.velrivel.draft.api.responses.DraftQueueResponse;
import com.velrivel.draft.api.responses.DraftRankingsResponse;
import com.velrivel.draft.api.responses.EmojiReactResponse;
import com.velrivel.draft.api.responses.PlayerPoolResponse;
import com.velrivel.draft.api.responses.PreviousPlayersResponse;
import com.velrivel.draft.models.AuctionDraftEventModel;
import com.velrivel.draft.models.BidSubmitEvent;
import com.velrivel.draft.models.BookingsQueue;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.PlayerPool;
import com.velrivel.draft.support.ConnectionManager;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.DraftSubscriptionManager;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.ErrorHandlingUtils;
import com.velrivel.draft.support.EventBus;
import com.velrivel.draft.support.PlayerPoolManager;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.support.SubscriptionManagerProvider;
import com.velrivel.draft.ui.BusProvider;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Single;
import rx.Subscription;

import timber.log.Timber;

public class DraftingManager {

    private final EventBus eventBus;
    /**
     * Carries UI-facing events: picks, nominations, private bid notices and published draftings.
     */
    private final DraftingBus draftingBus;
    private final SubscriptionManagerProvider managerProvider;
    private final DraftsDataManager draftsDataManager;
    private final PreviousPlayersManager previousPlayersManager;
    private final PlayerPoolManager playerPoolManager;
    private final RankingsManager rankingsManager;
    private final QueueManager queueManager;
    private final ConnectionManager connectionManager;
    private final BusProvider busProvider;

    /**
     * Used only by createDraftQueue.
     */
    private final Api api;

    public DraftingManager(EventBus eventBus,
                           BusProvider busProvider,
                           SubscriptionManagerProvider managerProvider,
                           DraftingBus draftingBus,
                           DraftsDataManager draftsDataManager,
                           PreviousPlayersManager previousPlayersManager,
                           PlayerPoolManager playerPoolManager,
                           QueueManager queueManager,
                           RankingsManager rankingsManager,
                           Api api, ConnectionManager connectionManager) {
        this.eventBus = eventBus;
        this.busProvider = busProvider;
        this.managerProvider = managerProvider;
        this.draftingBus = draftingBus;
        this.draftsDataManager = draftsDataManager;
        this.rankingsManager = rankingsManager;
        this.playerPoolManager = playerPoolManager;
        this.previousPlayersManager = previousPlayersManager;
        this.queueManager = queueManager;
        this.api = api;
        this.connectionManager = connectionManager;
    }

    /**
     * Subscribes to the draft's participant, update, state and pick/auction events
     * <p/>
     *
     * @param draft the draft we are interested in
     * @return the draft
     */
    public Observable<Draft> subscribeToDraft(Draft draft) {
        // The manager fetched here supplies the returned stream. Which streams the calls below
        // open depends on whether the draft is unfilled, drafting or an auction at the moment of
        // this call.
        DraftSubscriptionManager draftManager = managerProvider.get(draft);

        subscribeToDraftParticipants(draft);
        subscribeToDraftUpdate(draft);
        // Auction drafts get the state, award/nomination and private-bid streams; other drafts get
        // the pick stream. The pick and auction-event streams open only while the draft is
        // drafting, so a draft that starts later gets them through the re-call in
        // subscribeToDraftUpdate.
        if (draft.isAuction()) {
            subscribeToStateChanges(draft);
            subscribeToAuctionEvents(draft);
            subscribeToAuctionLocalChannel(draft);
        } else {
            subscribeToNewPicks(draft);
        }
        return draftManager.draft();
    }

    private void subscribeToDraftParticipants(Draft draft) {
        DraftSubscriptionManager draftManager = managerProvider.get(draft);
        // Participant changes are watched only while the draft is unfilled. The filter calls
        // draft.updateActiveParticipants, which changes the draft and, by its boolean result,
        // decides whether subscribers are notified.
        if (draft.isUnfilled() && isNotSubscribed(draftManager.activeParticipants)) {
            draftManager.activeParticipants = eventBus.activeParticipants(draft)
                    .delay(50, TimeUnit.MILLISECONDS)
                    .compose(DraftSchedulers.applyDefault())
                    .filter(draft::updateActiveParticipants)
                    .subscribe(update -> {
                        // The subject is notified before the published drafting is patched. An
                        // error goes to draftSubject instead, which under the Rx contract ends the
                        // draft stream for its observers.
                        draftManager.draftSubject.onNext(draft);
                        updateDrafting(draft);
                    }, e -> draftManager.draftSubject.onError(e));
        }
    }

    private void subscribeToDraftUpdate(Draft draft) {
        DraftSubscriptionManager draftManager = managerProvider.get(draft);
        if (draft.isUnfilled() && isNotSubscribed(draftManager.update)) {
            draftManager.update = eventBus.draftUpdate(draft)
                    .delay(50, TimeUnit.MILLISECONDS)
                    .compose(DraftSchedulers.applyDefault())
                    .subscribe(stateUpdate -> {
                        draft.updateDraft(stateUpdate);
                        draftManager.draftSubject.onNext(draft);
                        updateDrafting(draft);
                        // Calling subscribeToDraft again after each update opens any pick or
                        // auction streams that the new state now allows. The isNotSubscribed
                        // guards keep streams that are already live from being opened twice.
                        subscribeToDraft(draft);
                    }, e -> draftManager.draftSubject.onError(e));
        }
    }

    private void subscribeToStateChanges(Draft draft) {
        DraftSubscriptionManager draftManager = managerProvider.get(draft);
        // Unlike the other streams, state changes are subscribed for any auction draft, with no
        // unfilled or drafting check.
        if (isNotSubscribed(draftManager.stateChange)) {
            draftManager.stateChange = eventBus.draftState(draft)
                    .compose(DraftSchedulers.applyDefault())
                    .subscribe(stateUpdate -> {
                        draft.setState(stateUpdate.getState());
                        draftManager.draftSubject.onNext(draft);
                        updateDrafting(draft);
                    }, e -> draftManager.draftSubject.onError(e));
        }
    }

    private void subscribeToNewPicks(Draft draft) {
        if (draft.isDrafting()) {
            DraftSubscriptionManager draftManager = managerProvider.get(draft);

            if (isNotSubscribed(draftManager.newPick)) {
                draftManager.newPick = eventBus.newPick(draft)
                        .delay(50, TimeUnit.MILLISECONDS)
                        .compose(DraftSchedulers.applyDefault())
                        .flatMap(newPick -> {
                            // Picks must arrive in order. With 4 picks made, only pick number 5
                            // passes; pick 7, or a repeated pick 4, becomes a DraftStateException
                            // that is sent to draftSubject and ends this subscription.
                            if (draft.getTotalPicksMade() != newPick.getPick().getPickNumber() - 1) {
                                return Observable.error(new DraftStateException());
                            }
                            return Observable.just(newPick);
                        })
                        .subscribe(newPick -> {
                            // The draft is updated first, so the subject, the bus pick event and
                            // the republished drafting all see the new pick.
                            draft.update(newPick);
                            draftManager.draftSubject.onNext(draft);
                            draftingBus.newPick(newPick);
                            updateDrafting(draft);
                        }, e -> draftManager.draftSubject.onError(e));
            }
        }
    }

    /**
     * Lets each subscribe method skip opening a stream whose stored subscription is still live.
     */
    private boolean isNotSubscribed(Subscription subscription) {
        return !SubscriptionHelper.isSubscribed(subscription);
    }

    public Observable<PlayerPool> getPlayerPool(Draft draft) {
        // The pool is requested by the contest type's slot plan id and the draft's time window id,
        // not by the draft id.
        return playerPoolManager.getPlayerPool(draft.getContestType().getSlotPlanId(),
                draft.getTimeWindowId())
                .map(PlayerPoolResponse::getPlayerPool);
    }


    public void subscribeToAuctionEvents(Draft draft) {
        if (draft.isDrafting()) {
            DraftSubscriptionManager draftManager = managerProvider.get(draft);
            if (isNotSubscribed(draftManager.playerAwardedEvent)) {
                // Three event kinds are merged, and each is wrapped in an AuctionDraftEventModel
                // with only its own slot filled, so draft.update handles a single shape.
                draftManager.playerAwardedEvent = Observable.merge(eventBus
                                .nominationEvents(draft)
                                .map(nominationDraftResponse -> {
                                    // Notify the UI bus that the current roster made a nomination
                                    draftingBus.publishUserMadeNomination(draft.getCurrentRosterId());
                                    // The nomination notice is a side effect inside map. It fires
                                    // for every nomination event and uses whichever roster the
                                    // draft reports as current at that moment.
                                    return nominationDraftResponse;
                                })
                                .map(nominationDraftResponse -> new AuctionDraftEventModel(nominationDraftResponse, null, null)),
                        eventBus
                                .playerAwarded(draft)
                                .map(playerAwardedResponse -> new AuctionDraftEventModel(null, playerAwardedResponse, null)),
                        eventBus.awardAndNominationEvent(draft)
                                .map(awardNominationResponse -> new AuctionDraftEventModel(null, null, awardNominationResponse)))
                        .compose(DraftSchedulers.applyDefault())
                        .onBackpressureLatest()
                        .subscribe(auctionDraftEventModel -> {
                            // Because of onBackpressureLatest, only the newest event is kept when
                            // this consumer falls behind, so intermediate auction events can be
                            // dropped before reaching draft.update.
                            draft.update(auctionDraftEventModel);
                            draftManager.draftSubject.onNext(draft);
                        }, e -> {
                            Timber.e(e);
                            draftManager.draftSubject.onError(e);
                        });
            }
        }
    }

    public void subscribeToAuctionLocalChannel(Draft draft) {
        if (draft.isDrafting()) {
            DraftSubscriptionManager draftManager = managerProvider.get(draft);

            if (isNotSubscribed(draftManager.auctionLocalChannel)) {
                draftManager.auctionLocalChannel = eventBus.privateAuctionChannel(draft)
                        .compose(DraftSchedulers.applyDefault())
                        .subscribe(privateBidResponse -> {
                            // Only the roster id from the private bid is forwarded; the event's
                            // second field is left null.
                            draftingBus.publishBidSubmittedOnClientChannel(new BidSubmitEvent(privateBidResponse.getRosterId(), null));
                        }, e -> draftManager.draftSubject.onError(e));
            }
        }
    }

    private Observable<PreviousPlayersResponse> getPreviousPlayers(Draft draft) {
        return previousPlayersManager.getPreviousPlayers(draft.getId());
    }

    private Observable<DraftQueueResponse> getQueue(Draft draft) {
        return queueManager.getQueue(draft.getId());
    }

    private Observable<DraftRankingsResponse> getRankings(Draft draft) {
        // Rankings are keyed by slate id, while previous players and the queue use the draft id.
        return rankingsManager.getRankings(draft.getSlateId());
    }

    public Observable<Drafting> getDrafting(final Draft draft) {
        // zip combines the first item from each of the four sources, so one Drafting needs all
        // four to emit. An error from any source fails the result, and a source that completes
        // empty yields no Drafting.
        return Observable
                .zip(getPlayerPool(draft), getRankings(draft),
                        getPreviousPlayers(draft),
                        getQueue(draft), (playerPool, draftRankings, previousPlayers, draftQueue) -> {
                            Drafting drafting = new Drafting(draft, playerPool, previousPlayers, draftQueue, draftRankings);
                            return drafting;
                        })
                .map(drafting -> {
                    // Initialize the player queue bus with the queued bookings
                    busProvider.findPlayerQueueBus(draft.getId()).init(drafting.getPlayerPool()
                            .findBookings(drafting.getQueueResponse().getBookingIds()));
                    // Send Drafting object to UI
                    draftingBus.drafting(drafting);
                    return drafting;
                });
    }

    public Single<Draft> getDraft(final String draftId) {
        // The cached draft is reused only when a manager exists for this id, its subject holds a
        // value, and draftsDataManager reports that value as synced. Any other case refetches
        // through getDraftForced.
        DraftSubscriptionManager draftManager = managerProvider.getDraftManager(draftId);
        if (draftManager != null && draftManager.draftSubject.getValue() != null
                && draftsDataManager.draftIsSynced(draftManager.draftSubject.getValue())) {
            return Single.just(draftManager.draftSubject.getValue());
        } else {
            return getDraftForced(draftId);
        }
    }

    public Single<Draft> getDraftForced(final String draftId) {
        // toSingle fails if the source emits no item or more than one. refreshData runs as a side
        // effect on each successful fetch, before the draft is handed back.
        return draftsDataManager.getDraft(draftId)
                .toSingle()
                .compose(ErrorHandlingUtils.Companion.singleOnError())
                .map(draftResponse -> {
                    draftsDataManager.refreshData();
                    return draftResponse.getDraft();
                });
    }

    /**
     * Applies the updated draft to the last published drafting object of the same draft, if any,
     * and republishes it.
     */
    public void updateDrafting(Draft draft) {
        Drafting lastDrafting;
        // Auction and standard draftings are held in separate slots on the bus. The id check drops
        // updates for another draft: a last drafting for draft A ignores an update for draft B. On
        // a match, the stored instance is mutated and that same object is republished.
        if (draft.isAuction()) {
            lastDrafting = draftingBus.lastAuctionDrafting();
            if (lastDrafting == null || !lastDrafting.getDraft().getId().equals(draft.getId())) return;
            lastDrafting.updateDraft(draft);
            draftingBus.auctionDrafting(lastDrafting);
        } else {
            lastDrafting = draftingBus.lastDrafting();
            if (lastDrafting == null || !lastDrafting.getDraft().getId().equals(draft.getId())) return;
            lastDrafting.updateDraft(draft);
            draftingBus.drafting(lastDrafting);
        }
    }

    /**
     * Saves the queue; fails on an API error or a non-2xx response.
     */
    public Single<Boolean> createDraftQueue(String draftId, BookingsQueue bookingsQueue) {
        return api.createDraftQueue(draftId, bookingsQueue)
                .toSingle()
                .map(ApiResult.transform())
                .map(result -> {
                    // API errors are checked first. Otherwise the status class must be 2: a 204
                    // gives 2 and returns true, while a 304 gives 3 and a 404 gives 4, and both
                    // throw.
                    if (result.isApiError()) {
                        throw result.apiError();
                    }
                    if (result.code() / 100 != 2) {
                        throw new RuntimeException("Queue not saved");
                    }
                    return true;
                });
    }

    public void cleanup() {
        // Delegates all unsubscription to the provider that hands out the per-draft subscription
        // managers.
        managerProvider.unsubscribe();
    }

    /**
     * Emits connection state changes.
     */
    public Observable<Boolean> getConnectionChangeObserver() {
        return connectionManager.onConnectionChange()
                .compose(DraftSchedulers.applyDefault());
    }

    public Observable<EmojiReactResponse> getEmojiReactChannel(String draftId) {
        // Unlike the draft streams, this subscription is not stored in a subscription manager, so
        // cleanup does not end it and the caller must unsubscribe.
        return eventBus.emojiChannel(draftId)
                .compose(DraftSchedulers.applyDefault());
    }

    public void triggerEmojiReaction(String draftId, int emojiId, int rosterId) {
        // Returns nothing, so the caller gets no result or error from this call.
        eventBus.triggerEmojiReaction(draftId, emojiId, rosterId);
    }
}
