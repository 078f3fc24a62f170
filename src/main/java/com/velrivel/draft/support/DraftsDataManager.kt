/*
 * Keeps the signed-in user's home list of drafts and contests in memory and republishes it to
 * screens through Rx subjects. refreshData loads the list over REST and merges it into
 * draftingAndCompleted. subscribeToEvents then calls subscribeToDraft for each draft, which opens
 * the realtime event-bus streams that draft's current state needs. Those event handlers change the
 * shared lists in place, rebroadcast them, and call subscribeToDraft again so the set of streams
 * follows state changes. Id-keyed caches (drafts, contests, time windows, series) are filled by
 * most fetch methods. Logout empties the home data and drops the streams, and most later methods
 * are thin Api wrappers.
 */
package com.velrivel.draft.support

import android.content.SharedPreferences
import android.content.res.Resources

import com.velrivel.draft.R
import com.velrivel.draft.api.Api
import com.velrivel.draft.api.requests.AuctionBidRequest
import com.velrivel.draft.api.requests.AutoPick
import com.velrivel.draft.api.requests.BulkDraftsRequest
import com.velrivel.draft.api.requests.CapContestEntryRequest
import com.velrivel.draft.api.requests.CapContestSitAndGoRequest
import com.velrivel.draft.api.requests.CreateMassSwapRankingsRequest
import com.velrivel.draft.api.requests.CreateSlotLimitsRequest
import com.velrivel.draft.api.requests.CreateUserBody
import com.velrivel.draft.api.requests.CreateVerificationCodeBody
import com.velrivel.draft.api.requests.DepositVerificationBody
import com.velrivel.draft.api.requests.DraftPlayerBody
import com.velrivel.draft.api.requests.DraftRosterRequest
import com.velrivel.draft.api.requests.InviteRequest
import com.velrivel.draft.api.requests.JoinDraftRequest
import com.velrivel.draft.api.requests.JoinSitAndGoRequest
import com.velrivel.draft.api.requests.JoinTournamentRequest
import com.velrivel.draft.api.requests.LineupEditRequest
import com.velrivel.draft.api.requests.LineupRequest
import com.velrivel.draft.api.requests.MergeUserRequest
import com.velrivel.draft.api.requests.PayPalDepositBody
import com.velrivel.draft.api.requests.PromoCodeRequest
import com.velrivel.draft.api.requests.SignInBody
import com.velrivel.draft.api.requests.SwapBody
import com.velrivel.draft.api.requests.UserBody
import com.velrivel.draft.api.responses.ApiResult
import com.velrivel.draft.api.responses.AssociatedFanDuelEmailResponse
import com.velrivel.draft.api.responses.BulkSwapSummaryResponse
import com.velrivel.draft.api.responses.BulkSwapsInWindowClusterResponse
import com.velrivel.draft.api.responses.ContestsStatus
import com.velrivel.draft.api.responses.CreateUserResponse
import com.velrivel.draft.api.responses.DailyStatResponse
import com.velrivel.draft.api.responses.DepositSettingsResponse
import com.velrivel.draft.api.responses.DraftRankingsResponse
import com.velrivel.draft.api.responses.DraftResponse
import com.velrivel.draft.api.responses.DraftSectionResponse
import com.velrivel.draft.api.responses.DraftsResponse
import com.velrivel.draft.api.responses.DreamTeamResponse
import com.velrivel.draft.api.responses.ExistingBulkSwapRankingsResponse
import com.velrivel.draft.api.responses.LineupResponse
import com.velrivel.draft.api.responses.MassSwapDetailsResponse
import com.velrivel.draft.api.responses.MyStatusResponse
import com.velrivel.draft.api.responses.OverallOwnershipResponse
import com.velrivel.draft.api.responses.PickedBookingResponse
import com.velrivel.draft.api.responses.PlayerOwnershipResponse
import com.velrivel.draft.api.responses.PlayerPoolGameInfoResponse
import com.velrivel.draft.api.responses.ProfileResponse
import com.velrivel.draft.api.responses.SeriesContestResponse
import com.velrivel.draft.api.responses.SeriesWindowClusterResponse
import com.velrivel.draft.api.responses.SlotLimitsResponse
import com.velrivel.draft.api.responses.StatSummariesResponse
import com.velrivel.draft.api.responses.TournamentPlaceholderResponse
import com.velrivel.draft.api.responses.UserResponse
import com.velrivel.draft.api.responses.WindowClustersResponse
import com.velrivel.draft.models.Booking
import com.velrivel.draft.models.BulkDrafts
import com.velrivel.draft.models.Contest
import com.velrivel.draft.models.Draft
import com.velrivel.draft.models.DraftRoster
import com.velrivel.draft.models.DreamTeamContest
import com.velrivel.draft.models.Lobby
import com.velrivel.draft.models.LobbyAmountUpdate
import com.velrivel.draft.models.NewPick
import com.velrivel.draft.models.Pick
import com.velrivel.draft.models.PlayerRanks
import com.velrivel.draft.models.Promotion
import com.velrivel.draft.models.SeriesContest
import com.velrivel.draft.models.SlotLimit
import com.velrivel.draft.models.StatefulContest
import com.velrivel.draft.models.Ticket
import com.velrivel.draft.models.TimeWindow
import com.velrivel.draft.models.Tournament
import com.velrivel.draft.models.User
import com.velrivel.draft.models.WindowCluster
import com.velrivel.draft.models.WindowClusterable
import com.velrivel.draft.support.DraftSchedulers.applyDefault
import com.velrivel.draft.support.DraftSchedulers.applySingle
import com.velrivel.draft.support.SubscriptionHelper.isSubscribed
import com.velrivel.draft.support.SubscriptionHelper.unsubscribe
import com.velrivel.draft.support.data.DraftData
import com.velrivel.draft.support.data.LiveDrafts
import com.velrivel.draft.support.data.SwappableBookings
import com.velrivel.draft.support.data.SwappableDrafts
import com.velrivel.draft.support.stores.ReferralDataStore
import com.velrivel.draft.support.stores.SlotPlanStore

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.adapter.rxjava.Result

import rx.Observable
import rx.Single
import rx.Subscription
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject

import timber.log.Timber

/**
 * One instance per injection scope, so every map, subject and subscription handle below is state
 * shared by all screens that inject this manager.
 */
@Singleton
class DraftsDataManager
/**
 * The constructor properties are public vars, so anything holding this manager can swap a
 * collaborator such as api or user after construction.
 */
@Inject constructor(var api: Api,
                    var res: Resources,
                    var eventBus: EventBus,
                    var managerProvider: SubscriptionManagerProvider,
                    var clock: Clock,
                    var user: User,
                    var sharedPreferences: SharedPreferences,
                    var sessionManager: ISessionManager,
                    var ticketBus: TicketBus) {

    // The home-screen model. Handlers change its lists in place and then broadcast this same
    // instance, or a DraftData(...) wrapper built from it. It is reset to a fresh DraftData on
    // logout and is only ever assigned non-null values here, despite its nullable type.
    var draftingAndCompleted: DraftData? = DraftData()
        private set
    // Stays null until fetchLiveDrafts first emits. Every handler touches it through ?. so stat
    // updates or result transitions that arrive before then change nothing in it.
    private var liveDrafts: LiveDrafts? = null
    // The private-draft list published on featuredLobbyDraftsBus. The handlers below remove a
    // draft from it once that draft shows up in the home list or reaches a result state.
    private val lastPrivateData = DraftData()

    // A BehaviorSubject, so a new subscriber to data() gets the last broadcast home data at once.
    // dataValue and getData read its current value directly.
    private val homeDataSub = BehaviorSubject.create<DraftData>()
    // PublishSubjects like this one emit only to observers subscribed at the time of onNext.
    // Nothing is replayed, so getLiveDrafts merges it with a fresh fetch.
    private val liveDraftsSub = PublishSubject.create<LiveDrafts>()
    private val swappableDrafts = PublishSubject.create<SwappableDrafts>()
    private val swappableBookings = PublishSubject.create<SwappableBookings>()

    // Holds the last successful my-status response. hasMyStatus checks hasValue(), and
    // getSwappableStatusUpdates changes the held value in place before re-emitting it.
    private val statusSub = BehaviorSubject.create<MyStatusResponse>()

    private val newPickSub = PublishSubject.create<NewPick>()
    private val seriesContest = PublishSubject.create<SeriesContest>()

    private val privateDraftCreatedSub = PublishSubject.create<Draft>()

    // Filled by cacheDraft. Dream team contests are keyed "dt_" plus their id, so a contest and a
    // draft that share an id do not overwrite each other. loadCachedDraft tries both keys.
    private val draftMap = HashMap<String, Draft>()
    // Maps every draft id in a fetched series contest to that series, filled by getSeriesContest
    // and read by loadCachedSeries.
    private val draftIdToSeriesContest = HashMap<String, SeriesContest>()
    private val contestMap = HashMap<String, Contest>()
    // Filled only by getLobby from the lobby's time windows and read by findTimeWindow.
    private val timeWindowMap = HashMap<String, TimeWindow>()

    // A var because recreatePrivateDataSub swaps in a new subject. Observers already subscribed
    // stay on the old one.
    private var featuredLobbyDraftsBus = BehaviorSubject.create<DraftData>()

    // Handles for one-at-a-time requests. Each refresh method unsubscribes the previous handle
    // before storing a new one, so starting a refresh cancels the same kind of request still in
    // flight.
    private var clusterSub: Subscription? = null
    private var refreshUserSub: Subscription? = null
    private var refreshSub: Subscription? = null
    private var myStatusSub: Subscription? = null
    private var swappableDraftsSub: Subscription? = null
    private var swappableBookingsSub: Subscription? = null

    // Emits single drafts after an event or call changes them, for screens that show one draft
    // rather than the whole list.
    private val draftSub = PublishSubject.create<Draft>()
    // Replaced wholesale by refreshSwappableDrafts. The playerSwapped and dream-team edit paths
    // then prune it in place with removeIfNecessary.
    private var swappableDraftsData = SwappableDrafts()
    // One instance for the manager's lifetime. refreshSwappableBookings refills it with
    // createSwappableBookings instead of replacing it.
    private var swappableBookingsData = SwappableBookings()

    // The logout subscription is never stored or cancelled, so it lives as long as this singleton.
    init {
        sessionManager.logoutSub()
                .compose(applyDefault())
                .subscribe {
                    // The model is replaced before the broadcast so observers receive an empty
                    // DraftData rather than the previous user's drafts.
                    draftingAndCompleted = DraftData()
                    unsubscribe()
                    broadcastHomeData(draftingAndCompleted)
                }
    }

    // Cancels the home refresh, the user refresh, the window-cluster fetch and the per-draft
    // managers. myStatusSub and the swappable subscriptions keep running.
    fun unsubscribe() {
        unsubscribe(refreshSub, refreshUserSub, clusterSub)
        // A chained assignment. All three handles end up null, so later isSubscribed checks and
        // unsubscribe calls start from a clean state.
        refreshUserSub = null
        refreshSub = refreshUserSub
        clusterSub = refreshSub

        // The no-argument form, as opposed to unsubscribe(draft), which releases the manager of
        // one draft.
        managerProvider.unsubscribe()
    }

    // Brings the streams on this draft's SubscriptionManager in line with the draft's current
    // state. It is called on first load and again by handlers after each change, so every step
    // either checks isSubscribed before opening or unsubscribes. Later steps can reopen what
    // earlier ones closed. An unfilled, not-yet-drafting draft gets state, activeParticipants and
    // update. Once it starts drafting, the update handler calls this again: state,
    // activeParticipants and update are dropped, and newPick plus removal are opened.
    private fun subscribeToDraft(draft: Draft) {
        val manager = managerProvider.get(draft)

        // The generic state stream is only kept for drafts still waiting to start. Drafting
        // auctions get a state stream back through manager.stateChange further down.
        if (draft.isClosed || draft.isComplete || draft.isDrafting) {
            unsubscribe(manager.state)
        } else if (!isSubscribed(manager.state)) {
            manager.state = getDraftStateSubscription(draft)
        }

        // Complete drafts listen for their slate starting, which updateDraftState turns into a
        // state change.
        if (draft.isComplete && !isSubscribed(manager.slateStarted))
            manager.slateStarted = getSlateStartedSubscription(draft)

        // && binds tighter than ||, so this branch covers dream team contests and drafts that are
        // neither complete nor scoring. The update and newPick closed here are reopened below when
        // the draft is unfilled or drafting.
        if (draft is DreamTeamContest || !draft.isComplete && !draft.isScoring) {
            unsubscribe(manager.update, manager.newPick, manager.playerAwardedEvent)
        } else if (!isSubscribed(manager.playerSwapped)) {
            manager.playerSwapped = getPlayerSwappedSubscription(draft)
        }

        // Participant counts and draft updates matter only while seats are still open. A filled
        // draft drops both streams.
        if (draft.isUnfilled) {
            if (!isSubscribed(manager.activeParticipants))
                manager.activeParticipants = getActiveParticipantsSubscription(draft)

            if (!isSubscribed(manager.update))
                manager.update = getDraftUpdateSubscription(draft)
        } else {
            unsubscribe(manager.activeParticipants)
            unsubscribe(manager.update)
        }

        // While picks are being made, the draft listens for each new pick and for its own removal.
        if (draft.isDrafting) {
            if (!isSubscribed(manager.newPick))
                manager.newPick = getNewPickSubscription(draft)

            if (!isSubscribed(manager.removal))
                manager.removal = getDraftRemovalSubscription(draft)

            if (draft.isAuction && !isSubscribed(manager.stateChange)) {
                manager.stateChange = getDraftStateSubscription(draft)
            }
        } else if (draft.isComplete && !draft.isMultiplayer && !isSubscribed(manager.amountUpdate)) {
            manager.amountUpdate = getDraftAmountUpdateSubscription(draft)
        }

        // Live player stats are only needed while the draft is scoring, and they feed liveDrafts
        // rather than the home list.
        if (draft.isScoring && !isSubscribed(manager.playerStats))
            manager.playerStats = getPlayerStatsSubscription(draft)

        // Runs last, so a closed draft ends with its whole manager released, whatever the steps
        // above opened.
        if (draft.isClosed)
            managerProvider.unsubscribe(draft)
    }

    fun data(): Observable<DraftData> = homeDataSub.asObservable()

    // Null before the first broadcast. This is the nullable way to read the current home data.
    val dataValue: DraftData?
        get() = homeDataSub.value

    private fun broadcastHomeData(draftData: DraftData?) = homeDataSub.onNext(draftData)

    private fun broadcastPrivateData(draftData: DraftData) = featuredLobbyDraftsBus.onNext(draftData)

    private fun broadcastLiveDrafts(liveDrafts: LiveDrafts?) = liveDraftsSub.onNext(liveDrafts)

    fun getFeaturedLobbyDraftsBus(): Observable<DraftData> = featuredLobbyDraftsBus.asObservable()

    // Returns null until refreshMyStatus has pushed a first status.
    fun getContestStatus(): ContestsStatus? = if (hasMyStatus()) statusSub.value.contests else null

    // region Drafties subs
    private fun getPlayerStatsSubscription(draft: Draft): Subscription {
        // Finds the draft by id in liveDrafts and applies the stats to it. liveDrafts is
        // rebroadcast whenever it exists, even when no draft matched.
        return eventBus.playersStats(draft)
                .compose(applyDefault())
                .subscribe({ update ->
                    liveDrafts?.apply {
                        drafts?.firstOrNull { it.id == draft.id }?.updatePlayer(update)
                        broadcastLiveDrafts(this)
                    }
                }, { error -> Timber.e(error) })
    }

    // Updates the amount on the captured draft and puts that instance back at its id's slot in the
    // home list. Home data is broadcast whenever the model exists, and draftSub always emits.
    private fun getDraftAmountUpdateSubscription(draft: Draft): Subscription {
        return eventBus.draftAmountUpdate(draft)
                .compose(applyDefault())
                .subscribe({ update ->
                    draft.updateAmount(update)
                    val idx = findDraftPosition(draftingAndCompleted?.drafts ?: emptyList(), draft)
                    if (idx != -1) draftingAndCompleted?.drafts?.set(idx, draft)
                    if (draftingAndCompleted != null) broadcastHomeData(draftingAndCompleted)
                    draftSub.onNext(draft)
                }, { error -> Timber.e(error) })
    }

    // The slot is found by the id of the removed draft from the event, but the manager released is
    // that of the draft this stream was opened for. Nothing happens if the draft is no longer in
    // the home list.
    private fun getDraftRemovalSubscription(draft: Draft): Subscription {
        return eventBus.draftRemoval(draft)
                .compose(applyDefault())
                .subscribe({ removedDraft ->
                    val position = findDraftPosition(draftingAndCompleted?.drafts ?: emptyList(), removedDraft)
                    if (position >= 0) {
                        draftingAndCompleted?.drafts?.removeAt(position)
                        broadcastHomeData(draftingAndCompleted)
                        managerProvider.unsubscribe(draft)
                    }
                }, { error -> Timber.e(error) })
    }

    // Applies the pick to the captured draft and writes it back into the home list. newPickSub
    // emits even when the draft is not in that list, so pick screens still update.
    private fun getNewPickSubscription(draft: Draft): Subscription {
        return eventBus.newPick(draft)
                .compose(applyDefault())
                .subscribe({ newPick ->
                    draft.update(newPick)

                    val position = findDraftPosition(draftingAndCompleted?.drafts ?: emptyList(), draft)
                    if (position >= 0) {
                        draftingAndCompleted?.drafts?.set(position, draft)
                        draftSub.onNext(draft)
                        broadcastHomeData(draftingAndCompleted)
                    }

                    newPickSub.onNext(newPick)
                }, { error -> Timber.e(error) })
    }

    // Applies the update, syncs the home list and the private list, then broadcasts a DraftData
    // built from the model. It ends with subscribeToDraft because an update can move the draft
    // from unfilled to drafting, which changes the streams it needs.
    private fun getDraftUpdateSubscription(draft: Draft): Subscription {
        return eventBus.draftUpdate(draft)
                .compose(applyDefault())
                .subscribe({ update ->
                    draft.updateDraft(update)

                    val position = findDraftPosition(draftingAndCompleted?.drafts ?: emptyList(), draft)
                    if (position >= 0) {
                        draftingAndCompleted?.drafts?.set(position, draft)
                        draftSub.onNext(draft)
                    }

                    // remove returns true only if the draft was in the private list, so the
                    // private bus is rebroadcast only when that list actually changed.
                    if (lastPrivateData.drafts.remove(draft)) {
                        broadcastPrivateData(lastPrivateData)
                    }

                    broadcastHomeData(DraftData(draftingAndCompleted))
                    subscribeToDraft(draft)
                }, { error -> Timber.e(error) })
    }

    // updateActiveParticipants on the captured draft reports whether the change matters to the UI.
    // That result alone decides whether home data and draftSub are emitted, while the list entry
    // is updated either way.
    private fun getActiveParticipantsSubscription(draft: Draft): Subscription {
        return eventBus.activeParticipants(draft)
                .compose(applyDefault())
                .subscribe({ update ->
                    val shouldUpdateUI = draft.updateActiveParticipants(update)
                    val idx = findDraftPosition(draftingAndCompleted?.drafts ?: emptyList(), draft)
                    if (idx != -1) {
                        draftingAndCompleted?.drafts?.get(idx)?.updateActiveParticipants(update)
                    }

                    if (shouldUpdateUI) {
                        broadcastHomeData(DraftData(draftingAndCompleted))
                        draftSub.onNext(draft)
                    }
                }, { error -> Timber.e(error) })
    }

    // The slot is looked up before the swap and the swap is applied to both the captured draft and
    // the list entry. The home data is rebroadcast as a new DraftData whose last argument, the
    // error message, is null. When removeIfNecessary reports that the swapped draft left the
    // swappable set, that set is rebroadcast and the bookings are fetched again. subscribeToDraft
    // runs last in every case.
    private fun getPlayerSwappedSubscription(draft: Draft): Subscription {
        return eventBus.playerSwapped(draft)
                .compose(applyDefault())
                .subscribe({ newPick ->
                    val draftsList = draftingAndCompleted?.drafts ?: emptyList()
                    val idx = findDraftPosition(draftsList, draft)
                    draft.swap(newPick)

                    if (idx >= 0) {
                        val d = draftingAndCompleted?.drafts?.get(idx)
                        d?.swap(newPick)

                        broadcastHomeData(DraftData(
                                draftingAndCompleted?.drafts,
                                draftingAndCompleted?.dreamTeamContests,
                                draftingAndCompleted?.moreInfo,
                                draftingAndCompleted?.tournamentPlaceholders,
                                draftingAndCompleted?.tournaments,
                                draftingAndCompleted?.windowClusters,
                                null))

                        draftSub.onNext(d)

                        if (swappableDraftsData.removeIfNecessary(d, user)) {
                            broadcastSwappableDrafts(swappableDraftsData)
                            refreshSwappableBookings()
                        }
                    } else if (swappableDraftsData.removeIfNecessary(draft, user)) {
                        broadcastSwappableDrafts(swappableDraftsData)
                        refreshSwappableBookings()
                    }

                    subscribeToDraft(draft)
                }, { error -> Timber.e(error) })
    }

    // Slate-start and draft-state events share updateDraftState, so both go through the same
    // lookup and result-state transition.
    private fun getSlateStartedSubscription(draft: Draft): Subscription {
        return eventBus.slateStarted(draft)
                .compose(applyDefault())
                .subscribe({ update -> updateDraftState(draft, update) },
                        { error -> Timber.e(error) })
    }

    private fun getDraftStateSubscription(draft: Draft): Subscription {
        return eventBus.draftState(draft)
                .compose(applyDefault())
                .subscribe({ update -> updateDraftState(draft, update) },
                        { error -> Timber.e(error) })
    }

    // Turns a my-contests result into DraftData. The seven positional arguments are drafts, dream
    // team contests, more info, tournament placeholders, tournaments, window clusters and error
    // message. Network and API failures carry only the message. On success, regular drafts and
    // auto drafts are joined into one list, and tournaments is always an empty list.
    private fun transformDraftResponse(draftsRes: ApiResult<DraftsResponse>): DraftData {
        return when {
            draftsRes.isNetworkError -> DraftData(null, null, null, null, null, null, res.getString(R.string.network_error))

            draftsRes.isApiError -> DraftData(null, null, null, null, null, null, draftsRes.apiError().formattedMessage())

            else -> {
                // Contest types are attached before the lists are read, so the drafts copied below
                // already carry them.
                draftsRes.body().attachContestTypes()

                val response = draftsRes.body()
                val drafts = mutableListOf<Draft>()
                drafts.addAll(response.drafts.orEmpty())
                drafts.addAll(response.autoDrafts.orEmpty())

                // With an unviewed count of 3, "PendingResults" becomes 3. A count of 0 or a
                // missing moreInfo leaves whatever value was stored before.
                val unviewedResultCount = response.moreInfo?.unviewedResultCount ?: 0
                if (unviewedResultCount > 0) {
                    sharedPreferences.edit().putInt("PendingResults", unviewedResultCount).apply()
                }

                DraftData(drafts, response.dreamTeamContests, response.moreInfo, response.tournamentPlaceholders, emptyList(), response.windowClusters, null)
            }
        }
    }

    // Builds DraftData from a lobby result: the lobby on success, the network-error string on a
    // network failure, and the API error otherwise.
    private fun transformResponse(result: ApiResult<Lobby>): DraftData {
        return when {
            result.isSuccess -> {
                val lobby = result.body()
                DraftData(lobby)
            }
            result.isNetworkError -> DraftData(res.getString(R.string.network_error))

            else -> DraftData(result.apiError())
        }
    }

    private fun fetchMyDrafts(): Single<Result<DraftsResponse>> = api.myContests.compose(applySingle())

    // Cancels any earlier refresh, then fetches my contests. The result is turned into DraftData
    // and merged into the existing model, so the same instance survives and keeps any drafts that
    // handlers hold. Streams are reopened and the merged model is broadcast. If the model were
    // null, merge is skipped and null is broadcast. An error goes to homeDataSub.onError. The
    // handle is returned so callers can cancel it.
    fun refreshData(): Subscription? {
        unsubscribe(refreshSub)

        refreshSub = fetchMyDrafts()
                .map { ApiResult.transform(it) }
                .map { newResponse -> transformDraftResponse(newResponse) }
                .compose(applySingle())
                .map { response ->
                    draftingAndCompleted?.merge(response)
                    draftingAndCompleted
                }
                .map { homeData -> subscribeToEvents(homeData) }
                .subscribe({ homeData ->
                    Timber.e("### Refreshed My Drafts")
                    broadcastHomeData(homeData)
                }) { error -> homeDataSub.onError(error) }

        return refreshSub
    }

    // Reopens the home-screen stream, then opens the per-draft streams and caches each draft.
    // Dream team contests here are cached but not subscribed.
    private fun subscribeToEvents(homeData: DraftData?): DraftData? {
        subscribeToHomeScreen()
        homeData?.drafts?.forEach { draft ->
            subscribeToDraft(draft)
            cacheDraft(draft)
        }

        homeData?.dreamTeamContests?.forEach { contest -> cacheDraft(contest) }

        return homeData
    }

    // Declared non-null over a value that is null until the first broadcast, so call it only after
    // data() has emitted. Use dataValue when unsure.
    fun getData(): DraftData = homeDataSub.value

    private fun hasMyStatus() = statusSub.hasValue()

    // Replaces any pending status request. On success the status is pushed to statusSub and its
    // pending withdrawal is saved in the session. API errors and stream errors are only logged.
    fun refreshMyStatus() {
        unsubscribe(myStatusSub)
        myStatusSub = fetchMyStatus()
                .subscribe({ result ->
                    if (result.isSuccess) {
                        statusSub.onNext(result.body())
                        sessionManager.savePendingWithdrawl(result.body()?.pendingWithdrawal)
                    } else if (result.apiError() != null) {
                        Timber.e(result.apiError())
                    }
                }) { error -> Timber.e(error) }
    }

    private fun fetchMyStatus(): Single<ApiResult<MyStatusResponse>> = api.myStatus
            .compose(applySingle())
            .map(ApiResult.transform())

    // The side effects run only while the returned stream is subscribed. If a status was already
    // loaded, the held contests are changed in place and the same response is re-emitted, so
    // myStatusData observers see the change. The update is passed on either way.
    fun getSwappableStatusUpdates(userId: String): Observable<ContestsStatus> {
        return eventBus.userSwappableStatusUpdate(userId)
                .compose(applyDefault())
                .map { status ->
                    if (hasMyStatus()) {
                        statusSub.value.contests.update(status)
                        statusSub.onNext(statusSub.value)
                    }
                    status
                }
    }

    // On success, the session is logged in again with the fetched user. Failures are logged or
    // ignored, and the current session is left alone.
    fun refreshUser() {
        unsubscribe(refreshUserSub)
        refreshUserSub = api
                .getUser(user.id)
                .compose(applyDefault())
                .map(ApiResult.transform())
                .subscribe(
                        { result ->
                            if (result.isSuccess) {
                                val response = result.body()
                                sessionManager.login(response?.user)
                            }
                        },
                        { error -> Timber.e(error) }
                )

    }

    // Removes by equality and does not broadcast, so observers keep the old list until the next
    // broadcast.
    fun remove(draft: Draft) {
        draftingAndCompleted?.drafts?.remove(draft)
    }

    // Adds a draft learned from a push event or a join response to the home model if no draft with
    // its id is there yet. It caches the draft, subscribes it and broadcasts. A regular draft is
    // also dropped from the private list. Its window cluster is fetched when the model does not
    // know it yet.
    private fun addMissingDraft(draft: Draft) {
        cacheDraft(draft)

        // Regular drafts and dream team contests live in separate lists, so each branch checks and
        // appends only its own list.
        if (draft !is DreamTeamContest) {
            val drafts = draftingAndCompleted?.drafts ?: emptyList()
            val idx = findDraftPosition(drafts, draft)
            if (idx == -1) {
                draftingAndCompleted?.drafts?.add(draft)
                subscribeToDraft(draft)
                broadcastHomeData(draftingAndCompleted)
            }

            lastPrivateData.drafts.firstOrNull { it.id == draft.id }?.apply {
                lastPrivateData.drafts.remove(this)
                broadcastPrivateData(lastPrivateData)
            }
        } else {
            val contests = draftingAndCompleted?.dreamTeamContests ?: emptyList()
            val idx = findDraftPosition(contests, draft)
            if (idx == -1) {
                draftingAndCompleted?.dreamTeamContests?.add(draft)
                subscribeToDraft(draft)
                broadcastHomeData(draftingAndCompleted)
            }
        }

        // A null cluster id is looked up as "", which matches no cluster and starts a fetch. Only
        // one cluster fetch runs at a time, so a new one cancels an earlier fetch still in flight.
        val cluster = findCluster(draft.windowClusterId ?: "")
        if (cluster == null) {
            unsubscribe(clusterSub)
            clusterSub = api.getWindowCluster(draft.windowClusterId)
                    .compose(applySingle())
                    .map(ApiResult.transform())
                    .subscribe({ result ->
                        if (result.isSuccess) {
                            val response = result.body()
                            draftingAndCompleted?.windowClusters?.add(response?.windowCluster)
                            broadcastHomeData(draftingAndCompleted)
                        }
                    }, { error -> Timber.e(error) })
        }
    }

    // Replaces the home subscription on the shared manager returned by managerProvider.get(). Each
    // item pushed for this user is cast to Draft and passed to addMissingDraft.
    private fun subscribeToHomeScreen() {
        val manager = managerProvider.get()
        unsubscribe(manager.home)

        manager.home = eventBus.homeScreen(user)
                .compose(applyDefault())
                .subscribe({ draft -> addMissingDraft(draft as Draft) }, { error -> Timber.e(error) })
    }
    // endregion

    private fun updateDraftState(draft: Draft, update: Draft) {
        val currentDrafts = draftingAndCompleted?.drafts ?: emptyList()
        val position = findDraftPosition(currentDrafts, update)
        val d: Draft? = if (position >= 0) {
            draftingAndCompleted?.drafts?.get(position)
        } else {
            val contests = draftingAndCompleted?.dreamTeamContests ?: emptyList()
            val contestPos = findDraftPosition(contests, update)

            if (contestPos >= 0) {
                draftingAndCompleted?.dreamTeamContests?.get(contestPos)
            } else null
        }

        if (d != null) {
            d.state = update.state

            // This removes the entry from the home list before the broadcast below, so observers
            // see it gone while draftSub still emits the entry itself.
            if (update.isScoring || update.isClosed) {
                transitionDraftToResultState(update)
            }

            broadcastHomeData(draftingAndCompleted)
            draftSub.onNext(d)

            subscribeToDraft(draft)
        }
    }

    // A linear search by id that returns the first match or -1. Ids [a, b, c] looking for b give
    // 1, and an empty list gives -1.
    private fun findDraftPosition(drafts: List<Draft>, draft: Draft): Int {
        for (idx in drafts.indices)
            if (drafts[idx].id == draft.id)
                return idx

        return -1
    }

    // Removes a draft that reached scoring or closed from the private list, or, if it is not
    // there, from the home drafts or the dream team lists. If anything was removed, it adds the
    // draft to liveDrafts. The outer check repeats the caller's own condition.
    private fun transitionDraftToResultState(update: Draft) {
        if (update.isScoring || update.isClosed) {
            var shouldBroadcast = false
            // The private list is checked first. A draft found there is not looked for in the home
            // list.
            val privatesv3Idx = findDraftPosition(lastPrivateData.drafts, update)
            if (privatesv3Idx != -1) {
                shouldBroadcast = true

                lastPrivateData.drafts.removeAt(privatesv3Idx)
            } else {
                val draftsIndex = findDraftPosition(draftingAndCompleted?.drafts ?: emptyList(), update)
                if (draftsIndex != -1) {
                    shouldBroadcast = true

                    draftingAndCompleted?.drafts?.removeAt(draftsIndex)
                } else if (update is DreamTeamContest) {

                    val contestsIndex = findDraftPosition(draftingAndCompleted?.dreamTeamContests
                            ?: emptyList(), update)
                    if (contestsIndex != -1) {
                        draftingAndCompleted?.dreamTeamContests?.removeAt(contestsIndex)
                        shouldBroadcast = true
                    }

                    val privatesContestIdx = findDraftPosition(lastPrivateData.dreamTeamContests, update)
                    if (privatesContestIdx != -1) {
                        shouldBroadcast = true
                        lastPrivateData.dreamTeamContests.remove(update)
                    }
                } else {
                    shouldBroadcast = false
                }
            }

            // The draft is added to liveDrafts only if no entry has its id yet. Its cluster is
            // added if the home model knows it and liveDrafts does not hold it yet. sumClusters is
            // called for its effect of writing counts and winnings onto those cluster objects, and
            // its returned list is not used.
            if (shouldBroadcast) {
                if (findDraftPosition(liveDrafts?.drafts ?: emptyList(), update) == -1) {
                    liveDrafts?.drafts?.add(update)
                }

                findCluster(update.windowClusterId ?: "")?.let { cluster ->
                    if (liveDrafts?.clusters?.indexOf(cluster) == -1) {
                        liveDrafts?.clusters?.add(cluster)
                    }
                }

                sumClusters(liveDrafts?.drafts ?: emptyList(), liveDrafts?.clusters ?: emptyList())
                liveDraftsSub.onNext(liveDrafts)
            }
        }
    }

    // The home drafts only; dream team contests are searched by findDreamTeamContest.
    fun findDraft(id: String?): Draft? = draftingAndCompleted?.drafts?.firstOrNull { it.id == id }

    fun findDreamTeamContest(id: String?): DreamTeamContest? {
        return draftingAndCompleted?.dreamTeamContests?.firstOrNull { it.id == id }
    }

    fun findCluster(windowClusterId: String): WindowCluster? {
        return draftingAndCompleted?.windowClusters?.firstOrNull { it.id == windowClusterId }
    }

    fun draft(): Observable<Draft> = draftSub.asObservable()

    fun newPick(): Observable<NewPick> = newPickSub.asObservable()

    val drafts: List<Draft>
        get() = draftingAndCompleted?.drafts ?: emptyList()

    // Sit-and-go tournaments use their own endpoint, and both take the same request. On success, a
    // returned draft is cached, subscribed and appended to the home list, and a copy of the model
    // is broadcast. Without a draft, the placeholder is added once to the placeholder list. When
    // the model is null, neither is done, but the ticket is still published as used.
    fun joinTournament(tournament: Tournament, confirmed: Boolean, ticket: Ticket?,
                       playerPoolConfirmed: Boolean? = null): Single<ApiResult<TournamentPlaceholderResponse>> {
        val response = if (tournament.isSitAndGo) {
            api.joinTournamentSitNGo(tournament.id, JoinTournamentRequest(confirmed, ticket?.id, playerPoolConfirmed))
        } else {
            api.joinTournament(tournament.id, JoinTournamentRequest(confirmed, ticket?.id, playerPoolConfirmed))
        }

        return response.compose(applySingle())
                .map(ApiResult.transform())
                .doOnSuccess { result ->
                    if (result.isSuccess) {
                        if (draftingAndCompleted != null) {
                            if (result.body()?.draft != null) {
                                val draft = result.body()?.draft ?: return@doOnSuccess
                                cacheDraft(draft)
                                subscribeToDraft(result.body().draft)
                                draftingAndCompleted?.drafts?.add(result.body().draft)

                                broadcastHomeData(DraftData(
                                        draftingAndCompleted?.drafts,
                                        draftingAndCompleted?.dreamTeamContests,
                                        draftingAndCompleted?.moreInfo,
                                        draftingAndCompleted?.tournamentPlaceholders,
                                        draftingAndCompleted?.tournaments,
                                        draftingAndCompleted?.windowClusters,
                                        null))

                            } else {
                                val list = draftingAndCompleted?.tournamentPlaceholders
                                if (list != null && !list.contains(result.body().tournamentPlaceholder)) {
                                    list.add(result.body().tournamentPlaceholder)
                                }
                            }
                        }

                        ticket?.apply(ticketBus::publishTicketUsed)
                    }
                }
    }

    // Only the endpoint differs between auction and regular picks. Local state is left as it is.
    fun swap(isAuction: Boolean,
             pick: Pick,
             bookingToSwap: Booking,
             confirmed: Boolean): Single<ApiResult<ResponseBody>> {
        val response = if (!isAuction)
            api.swapPick(pick.id, confirmed, SwapBody(bookingToSwap))
        else
            api.swapAuctionPick(pick.id, confirmed, SwapBody(bookingToSwap))

        return response
                .compose(applySingle())
                .map(ApiResult.transform())
    }

    // On success the new draft is subscribed and published on privateDraftCreatedSub, and also
    // cached, whether or not the home model exists. It is appended and broadcast only when the
    // model and its drafts list exist.
    fun createPrivateDraft(privateDraftBody: RequestBody, confirmed: Boolean,
                           playerPoolConfirmed: Boolean?): Single<ApiResult<DraftResponse>> {
        return api.createPrivateDraft(privateDraftBody, confirmed, playerPoolConfirmed)
                .compose(applySingle())
                .map(ApiResult.transform())
                .doOnSuccess { result ->
                    if (result.isSuccess) {
                        subscribeToDraft(result.body().draft)
                        if (draftingAndCompleted != null) {
                            if (draftingAndCompleted?.drafts != null) {
                                draftingAndCompleted?.drafts?.add(result.body().draft)

                                broadcastHomeData(DraftData(
                                        draftingAndCompleted?.drafts,
                                        draftingAndCompleted?.dreamTeamContests,
                                        draftingAndCompleted?.moreInfo,
                                        draftingAndCompleted?.tournamentPlaceholders,
                                        draftingAndCompleted?.tournaments,
                                        draftingAndCompleted?.windowClusters,
                                        null))
                            }
                        }

                        privateDraftCreatedSub.onNext(result.body().draft)

                        cacheDraft(result.body().draft)
                    }
                }
    }

    fun privateDraftCreated(): Observable<Draft> = privateDraftCreatedSub.asObservable()

    // Cold, like any Single: the lobby request runs only when the returned Single is subscribed.
    // The last map passes the lobby through unchanged.
    fun refreshPrivateData(): Single<Lobby> {
        return api.myLobby()
                .compose(applySingle())
                .map(ApiResult.transform())
                .compose(ErrorHandlingUtils.singleOnError())
                .map { res -> res }
    }

    // Observers of the old subject stop receiving, so callers must call getFeaturedLobbyDraftsBus
    // again after this.
    fun recreatePrivateDataSub() {
        featuredLobbyDraftsBus = BehaviorSubject.create()
    }

    // On success, the first home draft with the same id is removed through the iterator, which is
    // why removal during the loop is allowed, and the model is broadcast. break stops after one
    // match.
    fun cancelDraftEntry(draft: Draft): Single<ApiResult<ResponseBody>> {
        return api.cancelDraftEntry(draft.id, user.id)
                .compose(applySingle())
                .map(ApiResult.transform())
                .doOnSuccess { result ->
                    if (result.isSuccess && draftingAndCompleted != null) {
                        val iterator = draftingAndCompleted?.drafts?.iterator()
                        while (iterator?.hasNext() == true) {
                            val currentDraft = iterator.next()
                            if (currentDraft.id == draft.id) {
                                iterator.remove()
                                break
                            }
                        }

                        if (draft.isPrivate) refreshPrivateData()

                        broadcastHomeData(draftingAndCompleted)
                    }
                }
    }

    // On success, the returned contest is cached. It replaces the entry with its id in the home
    // dream team list and is broadcast only if that entry exists. The contest is also pruned from
    // the swappable drafts when removeIfNecessary says it no longer qualifies.
    fun editDreamTeamContest(id: String, lineupId: String): Single<ApiResult<DreamTeamResponse>> {
        return api.editCapContestLineup(id, LineupEditRequest(lineupId))
                .compose(applySingle())
                .map(ApiResult.transform())
                .doOnSuccess { result ->
                    if (result.isSuccess) {
                        val contest = result.body()?.dreamTeamContest

                        if (contest != null) {
                            cacheDraft(contest)
                            val dreamTeamContests = draftingAndCompleted?.dreamTeamContests ?: emptyList()
                            val idx = findDraftPosition(dreamTeamContests, contest)

                            if (idx != -1) {
                                draftingAndCompleted?.dreamTeamContests?.set(idx, contest)
                                broadcastHomeData(draftingAndCompleted)
                            }

                            if (swappableDraftsData.removeIfNecessary(contest, user)) {
                                broadcastSwappableDrafts(swappableDraftsData)
                            }
                        }
                    }
                }
    }

    // True only for a drafting draft with a time window whose deadline is still ahead.
    // autoPickDate is used when present, otherwise draftTime. With autoPickDate at 1000 ms, a
    // clock at 900 gives true and a clock at 1000 gives false. A draft with neither date gives
    // false.
    fun draftIsSynced(draft: Draft): Boolean {
        return when {
            !draft.isDrafting || draft.timeWindow == null -> false

            draft.autoPickDate != null -> clock.currentTimeMillis() < (draft.autoPickDate?.time
                    ?: 0)

            draft.draftTime != null -> clock.currentTimeMillis() < (draft.draftTime?.time ?: 0)

            else -> false
        }
    }

    // The plain id is tried first, then the "dt_" key that cacheDraft uses for dream team
    // contests.
    fun loadCachedDraft(draftId: String?): Draft? {
        if (draftId == null) {
            return null
        } else {
            val draft = draftMap[draftId]

            if (draft != null) return draft

            else return draftMap["dt_$draftId"]
        }
    }

    fun loadCachedDreamTeamContest(draftId: String?): DreamTeamContest? {
        return loadCachedDraft(draftId) as DreamTeamContest?
    }

    // The slot plan for the contest type is attached before storing. Caching the same id again
    // replaces the earlier instance.
    fun cacheDraft(draft: Draft) {
        draft.contestType?.let { type -> draft.setSlots(SlotPlanStore.getSlotPlanById(type.slotPlanId)) }

        val id = if (draft is DreamTeamContest) "dt_" + draft.id else draft.id
        draftMap[id] = draft
    }

    fun getCachedContest(contestId: String?) = contestId?.let { contestMap[it] }

    // Contests without an id get their slot plan but are not stored.
    fun cacheContest(contest: Contest) {
        if (contest.contestType != null) {
            contest.setSlots(SlotPlanStore.getSlotPlanById(contest.contestType?.slotPlanId ?: ""))
        }

        if (contest.id != null) {
            contestMap[contest.id] = contest
        }
    }

    // The only join here that returns an Observable. A successful response with a draft goes
    // through addMissingDraft, which also subscribes and broadcasts it.
    fun createAutoMatchChallenge(timeWindowId: String, id: String, confirmed: Boolean, ticket: Ticket?,
                                 playerPoolConfirmed: Boolean? = null): Observable<ApiResult<DraftResponse>> {
        return api.createAutoMatchChallenge(JoinSitAndGoRequest(
                timeWindowId,
                id,
                confirmed,
                ticket?.id,
                playerPoolConfirmed))
                .compose(applyDefault())
                .map(ApiResult.transform())
                .doOnNext { result ->
                    if (result.isSuccess) {
                        if (result.body()?.draft != null) {
                            addMissingDraft(result.body().draft)
                        }
                    }
                }
    }

    // Contest types are attached before caching, so cached drafts carry them. Each dream team
    // entry is asserted non-null.
    fun getMoreDraftResults(clusterId: String): Observable<DraftsResponse> {
        return api.getMoreDraftResults(clusterId)
                .compose(applyDefault())
                .map(ApiResult.transform())
                .compose(ErrorHandlingUtils.observableOnError())
                .map { response ->
                    response.attachContestTypes()
                    response.drafts?.forEach { cacheDraft(it) }
                    response.dreamTeamContests?.forEach { cacheDraft(it!!) }

                    response
                }
    }

    // A failed result is thrown from map, so it reaches the subscriber as onError instead of as a
    // value.
    fun getMoreCompletedDrafts(clusterId: String, lastContestTime: String?): Observable<DraftsResponse> {
        return api.getMoreCompletedDrafts(clusterId, lastContestTime)
                .compose(applyDefault())
                .map(ApiResult.transform())
                .map { result ->
                    if (!result.isSuccess) throw result.apiError()
                    else {
                        val response = result.body()
                        response.attachContestTypes()
                        response.drafts?.forEach { cacheDraft(it) }
                        response.dreamTeamContests?.forEach { cacheDraft(it!!) }

                        response
                    }
                }
    }

    // Caches the draft from the section response so loadCachedDraft can find it afterwards.
    fun getDraftSection(draftId: String): Observable<ApiResult<DraftSectionResponse>> {
        return api.getSeriesSection(draftId)
                .compose(applyDefault())
                .map(ApiResult.transform())
                .doOnNext { result ->
                    if (result.isSuccess) {
                        cacheDraft(result.body().draft)
                    }
                }
    }

    fun getDraft(draftId: String?): Observable<ApiResult<DraftResponse>> {
        return api.getDraft(draftId)
                .compose(applyDefault())
                .map(ApiResult.transform())
                .doOnNext { result ->
                    if (result.isSuccess) {
                        cacheDraft(result.body().draft)
                    }
                }
    }

    // Same as getDraft as a Single. Errors are logged and still passed on.
    fun getDraftSingle(draftId: String): Single<ApiResult<DraftResponse>> {
        return api.getDraftSingle(draftId)
                .compose(applySingle())
                .map(ApiResult.transform())
                .doOnSuccess { result ->
                    if (result.isSuccess) {
                        cacheDraft(result.body().draft)
                    }
                }
                .doOnError { Timber.e(it) }
    }

    // Emits only the draft, using body() whether or not the result succeeded.
    fun draft(draftId: String?): Observable<Draft> = getDraft(draftId)
            .map { result -> result.body().draft }

    // A returned draft is added to the home model. A ticket, if any, is published as used on every
    // success.
    fun joinAdhocDraft(id: String, confirmed: Boolean, ticket: Ticket?, playerPoolConfirmed: Boolean?): Single<ApiResult<DraftResponse>> {
        return api.joinAdhocDraft(id, JoinDraftRequest(confirmed, ticket?.id, playerPoolConfirmed))
                .compose(applySingle())
                .map(ApiResult.transform())
                .doOnSuccess { result ->
                    if (result.isSuccess) {
                        if (result.body()?.draft != null) {
                            addMissingDraft(result.body().draft)
                        }
                        ticket?.apply(ticketBus::publishTicketUsed)
                    }
                }
    }

    // Only sends the lineup; no local state changes.
    fun submitCapContestLineup(build: LineupRequest): Single<ApiResult<LineupResponse>> =
            api.submitCapContestLineup(build)
                    .compose(applySingle())
                    .map { ApiResult.transform(it) }

    // Nothing is added and no ticket is marked used unless the response carries a contest.
    fun joinGppCapContest(request: CapContestEntryRequest, capContestId: String): Single<ApiResult<DreamTeamResponse>> {
        return api.submitCapContestGppEntry(request, capContestId)
                .compose(applySingle())
                .map(ApiResult.transform())
                .doOnSuccess { result ->
                    if (result.isSuccess) {
                        result.body()?.dreamTeamContest?.apply {
                            addMissingDraft(this)
                            request.ticket?.apply(ticketBus::publishTicketUsed)
                        }
                    }
                }
    }

    // The response's contest is passed straight to addMissingDraft, and the ticket is marked used.
    fun joinSitAndGoCapContest(request: CapContestSitAndGoRequest): Single<ApiResult<DreamTeamResponse>> {
        return api.submitCapContestSitAndGoEntry(request)
                .compose(applySingle())
                .map { ApiResult.transform(it) }
                .doOnSuccess { result ->
                    if (result.isSuccess) {
                        addMissingDraft(result.body().dreamTeamContest)
                        request.ticket?.apply(ticketBus::publishTicketUsed)
                    }
                }
    }

    // Counts placeholders and home drafts whose tournamentId matches. Drafts are counted only when
    // the placeholder list is non-null. With 1 matching placeholder and 2 matching drafts, the
    // count is 3. With no model, it is 0.
    fun getEntriesInTournament(tournamentId: String): Int {
        var count = 0
        if (draftingAndCompleted == null)
            return count

        val placeholders = draftingAndCompleted?.tournamentPlaceholders
        if (placeholders != null) {
            if (placeholders.isNotEmpty()) {
                placeholders
                        .filter { tournamentId == it.tournamentId }
                        .forEach { count++ }
            }

            val drafts = draftingAndCompleted?.drafts
            if (drafts != null) {
                drafts.filter { tournamentId == it.tournamentId }
                        .forEach { count++ }
            }
        }

        return count
    }

    fun canJoinTournament(tournament: Tournament) =
            !hasUserReachedMaxEntries(tournament) && tournament.isOpen

    // With maxEntries 3, three counted entries already count as reached.
    fun hasUserReachedMaxEntries(tournament: Tournament) =
            getEntriesInTournament(tournament.id) >= tournament.maxEntries

    fun isInTournament(tournamentId: String) = getEntriesInTournament(tournamentId) > 0

    // region Swappable drafts
    fun swappableDrafts(): Observable<SwappableDrafts> = swappableDrafts.asObservable()

    // Public, so other code can push a changed swappable set to observers.
    fun broadcastSwappableDrafts(toSend: SwappableDrafts) = swappableDrafts.onNext(toSend)

    // Replaces any pending request. A new SwappableDrafts is built from the response for this
    // user, and each of its drafts is cached and subscribed before the set is stored and
    // broadcast. Errors are passed to the swappable-drafts subject.
    fun refreshSwappableDrafts() {
        unsubscribe(swappableDraftsSub)
        swappableDraftsSub =
                api.swappableContests
                        .compose(applySingle())
                        .compose(ErrorHandlingUtils.singleOnErrorResult())
                        .map { response ->
                            swappableDraftsData = SwappableDrafts(response, user)

                            swappableDraftsData.drafts.forEach { draft ->
                                val castedDraft = draft as Draft
                                cacheDraft(castedDraft)
                                subscribeToDraft(castedDraft)
                            }

                            broadcastSwappableDrafts(swappableDraftsData)
                            swappableDraftsData
                        }
                        .subscribe(
                                { },
                                { error -> swappableDrafts.onError(error) })
    }
    // endregion

    // region Swappable bookings
    fun refreshSwappableBookings() {
        unsubscribe(swappableBookingsSub)
        swappableBookingsSub =
                api.swappableBookings
                        .compose(applySingle())
                        .compose(ErrorHandlingUtils.singleOnErrorResult())
                        .map { response ->
                            swappableBookingsData.createSwappableBookings(response)
                            broadcastSwappableBookings(swappableBookingsData)
                            swappableBookingsData
                        }
                        .subscribe(
                                { },
                                { error ->
                                    Timber.e(error)
                                    swappableBookings.onError(error)
                                })
    }

    fun swappableBookings(): Observable<SwappableBookings> = swappableBookings.asObservable()

    fun broadcastSwappableBookings(toSend: SwappableBookings) = swappableBookings.onNext(toSend)
    // endregion

    // region Live drafts
    fun getLiveDrafts(): Observable<LiveDrafts> = Observable.merge(liveDraftsSub.asObservable(), fetchLiveDrafts())

    // Joins drafts and dream team contests into one list, then caches and subscribes each.
    // liveDrafts is replaced with that list and the clusters from sumClusters. The snake count is
    // the number of regular drafts alone: 3 drafts and 2 contests give a list of 5 with a count of
    // 3.
    private fun fetchLiveDrafts(): Observable<LiveDrafts?> {
        return api.myLiveContests
                .toObservable()
                .compose(applyDefault())
                .map(ApiResult.transform())
                .compose(ErrorHandlingUtils.observableOnError())
                .map { response ->
                    response.attachContestTypes()
                    val drafties = ArrayList<Draft>()
                    drafties.addAll(response.drafts ?: emptyList())
                    drafties.addAll(response.dreamTeamContests ?: emptyList())

                    for (draft in drafties) {
                        cacheDraft(draft as Draft)
                        subscribeToDraft(draft)
                    }

                    val clusterList = ArrayList<WindowCluster>()
                    clusterList.addAll(response.windowClusters ?: emptyList())
                    liveDrafts = LiveDrafts(drafties, sumClusters(drafties, clusterList), response.moreInfo)
                    liveDrafts?.setSnakeDraftCount(response.drafts?.size ?: 0)

                    liveDrafts
                }
    }

    fun getLiveSeriesWindowClusters(): Single<ApiResult<WindowClustersResponse>> {
        return api.myLiveSeriesWindowClusters
                .compose(applySingle())
                .map(ApiResult.transform())
                .map { result -> result }
    }

    fun getLiveSeriesContestsInWindowCluster(clusterId: String, nextPage: Int?)
            : Single<ApiResult<SeriesWindowClusterResponse>> {
        return api.getLiveSeriesInWindowCluster(clusterId, nextPage)
                .compose(applySingle())
                .map(ApiResult.transform())
                .map { result -> result }
    }

    // Running count and winnings for one window cluster while sumClusters walks the drafts.
    inner class ClusterCount {
        var count: Int = 0
        var winnings: Double = 0.0
    }

    // Builds the live cluster list from the scoring drafts. Clusters keep their input order, and
    // clusters missing from the input are cloned from the home model and added after them. Take
    // clusters [A] and scoring drafts d1 in A winning 5 and d2 in B winning 2: the result is [A
    // count 1 winnings 5.0, clone of B count 1 winnings 2.0]. With no scoring drafts, the result
    // is empty.
    private fun sumClusters(drafties: List<WindowClusterable>, clusterList: List<WindowCluster>): List<WindowCluster> {
        val clusters = LinkedHashMap<String, WindowCluster>()
        for (cluster in clusterList) {
            clusters[cluster.id] = cluster
        }

        val tempContainerMap = HashMap<String, ClusterCount>()
        val filtered = ArrayList<WindowClusterable>()

        for (thisDraft in drafties) {
            if (!thisDraft.isScoring) continue

            // The home model's cluster is cloned so the counts written below do not change the
            // copy shown on the home screen.
            if (clusters[thisDraft.windowClusterId] == null) {
                val clone = findCluster(thisDraft.windowClusterId)!!.clone()
                val winningCluster = ClusterCount()

                tempContainerMap[thisDraft.windowClusterId] = winningCluster
                clusters[clone.id] = clone
            }

            // Created on the first scoring draft of a cluster that was already in the input list.
            var container: ClusterCount? = tempContainerMap[thisDraft.windowClusterId]
            if (container == null) {
                container = ClusterCount()
                tempContainerMap[thisDraft.windowClusterId] = container
            }

            container.count = container.count + 1
            container.winnings = container.winnings + thisDraft.getWinnings(user)

            filtered.add(thisDraft)
        }

        // Only clusters with scoring drafts get new totals. Others keep the draftCount they
        // already had and are dropped below only if it is 0.
        for ((key, value) in tempContainerMap) {
            val windowCluster = clusters[key]
            windowCluster?.draftCount = value.count
            windowCluster?.winnings = value.winnings
        }

        val clusters1 = ArrayList(clusters.values)

        return if (!filtered.isEmpty()) {
            val iterator = clusters1.iterator()
            while (iterator.hasNext()) {
                val cluster = iterator.next()
                val count = cluster.draftCount

                if (count == 0) iterator.remove()
            }

            clusters1
        } else {
            ArrayList()
        }
    }
    // endregion

    fun seriesContest(): Observable<SeriesContest> = seriesContest.asObservable()

    // On success, the contest is emitted on draftSub for drafts or on the series subject for
    // series contests. Other types emit nothing.
    fun updateRosterTitle(contest: StatefulContest, user: User, draftRosterRequest: DraftRosterRequest):
            Single<ApiResult<ResponseBody>> {
        return api.updateRosterTitle(contest.id, draftRosterRequest)
                .compose(applySingle())
                .map(ApiResult.transform())
                .map { result -> result }
                .doOnSuccess { result ->
                    if (result.isSuccess) {
                        when (contest) {
                            is Draft -> draftSub.onNext(contest)
                            is SeriesContest -> seriesContest.onNext(contest)
                        }
                    }
                }
    }

    // On success, contest types and time windows are attached to the lobby, and each time window
    // is cached by id for findTimeWindow.
    fun getLobby(lobbyId: String): Single<ApiResult<Lobby>> {
        return api.getLobby(lobbyId)
                .map(ApiResult.transform())
                .doOnSuccess { result ->
                    if (result.isSuccess) {
                        result.body().attachContestTypesAndTimeWindows()
                        result.body().timeWindows.forEach { timeWindowMap.put(it.id, it) }
                    }
                }
    }

    fun loadCachedSeries(draft: Draft?): SeriesContest? = draftIdToSeriesContest[draft?.id]

    fun findTimeWindow(timeWindowId: String) = timeWindowMap[timeWindowId]

    fun myStatusData(): Observable<MyStatusResponse> = statusSub.asObservable()

    // On success, every draft in the series is cached and mapped to the series, and the series
    // itself is cached as a contest.
    fun getSeriesContest(id: String): Single<ApiResult<SeriesContestResponse>> {
        return api.getSeriesContest(id)
                .compose(applySingle())
                .map(ApiResult.transform())
                .doOnSuccess { result ->
                    if (result.isSuccess) {
                        result.body().seriesContest.drafts.forEach { draft ->
                            cacheDraft(draft)
                            draftIdToSeriesContest[draft.id] = result.body().seriesContest
                        }

                        cacheContest(result.body().seriesContest as Contest)
                    }
                }
    }

    // On success, the flag is set on the passed draft's roster and on the home list's draft with
    // the same id. They can be different instances. Home data is broadcast only when the home list
    // holds that roster.
    fun toggleAutoPick(draft: Draft?, draftRosterId: String, autoPick: AutoPick)
            : Single<ApiResult<ResponseBody>> {
        return api.toggleAutoPick(draftRosterId, autoPick)
                .compose(applySingle())
                .map(ApiResult.transform())
                .doOnSuccess { result ->
                    if (result.isSuccess) {
                        draft?.findDraftRoster(draftRosterId)?.apply {
                            this.isAutoPick = autoPick.isAutoPick
                        }

                        findDraft(draft?.id)?.findDraftRoster(draftRosterId)?.apply {
                            this.isAutoPick = autoPick.isAutoPick
                            broadcastHomeData(draftingAndCompleted)
                        }
                    }
                }
    }

    // Sends the pick only. The home list changes when the new-pick event arrives.
    fun draftPlayer(roster: DraftRoster, booking: Booking, confirmed: Boolean)
            : Single<ApiResult<DraftResponse>> =
            api.draftPlayerSingle(roster.id, confirmed, DraftPlayerBody(booking))
                    .compose(applySingle())
                    .map(ApiResult.transform())

    // Reads the contest from the response body and caches it as a dream team contest under its
    // "dt_" key.
    fun getDreamTeam(contestId: String): Single<DreamTeamContest> {
        return api.getCapContest(contestId)
                .compose(applySingle())
                .map(ApiResult.transform())
                .map { result -> result.body().dreamTeamContest }
                .doOnSuccess { castedDraft -> cacheDraft(castedDraft) }
    }

    fun getTournament(tournamentId: String): Single<Tournament> {
        return api.getTournament(tournamentId)
                .compose(applySingle())
                .map(ApiResult.transform())
                .compose(ErrorHandlingUtils.singleOnError())
                .map { it.tournament }
    }

    // Uses the home model's dream team contest when present, otherwise loads it over the network.
    // draftMap is not consulted.
    fun findOrLoadDreamTeam(contestId: String): Single<DreamTeamContest> {
        return findDreamTeamContest(contestId)?.let { Single.just(it) }
                ?: getDreamTeam(contestId)
    }

    fun submitBid(rosterId: String, amount: Int, bookingId: String)
            : Single<ApiResult<ResponseBody>> =
            api.submitBid(rosterId, AuctionBidRequest(amount, bookingId))
                    .compose(applySingle())
                    .map(ApiResult.transform())

    // The same request type as a bid, built with a booking only.
    fun submitNomination(rosterId: String, bookingId: String)
            : Single<ApiResult<ResponseBody>> =
            api.submitNomination(rosterId, AuctionBidRequest(bookingId))
                    .compose(applySingle())
                    .map(ApiResult.transform())

    fun inviteToDraft(id: String, inviteRequest: InviteRequest)
            : Single<ApiResult<ResponseBody>> =
            api.inviteToDraft(id, inviteRequest)
                    .compose(applySingle())
                    .map(ApiResult.transform())

    // These participant streams come straight from the event bus, without the scheduler
    // transformer the other methods apply.
    fun getContestParticipantsUpdates(sportId: String)
            : Observable<LobbyAmountUpdate> =
            eventBus.lobbySitAndGoParticipants(sportId)

    fun getTournamentParticipantsUpdates(tournamentId: String)
            : Observable<LobbyAmountUpdate> =
            eventBus.tournamentParticipantUpdates(tournamentId)

    fun getDreamTeamParticipantUpdates(toListenTo: Contest)
            : Observable<LobbyAmountUpdate> =
            eventBus.dreamTeamParticipantsUpdate(toListenTo.id)

    fun getDraftActiveParticipantUpdates(toListenTo: Draft): Observable<LobbyAmountUpdate> =
            eventBus.draftActiveParticipantsUpdate(toListenTo)

    fun getPlayerPoolEventList(playerPoolId: String): Single<ApiResult<PlayerPoolGameInfoResponse>> =
            api.getPlayerPoolGameInfo(playerPoolId)
                    .compose(applySingle())
                    .map(ApiResult.transform())

    // From here on, most methods are pass-through Api calls with no local state. Those whose
    // return type is the response itself chain an ErrorHandlingUtils transformer after
    // ApiResult.transform. The others return the ApiResult for callers to inspect.
    fun verifyDeposit(depositAmount: Double): Observable<ApiResult<ResponseBody>> =
            api.verifyDeposit(DepositVerificationBody(depositAmount))
                    .compose(applyDefault())
                    .map(ApiResult.transform())

    fun getStatSummary(sectionId: String): Observable<ApiResult<StatSummariesResponse>> =
            api.getStatSummariesForSection(sectionId)
                    .compose(applyDefault())
                    .map(ApiResult.transform())

    fun getDailyStats(draftSectionId: String, date: String?): Observable<ApiResult<DailyStatResponse>> =
            api.getDailyStats(draftSectionId, date)
                    .compose(applyDefault())
                    .map(ApiResult.transform())

    fun getOverallOwnerships(windowClusterId: String, participants: Int?, tournament: Boolean?, state: String)
            : Single<OverallOwnershipResponse> =
            api.getOverallOwnershipInfo(windowClusterId, participants, tournament, state)
                    .compose(applySingle())
                    .map(ApiResult.transform())
                    .compose(ErrorHandlingUtils.singleOnError())

    fun getPlayerOwnership(windowClusterId: String, bookingId: String, participants: Int?, tournament: Boolean?, state: String?)
            : Single<PlayerOwnershipResponse> =
            api.getPlayerOwnershipInfo(windowClusterId, bookingId, participants, tournament, state)
                    .compose(applySingle())
                    .map(ApiResult.transform())
                    .compose(ErrorHandlingUtils.singleOnError())

    fun updateUser(userId: String, body: UserBody)
            : Single<UserResponse> =
            api.updateUser(userId, body)
                    .compose(applySingle())
                    .map(ApiResult.transform())
                    .compose(ErrorHandlingUtils.singleOnError())

    fun createPayPalDeposit(userId: String, body: PayPalDepositBody): Single<ResponseBody> =
            api.createPayPalDeposit(userId, body)
                    .compose(applySingle())
                    .map(ApiResult.transform())
                    .compose(ErrorHandlingUtils.singleOnError())

    fun getDepositSettings(promotionOfferId: String? = null): Single<DepositSettingsResponse> =
            api.getDepositSettings(promotionOfferId)
                    .compose(applySingle())
                    .map(ApiResult.transform())
                    .compose(ErrorHandlingUtils.singleOnError())

    // No ApiResult.transform here. The raw Retrofit result goes straight to the error-handling
    // transformer, which yields the response.
    fun getPickedBookings(timeWindowId: String, bookingId: String, slotId: String): Observable<PickedBookingResponse> =
            api.getPickedBookings(timeWindowId, bookingId, slotId)
                    .compose(applyDefault())
                    .compose(ErrorHandlingUtils.observableOnErrorResult())

    // The request body is built from the slot and the ordered booking list by
    // CreateMassSwapRankingsRequest.create.
    fun createMassSwapRanking(timeWindowId: String, bookingId: String, slotId: String,
                              bookings: List<Booking>): Observable<ExistingBulkSwapRankingsResponse> =
            api.createMassSwapRankings(CreateMassSwapRankingsRequest.create(timeWindowId, bookingId, slotId, bookings))
                    .compose(applyDefault())
                    .map(ApiResult.transform())
                    .compose(ErrorHandlingUtils.observableOnError())

    fun getExistingMassSwapRanking(timeWindowId: String, bookingId: String, slotId: String): Observable<ExistingBulkSwapRankingsResponse> =
            api.getExistingMassSwapRanking(timeWindowId, bookingId, slotId)
                    .compose(applyDefault())
                    .map(ApiResult.transform())
                    .compose(ErrorHandlingUtils.observableOnError())

    fun initiateBulkSwap(bulkSwapId: String): Single<ResponseBody> =
            api.initiateBulkSwap(bulkSwapId)
                    .compose(applySingle())
                    .map(ApiResult.transform())
                    .compose(ErrorHandlingUtils.singleOnError())

    fun getBulkSwapsInWindowCluster(windowClusterId: String): Single<BulkSwapsInWindowClusterResponse> =
            api.getBulkSwapsInWindowCluster(windowClusterId)
                    .compose(applySingle())
                    .map(ApiResult.transform())
                    .compose(ErrorHandlingUtils.singleOnError())

    fun getBulkSwapSummary(bulkSwapId: String): Single<BulkSwapSummaryResponse> =
            api.getBulkSwapSummary(bulkSwapId)
                    .compose(applySingle())
                    .map(ApiResult.transform())
                    .compose(ErrorHandlingUtils.singleOnError())

    fun getBulkSwapSummaryDetails(bulkSwapId: String, bookingId: String): Single<MassSwapDetailsResponse> =
            api.getBulkSwapDetails(bulkSwapId, bookingId)
                    .compose(applySingle())
                    .map(ApiResult.transform())
                    .compose(ErrorHandlingUtils.singleOnError())

    fun createDraftRankings(playerRanks: PlayerRanks): Observable<DraftRankingsResponse> =
            api.createDraftRankings(playerRanks)
                    .compose(applyDefault())
                    .map(ApiResult.transform())
                    .compose(ErrorHandlingUtils.observableOnError())

    // The whole bulk selection and the confirmed flag travel in one request.
    fun createBulkEntry(bulkDrafts: BulkDrafts, confirmed: Boolean): Observable<ResponseBody?> =
            api.createBulkDrafts(BulkDraftsRequest(bulkDrafts, confirmed))
                    .compose(applyDefault())
                    .map(ApiResult.transform())
                    .compose(ErrorHandlingUtils.observableOnError())

    fun getSlotLimits(slateId: String, slotPlanId: String): Single<SlotLimitsResponse> =
            api.getSlotLimits(slateId, slotPlanId)
                    .compose(applySingle())
                    .map(ApiResult.transform())
                    .compose(ErrorHandlingUtils.singleOnError())

    fun createSlotLimits(slateId: String, slotPlanId: String, slotLimits: List<SlotLimit>): Observable<ResponseBody?> =
            api.createSlotLimits(CreateSlotLimitsRequest(slateId, slotPlanId, slotLimits))
                    .compose(applyDefault())
                    .map(ApiResult.transform())
                    .compose(ErrorHandlingUtils.observableOnError())

    // The optional flag is passed to the Api as given, null included.
    fun checkUsernameAvailability(username: String?, fanDuelOnly: Boolean? = null): Observable<ApiResult<ResponseBody>> =
            api.getUsernameAvailability(username, fanDuelOnly)
                    .compose(applyDefault())
                    .map(ApiResult.transform())

    fun checkEmailAvailability(email: String?, fanDuelOnly: Boolean? = null): Observable<ApiResult<ResponseBody>> =
            api.getEmailAvailability(email, fanDuelOnly)
                    .compose(applyDefault())
                    .map(ApiResult.transform())

    fun createUserSingle(body: CreateUserBody): Single<ApiResult<CreateUserResponse>> =
            api.createUserSingle(body)
                    .compose(applySingle())
                    .map(ApiResult.transform())

    fun signInDraft(body: SignInBody): Single<ApiResult<UserResponse>> =
            api.signInDraft(body)
                    .compose(applySingle())
                    .map(ApiResult.transform())

    fun signInFanduel(body: SignInBody): Single<ApiResult<UserResponse>> =
            api.signInFanduel(body)
                    .compose(applySingle())
                    .map(ApiResult.transform())

    fun requestVerificationCode(body: CreateVerificationCodeBody): Single<ApiResult<ResponseBody>> =
            api.createVerificationCodeSingle(body)
                    .compose(applySingle())
                    .map(ApiResult.transform())

    fun signInPhoneNuber(body: SignInBody): Single<ApiResult<UserResponse>> =
            api.signInPhoneNumber(body)
                    .compose(applySingle())
                    .map(ApiResult.transform())

    fun mergeFanDuelAndDraftAccounts(body: MergeUserRequest): Single<ApiResult<UserResponse>> =
            api.mergeDraftAndFanDuel(body)
                    .compose(applySingle())
                    .map(ApiResult.transform())

    fun addPromoCodeToUser(userId: String, body: PromoCodeRequest): Single<ApiResult<ResponseBody>> =
            api.addPromoCode(userId, body)
                    .compose(applySingle())
                    .map(ApiResult.transform())

    // Unlike addPromoCodeToUser, this unwraps the result into the body through the error-handling
    // transformer.
    fun addPromotionOfferToUser(body: PromoCodeRequest): Single<ResponseBody?> =
            api.addPromotionOffer(body)
                    .compose(applySingle())
                    .map(ApiResult.transform())
                    .compose(ErrorHandlingUtils.singleOnError())

    fun fetchProfile(userId: String): Observable<ProfileResponse> =
            api.getProfile(userId)
                    .compose(applyDefault())
                    .map(ApiResult.transform())
                    .compose(ErrorHandlingUtils.observableOnError())

    fun updateUserAvatar(userId: String, body: RequestBody): Observable<UserResponse> =
            api.updateAvatar(userId, body)
                    .compose(applyDefault())
                    .map(ApiResult.transform())
                    .compose(ErrorHandlingUtils.observableOnError())

    // A referral already in ReferralDataStore is returned without a request. Otherwise the fetched
    // referral is stored first and then read back from the store, so both paths return the stored
    // value.
    fun getReferralData(username: String): Single<Promotion> {
        return if (ReferralDataStore.getStoredReferral() != null) {
            Single.just(ReferralDataStore.getStoredReferral()).compose(applySingle())
        } else {
            api.getReferralData(username)
                    .compose(applySingle())
                    .map(ApiResult.transform())
                    .compose(ErrorHandlingUtils.singleOnError())
                    .map { response ->
                        ReferralDataStore.storeReferral(response.referralPromotion)
                        ReferralDataStore.getStoredReferral()
                    }
        }
    }

    // Each read of this property builds a new Single, and the request runs when that Single is
    // subscribed.
    val associatedFanDuelEmail: Single<AssociatedFanDuelEmailResponse> get() =
            api.getAssociatedFanDuelEmail()
                    .compose(applySingle())
                    .map(ApiResult.transform())
                    .compose(ErrorHandlingUtils.singleOnError())

    // Returns the ApiResult so the caller handles success and failure; no local balance or status
    // is changed here.
    fun withdrawFunds(): Single<ApiResult<ResponseBody>> =
            api.withdrawCash()
                    .compose(applySingle())
                    .map(ApiResult.transform())
}
