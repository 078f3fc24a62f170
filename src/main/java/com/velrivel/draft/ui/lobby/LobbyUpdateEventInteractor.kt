/*
 * Collects live count and change events for the lobby into one PublishSubject that screens read
 * through getLobbyItemUpdateBus. As soon as the configuration emits, the init block subscribes to
 * four event streams per sport, held in compositeSubscription. addSpecificLobbyEvents adds one
 * more merged subscription per lobby id for that lobby's drafts, private drafts, tournaments,
 * dream team contests and followed users, and stores it in lobbySubMap. cleanup tears down all of
 * these subscriptions. Afterwards it leaves lobbySubMap empty, so the same lobby can be subscribed
 * again.
 */
package com.velrivel.draft.ui.lobby

import com.crashlytics.android.Crashlytics
import com.velrivel.draft.models.Draft
import com.velrivel.draft.models.DreamTeamContest
import com.velrivel.draft.models.Lobby
import com.velrivel.draft.models.LobbyAmountUpdate
import com.velrivel.draft.models.Sport
import com.velrivel.draft.models.Tournament
import com.velrivel.draft.models.User
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.DraftSchedulers
import com.velrivel.draft.support.EventBus
import com.velrivel.draft.support.SubscriptionHelper

import rx.Observable
import rx.Subscription
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription

import timber.log.Timber

/**
 * Used for subscribing to different updates as the app changes.
 */
class LobbyUpdateEventInteractor
(private val eventBus: EventBus, configurationManager: ConfigurationManager, private val user: User) {

    private val compositeSubscription = CompositeSubscription()

    // Sport-level and lobby-level events both end up here. Because it is a PublishSubject, a
    // subscriber only sees events emitted after it subscribes.
    private var lobbyItemUpdateBus = PublishSubject.create<LobbyAmountUpdate>()

    // map of the currently subscribed lobby updates. key is Lobby id, value is the subscription for that lobby
    private val lobbySubMap = mutableMapOf<String, Subscription>()

    // Kept so cleanup can cancel it. If cleanup runs before the configuration emits,
    // setupWithSports never runs.
    private val initialSportsSub: Subscription
    /*
    Subscribes to the per-sport updates once the configuration is available.
     */
    init {
        initialSportsSub = configurationManager
                .configuration
                .subscribe(
                { configResponse ->
                    setupWithSports(configResponse.getSports())
                },
                { t -> Timber.e(t) })
    }

    private fun setupWithSports(sports: List<Sport>) {
        // With an empty sports list the merge has no sources and completes at once, so no
        // sport-level events are produced. Every sport must have a non-null id, because the !!
        // throws and aborts the whole setup.
        val list = ArrayList<Observable<LobbyAmountUpdate>>()
        for (sport in sports) {
            list.add(getContestEventUpdatesBySport(sport.id!!))
        }

        val mergedEvents = Observable.merge(list)
        // One merged stream covers all sports. It is added to compositeSubscription rather than
        // stored per sport, so it can only be cancelled as a whole.
        compositeSubscription.add(mergedEvents
                .compose<LobbyAmountUpdate>(DraftSchedulers.applyDefault<LobbyAmountUpdate>())
                .subscribe(
                { lobbyAmountUpdate -> broadcastLobbyItemUpdate(lobbyAmountUpdate) },
                { throwable ->
                    Timber.e(throwable)
                    // An error from any sport's stream ends the merged subscription. After that,
                    // no sport-level updates arrive until a new configuration emission sets them
                    // up again.
                    Crashlytics.logException(throwable)
                }))
    }

    private fun getContestEventUpdatesBySport(sportId: String): Observable<LobbyAmountUpdate> {
        // Each sport contributes four streams: sit-and-go participant counts, slate starts, time
        // windows added and time windows removed.
        return Observable.merge(listOf(
                eventBus.lobbySitAndGoParticipants(sportId),
                eventBus.slateStart(sportId),
                eventBus.addTimeWindow(sportId),
                eventBus.removeTimeWindow(sportId)
        ))
    }

    /**
     * Listens for updates to items in the currently displayed lobby object
     */
    fun addSpecificLobbyEvents(lobby: Lobby) {
        // A lobby with a null id gets the same key as any other id-less lobby, so only the first
        // such lobby is subscribed.
        if (lobbySubMap.containsKey(lobby.id.orEmpty())) {
            // already exists, don't create a new subscription
            return
        }

        val list = ArrayList<Observable<LobbyAmountUpdate>>()
        list.add(getDraftInLobbyUpdateEvents(lobby.drafts))
        list.add(getDraftInLobbyUpdateEvents(lobby.privateDrafts))
        list.add(getTournamentInLobbyUpdateEvents(lobby.tournaments))
        list.add(getDreamTeamInLobbyUpdateEvents(lobby.dreamTeamContests))
        if ((lobby.followingIds != null)) {
            // Followed-user events are only merged in when followingIds is non-null. For a lobby
            // without them, the merge uses four sources instead of five.
            list.add(getFollowingUserAddsDraftEvent(lobby.followingIds ?: emptyList()))
        }

        // An error in any of the lobby's streams ends this whole subscription, but the map entry
        // stays. Until cleanup, repeat calls for this lobby id return early and do not
        // resubscribe.
        val allEvents = Observable.merge(list)
        // Per-lobby subscriptions live only in lobbySubMap; cleanup() unsubscribes and removes them.
        lobbySubMap.put(lobby.id ?: "", allEvents
                .compose(DraftSchedulers.applyDefault())
                .subscribe(
                { lobbyAmountUpdate -> broadcastLobbyItemUpdate(lobbyAmountUpdate) },
                { throwable -> Timber.e(throwable) }
        ))
    }

    /**
     * Generates an observable that emits events relative to the contests being passed in.
     */
    private fun getDraftInLobbyUpdateEvents(toListenTo: List<Draft>): Observable<LobbyAmountUpdate> {
        return eventBus.draftListUpdates(toListenTo)
    }

    private fun getTournamentInLobbyUpdateEvents(toListenTo: List<Tournament>): Observable<LobbyAmountUpdate> {
        return eventBus.tournamentListParticipantUpdates(toListenTo)
    }

    private fun getDreamTeamInLobbyUpdateEvents(toListenTo: List<DreamTeamContest>): Observable<LobbyAmountUpdate> {
        return eventBus.dreamTeamListUpdates(toListenTo)
    }

    private fun getFollowingUserAddsDraftEvent(toListenTo: List<String>): Observable<LobbyAmountUpdate> {
        return eventBus.following(user, toListenTo)
    }

    private fun broadcastLobbyItemUpdate(event: LobbyAmountUpdate) {
        // Emits synchronously to current subscribers, on whatever thread the sport or lobby
        // subscription delivers on after DraftSchedulers.applyDefault.
        lobbyItemUpdateBus.onNext(event)
    }

    fun getLobbyItemUpdateBus(): Observable<LobbyAmountUpdate> {
        // asObservable hides the subject, so callers can subscribe but cannot push their own
        // events.
        return lobbyItemUpdateBus.asObservable()
    }

    // The subject itself is never completed. Existing subscribers stay attached, but they receive
    // nothing more once these sources are cancelled.
    fun cleanup() {
        SubscriptionHelper.unsubscribe(initialSportsSub, compositeSubscription)
        for (lobbySub in lobbySubMap.values) {
            lobbySub.unsubscribe()
        }
        lobbySubMap.clear()
    }

}
