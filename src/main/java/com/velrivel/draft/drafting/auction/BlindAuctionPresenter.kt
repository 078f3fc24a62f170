/*
 * Drives a blind-auction draft screen by loading a draft, then its drafting data, and turning the
 * resulting streams into calls on BlindAuctionFragmentView. onCreate fetches the draft and
 * publishes it on DraftingBus. getDrafting then registers the listeners for dispatched and pushed
 * draft updates, bids, nominations, swipers and queue changes. Those listeners share
 * DraftingState, usersRosterId, playerPool and oldList, and most of them are held in one
 * CompositeSubscription. A connectivity stream, kept outside that set, reruns onCreate when the
 * connection comes back. cleanup releases everything, and it runs by itself once the draft
 * completes.
 */
package com.velrivel.draft.drafting.auction

import android.support.design.widget.TabLayout
import android.view.View

import com.velrivel.draft.R
import com.velrivel.draft.api.requests.InviteRequest
import com.velrivel.draft.api.requests.PrivateDraftRelationShipUser
import com.velrivel.draft.drafting.Drafting
import com.velrivel.draft.drafting.DraftingBus
import com.velrivel.draft.drafting.DraftingManager
import com.velrivel.draft.drafting.DraftingState
import com.velrivel.draft.drafting.DraftingViewPagerAdapter
import com.velrivel.draft.drafting.auction.recycler.AuctionDraftingAdapter
import com.velrivel.draft.drafting.auction.recycler.AuctionDraftingData
import com.velrivel.draft.drafting.auction.recycler.AuctionDraftingItem
import com.velrivel.draft.models.BidSubmitEvent
import com.velrivel.draft.models.Booking
import com.velrivel.draft.models.BookingsQueue
import com.velrivel.draft.models.Draft
import com.velrivel.draft.models.DraftRoster
import com.velrivel.draft.models.Invite
import com.velrivel.draft.models.PlayerPool
import com.velrivel.draft.models.PlayerTuple
import com.velrivel.draft.models.User
import com.velrivel.draft.support.DraftSchedulers
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.EventBus
import com.velrivel.draft.support.PlayersQueueBus
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.support.TickerProvider
import com.velrivel.draft.ui.BusProvider
import com.velrivel.draft.ui.InviteBuilder
import com.velrivel.draft.ui.following.FollowersManager
import com.velrivel.draft.ui.pickcarousel.BaseDraftingOpponentView

import rx.Observable
import rx.Subscription
import rx.subscriptions.CompositeSubscription

import timber.log.Timber

class BlindAuctionPresenter constructor(
        val draftId: String,
        val draftingManager: DraftingManager,
        val draftingBus: DraftingBus,
        val draftsDataManager: DraftsDataManager,
        val busProvider: BusProvider,
        val user: User,
        val eventBus: EventBus,
        val tickerProvider: TickerProvider,
        val followersManager: FollowersManager,
        val view: BlindAuctionFragmentView) {

    /**
     * Holds the current draft and drafting, the tab list and the queue-saving flags that the
     * streams below read and replace.
     */
    var state = DraftingState()
    /**
     * Filled the first time a drafting draft arrives in subscribeToDispatchedDraftingEvents. Until
     * then submitBid returns early, and nomination responses never match this roster.
     */
    private var usersRosterId: String? = null
    /**
     * Set to true only when the panel reaches fully up (1f) and to false only when it is fully
     * down (0f). Values in between keep the last setting. It gates tab reselection and tab
     * navigation.
     */
    var allowPagingEvents: Boolean = false
    /**
     * Assigned from each drafting published on the bus, and read when naked picks need their
     * bookings filled in.
     */
    private lateinit var playerPool: PlayerPool
    /**
     * Items from the last adapter build, passed to createAdapterData so the next build can be
     * compared against them.
     */
    var oldList: List<AuctionDraftingItem> = ArrayList()
    /**
     * Cleared on every onCreate and in cleanup. Subscriptions kept in separate fields are not part
     * of it.
     */
    val subscriptions = CompositeSubscription()

    /**
     * The last connectivity value. Because it starts at false, a first emission of true also
     * reruns onCreate.
     */
    private var previousServiceStatus = false

    val onTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        // Only a reselection moves the pager. A null tab is treated as position 0, and the same
        // position indexes state.tabs.
        override fun onTabReselected(tab: TabLayout.Tab?) {
            if (allowPagingEvents) {
                val tabEntity = state.tabs[tab?.position ?: 0]
                state.setCurentTab(tabEntity.tab)
                view.showPageIndex(tab?.position ?: 0)
            }
        }
    }

    /**
     * Ignores clicks that come from any draft other than the one in the bus's last drafting.
     */
    val onUserClickedListener = object: BaseDraftingOpponentView.RosterClickedListener {
        override fun onUserClicked(view: View, draft: Draft, roster: DraftRoster) {
            val drafting = draftingBus.lastDrafting()
            if (drafting != null && drafting.draft.id == draft.id) {
                this@BlindAuctionPresenter.view.showUserClicked(draft, draftingBus.lastDrafting(), roster)
            }
        }
    }

    /**
     * Can run more than once, both from the screen and from connectivity recovery, so it first
     * drops the streams from the previous run.
     */
    fun onCreate() {
        view.showLoading(true)
        if (subscriptions.hasSubscriptions()) {
            subscriptions.clear()
        }
        subscriptions.add(draftingManager.getDraft(draftId)
                .compose(DraftSchedulers.applySingle())
                .subscribe({
                    // Publishing the draft before getDrafting runs means bus readers can see it
                    // before the drafting data arrives.
                    draftingBus.draft(it)
                    state.setCurrentDraft(it, view.getContext())
                    getDrafting(it)
                }, {
                    view.showError(it.message)
                    Timber.e(it.message)
                }))

        subscribeToConnectivityChanges()
    }

    private var connectivitySub: Subscription? = null

    /**
     * This subscription is held outside subscriptions and is released in cleanup().
     */
    private fun subscribeToConnectivityChanges() {
        // Keeps a single live connectivity subscription. When onCreate reruns, the stream is
        // already subscribed, so this returns without adding another.
        if (connectivitySub?.isUnsubscribed == false) {
            return
        }
        connectivitySub = draftingManager.connectionChangeObserver
                .subscribe({
                    view.showConnectionLost(it)
                    // Reloads only on a change from disconnected to connected. For example,
                    // emissions false, true, true trigger one onCreate.
                    if (it && !previousServiceStatus) {
                        onCreate()
                    }
                    previousServiceStatus = it
                }, {
                    Timber.e(it)
                })
    }

    private fun getDrafting(draft: Draft) {
        // Stored on state rather than in subscriptions, so clearing the composite set does not
        // cancel it.
        state.draftingSub = draftingManager.getDrafting(draft)
                .compose(DraftSchedulers.applyDefault())
                .map {
                    // Positions and nomination timing are computed only while the draft is
                    // drafting. A draft in any other status passes through unchanged.
                    if (it.draft.isDrafting) {
                        for (r in it.draft.draftRosters) {
                            it.draft.updatePositionsFullStruct(r.id)
                        }
                        it.draft.calculateNominationIn()
                    }
                    it
                }
                .map { drafting ->
                    subscribeToDispatchedDraftingEvents(drafting.draft)
                    subscribeToBidSubmitted()
                    subscribeToNominationSubmitted()
                    subscribeToPreviewNominationEvents(drafting.draft)
                    subscribeToRebindSwipers()
                    subscribeToQueue()
                    drafting
                }
                .subscribe({ drafting ->
                    view.initializeNominationPreview(drafting)
                    setupWithDraft(drafting.draft)
                    view.showRosterCount(drafting.playerPool)
                    // Feeds the drafting() branch of subscribeToDispatchedDraftingEvents, which
                    // stores state.currentDrafting and playerPool.
                    draftingBus.drafting(drafting)
                    // Feeds subscribeToRebindSwipers.
                    draftingBus.auctionDrafting(drafting)

                }, {
                    view.showError(it.message)
                    Timber.e(it)
                })
    }

    /**
     * Both sources end up as Draft values. The downstream map then emits either that Draft or
     * AuctionDraftingData, and subscribe branches on which one it got.
     */
    private fun subscribeToDispatchedDraftingEvents(oldDraft: Draft) {
        // Merge dispatched draft events and push draft events for reflecting back pushed picks
        // to the draft first before using the dispatched draft.
        val d: Observable<Draft> = Observable.merge(
                draftingBus.drafting()
                        .compose(DraftSchedulers.applyDefault())
                        .map {
                            state.currentDrafting = it
                            // The most recent pool, later used to resolve bookings for picks that
                            // arrived without one.
                            playerPool = it.playerPool
                            it.draft
                        },
                draftingManager.subscribeToDraft(oldDraft)
                        .compose(DraftSchedulers.applyDefault()))

        subscriptions.add(
                d.compose(DraftSchedulers.applyDefault())
                        .map {
                            // Go through all picks and set bookings for picks
                            // which may have come on push channel
                            for (pick in it.nakedPicks) {
                                // Only picks with no booking in the draft are filled from the
                                // pool, using the booking, the player and the booking's event.
                                if (it.findBooking(pick) == null) {
                                    val booking = playerPool.findBooking(pick.bookingId)
                                    it.updateBookings(booking, playerPool.findPlayer(pick), playerPool.findBookingEvent(booking?.eventId))
                                }
                            }

                            // Emptied so that the same picks are not resolved again on the next
                            // emission.
                            it.nakedPicks.clear()
                            it
                        }
                        .map {
                            state.setCurrentDraft(it) // resets state.currentDraft
                            draftingManager.updateDrafting(it)
                            draftingBus.draft(it)

                            // Depends on state.currentDraft being set just above, because
                            // updateQueue dereferences it with !!.
                            updateQueue()

                            if (it.isDrafting) {
                                // The nomination's booking card is passed only during a nomination
                                // or a nomination-award event. In every other drafting event it is
                                // null.
                                var data = if (!it.isNominationEvent && !it.isNominationAwardEvent) {
                                    AuctionDraftingAdapter.createAdapterData(it, it.currentRosterId, null, oldList)
                                } else {
                                    AuctionDraftingAdapter.createAdapterData(it, it.currentRosterId, it.nomination?.bookingCard, oldList)
                                }

                                // Looked up once and kept for the rest of the presenter's life,
                                // including later emissions.
                                if (usersRosterId == null) {
                                    usersRosterId = it.getDraftRoster(user.id)?.id
                                }
                                oldList = data.items
                                data
                            } else {
                                it
                            }
                        }
                        .subscribe({
                            // Any emission, whether a Draft or adapter data, ends the loading
                            // indicator.
                            view.showLoading(false)

                            when (it) {
                                is Draft -> {
                                    // A draft that is not drafting shows the empty state while
                                    // unfilled, with invite and share buttons only when it is
                                    // private. A completed draft shows the completed view and
                                    // tears everything down.
                                    if (it.isUnfilled) {
                                        view.showEmptyState(true)
                                        view.showFilledTeams(it.activeParticipants, it.maxParticipants)
                                        if (it.isPrivate) {
                                            view.setupInviteFriendsOnDraftButton(it)
                                            view.setupShareButton(it)
                                        }
                                    } else if (it.isComplete) {
                                        view.showCompleted(it)
                                        // This also cancels the very subscription that is running
                                        // here, so no further draft updates reach the view.
                                        cleanup()
                                    }
                                }
                                is AuctionDraftingData -> {
                                    val draft = it.items[0].draft
                                    state.setCurrentDraft(draft, view.getContext()) // again sets state.currentDraft
                                    // Award events turn on both flying heads and balance
                                    // decrement. Other events turn off flying heads only and leave
                                    // the balance flag as it was.
                                    if (draft.isPlayerAwardedEvent || draft.isNominationAwardEvent) {
                                        view.setEligibleForFlyingHeads(true)
                                        view.setEligibleForBalanceDecrement(true)
                                    } else {
                                        view.setEligibleForFlyingHeads(false)
                                    }

                                    view.showEmptyState(false)
                                    view.setDraftingData(it)
                                }
                            }

                        }, {
                            view.showError(it.message)
                            Timber.e(it.message)
                        })
        )
    }

    /**
     * Rebinds the player and team swipers on every auction drafting the bus emits, including the
     * one published at the end of getDrafting.
     */
    private fun subscribeToRebindSwipers() {
        subscriptions.add(draftingBus.auctionDrafting()
                .compose(DraftSchedulers.applyDefault())
                .subscribe({
                    view.rebindPlayerSwiper(it.draft, it.playerPool)
                    view.rebindTeamSwiper(it)
                }, {
                    Timber.e(it)
                }))
    }

    /**
     * The toolbar is set up even when the draft is null. The pager, listeners, invites and tabs
     * are set up only when a draft exists.
     */
    private fun setupWithDraft(draft: Draft?) {
        view.setupToolbar(draft)
        if (draft != null) {
            view.bindPagerAdapter(draft)
            subscribeToSlidingEvents()
            subscribeToTabEvents()
            subscribeToInvites(draft)
            setTabs()
        }
    }

    private var inviteBusSub: Subscription? = null
    private var sendInviteSub: Subscription? = null

    private fun subscribeToInvites(draft: Draft) {
        // Invites apply only to private drafts that are still unfilled. For any other draft no
        // invite stream is created.
        if (!draft.isUnfilled || !draft.isPrivate) {
            return
        }

        // Drops a previous invite stream so that repeated setup leaves only one active.
        SubscriptionHelper.unsubscribe(inviteBusSub)
        inviteBusSub = followersManager.getNewInvitesSub()
                .compose(DraftSchedulers.applyDefault())
                .map {
                    val result = ArrayList<PrivateDraftRelationShipUser>(it.size)
                    for (relationUser in it) {
                        result.add(PrivateDraftRelationShipUser(relationUser as User))
                    }

                    result
                }
                .subscribe({ users ->
                    inviteUsersToDraft(draft, users)
                }, {
                    Timber.e(it)
                })
    }

    private fun inviteUsersToDraft(draft: Draft, result: Collection<PrivateDraftRelationShipUser>) {
        // A successful response shows the invites dialog built from the same users. Otherwise the
        // API error is shown, and thrown errors are only logged.
        sendInviteSub = draftsDataManager.inviteToDraft(draft.id, InviteRequest(result))
                .subscribe({
                    if (it.isSuccess) {
                        view.showInvitesDialog(draft, createInvite(result))
                    } else {
                        view.showError(it.apiError().formattedMessage())
                    }
                }, {
                    Timber.e(it)
                })
    }

    private fun createInvite(invites: Collection<PrivateDraftRelationShipUser>): Invite {
        val size = invites.size
        // The text is chosen by count: 0 uses no_invites_sent, and 3 uses the invites_sent plural
        // formatted with 3. A null context yields null text.
        val sentText = if (size == 0) view.getContext()?.getString(R.string.no_invites_sent) else view.getContext()?.resources?.getQuantityString(R.plurals.invites_sent, size, size)

        return InviteBuilder()
                .setSentText(sentText)
                .createInvite()
    }

    private fun subscribeToBidSubmitted() {
        // The pair is (booking id, bid amount). distinct on the booking id forwards only the first
        // bid per booking for as long as this subscription lives. For example, (A,10), (A,15),
        // (B,5) submits A for 10 and B for 5.
        subscriptions.add(draftingBus.bidSubmittedSub
                .compose(DraftSchedulers.applyDefault())
                .distinct { it.first }
                .subscribe({ pair ->
                    submitBid(usersRosterId, pair.second, pair.first)
                }, {
                    Timber.e(it.message)
                })
        )
    }

    private fun subscribeToPreviewNominationEvents(draft: Draft) {
        subscriptions.add(draftingBus.nominateSubmitSub
                .compose(DraftSchedulers.applyDefault())
                .distinctUntilChanged()
                .subscribe({ bookingId ->
                    val rosterId = draft.getDraftRoster(user.id)?.id
                    submitNomination(rosterId, bookingId)
                }, {
                    view.showError(it.message)
                    Timber.e(it)
                })
        )
    }

    private fun submitNomination(rosterId: String?, bookingId: String?) {
        // If either id is missing, the nomination is silently not sent.
        if (rosterId != null && bookingId != null) {
            subscriptions.add(draftsDataManager.submitNomination(rosterId, bookingId)
                    .compose(DraftSchedulers.applySingle())
                    .subscribe({
                        if (it.isApiError) {
                            view.showError(it.apiError().formattedMessage())
                        }
                    }, {
                        view.showError(it.message)
                        Timber.e(it)
                    }))
        }
    }

    private fun subscribeToNominationSubmitted() {
        subscriptions.add(draftingBus.userMadeNominationSub
                .compose(DraftSchedulers.applyDefault())
                .subscribe({
                    // The stream carries roster ids, and only the user's own nomination collapses
                    // the keyboard, the swipers and the panel.
                    if (it == usersRosterId) {
                        onNominationSubmitted()
                    }
                }, {
                    Timber.e(it)
                    view.showError(it.message)
                })
        )
    }

    private fun onNominationSubmitted() {
        Timber.e("### Nomination Response received, collapse everything")
        view.hideKeyboard()
        view.hideSwipers()
        view.slidePanel(false)
    }

    private fun submitBid(rosterId: String?, bidAmount: Int?, bookingId: String?) {
        // Skipped entirely until usersRosterId is known and the bid has both an amount and a
        // booking.
        if (rosterId == null || bidAmount == null || bookingId == null) {
            return
        }

        subscriptions.add(draftsDataManager.submitBid(rosterId, bidAmount, bookingId)
                .compose(DraftSchedulers.applySingle())
                .subscribe({
                    if (it.isSuccess) {
                        // The check uses != true, so a missing last draft counts as a non-award
                        // state. In that case the bid is reported to the view, to the event bus
                        // and on the client channel.
                        if (draftingBus.lastDraft()?.isPlayerAwardedEvent != true &&
                                draftingBus.lastDraft()?.isNominationAwardEvent != true) {
                            view.onBidSubmitted(bidAmount)
                            eventBus.triggerClientAuctionEvent(draftId, rosterId)
                            draftingBus.publishBidSubmittedOnClientChannel(BidSubmitEvent(rosterId, bidAmount.toString()))
                        } else {
                            // During an award event a successful bid only enables flying heads and
                            // hides the keyboard.
                            view.setEligibleForFlyingHeads(true)
                            view.hideKeyboard()

                        }
                    } else {
                        if (it.apiError() != null) {
                            view.showError(it.apiError().formattedMessage())
                        }
                    }
                }, {
                    view.showError(it.message)
                    Timber.e(it.message)
                }))
    }

    private fun subscribeToQueue() {
        val queueBus = busProvider.findPlayerQueueBus(draftId)

        subscriptions.add(Observable.merge(
                queueBus.dequeue(),
                queueBus.enqueue(),
                queueBus.swap().buffer(2))
                .compose(DraftSchedulers.applyDefault())
                .subscribe({
                    // Each queue change marks the queue dirty, tries to save it, and then prunes
                    // players who can no longer be queued.
                    state.setDirtyQueue(true)
                    syncQueue()
                    updateQueue()
                }, {
                    Timber.e(it.message)
                }))
    }

    /**
     * Two checks on state can stop the save, one before the ranks are read and one with the ranks.
     * On success the ranks are stored as the last saved ones, and on failure the view reports that
     * saving failed.
     */
    fun syncQueue() {
        if (!state.canSaveQueue()) {
            return
        }

        val bus: PlayersQueueBus = busProvider.findPlayerQueueBus(draftId)
        val ranks = getRanks(bus)
        if (!state.canSaveQueue(ranks)) {
            return
        }
        view.dismissSnackbar()
        SubscriptionHelper.unsubscribe(state.createQueueSub)

        subscriptions.add(draftingManager.createDraftQueue(draftId, BookingsQueue(ranks))
                .compose(DraftSchedulers.applySingle())
                .subscribe({
                    state.setLastRanks(ranks)
                    view.dismissSnackbar()
                }, {
                    Timber.e(it)
                    view.showQueueFailedToSave()
                }))
    }

    /**
     * Requires state.currentDraft to be set. Every booking already in the draft is removed from
     * the queue.
     */
    private fun updateQueue() {
        val draft = state.currentDraft
        val bus = busProvider.findPlayerQueueBus(draft!!.id)
        // Players already booked in the draft can no longer stay queued
        for (booking in draft.getBookings()) {

            Timber.i("Queue Work: removing " + booking.id)
            bus.dequeue(booking)
        }

        val drafting = draftingBus.lastDrafting()
        if (drafting != null && drafting.draft.id == draft.id) {
            val map = updatePositionsLeft(draftingBus.lastDrafting())
            if (draft.isDrafting || draft.isComplete) {
                // Iterates over a copy so that dequeue can change bus.players while the loop runs.
                for (queuePlayer in ArrayList<Booking>(bus.players!!)) {
                    //let's remove players that user cannot draft anyway
                    val canQueue = map[drafting.playerPool.getPosition(queuePlayer)] ?: 0 > 0
                    if (!canQueue) {
                        bus.dequeue(queuePlayer)
                    }
                }
            }
        }
    }

    /**
     * First counts the slots that accept each position, then subtracts one per pick for each
     * position the pick's slot accepts. Slots [QB], [RB], [RB,WR] give QB 1, RB 2 and WR 1. If a
     * pick resolves to the [RB,WR] slot, RB drops to 1 and WR to 0. Counts can go below zero.
     */
    private fun updatePositionsLeft(drafting: Drafting): MutableMap<String, Int> {
        val positionsLeft = HashMap<String, Int>()
        positionsLeft.clear()
        val slots = drafting.playerPool.slots
        if (slots != null) {
            for (s in slots) {
                for (position in s.acceptedPositionIds) {
                    val count = positionsLeft[position] ?: 0
                    positionsLeft[position] = count + 1
                }
            }
        }

        val picks = drafting.draft.getDraftRoster(user)?.picks
        if (picks != null) {
            for (pick in picks) {
                var positionId = drafting.playerPool.getPosition(drafting.draft.findBooking(pick))
                // A pick with no known position is looked up under the empty id.
                if (positionId == null) {
                    positionId = ""
                }
                val slot = drafting.playerPool.findPositionSlot(positionId)

                slot?.acceptedPositionIds?.forEach { id ->
                    val positionLeftCount = positionsLeft[id] ?: 0
                    positionsLeft.put(id, positionLeftCount - 1)
                }
            }
        }

        return positionsLeft

    }

    /**
     * Returns the queued booking ids in queue order, and requires bus.players to be non-null.
     */
    private fun getRanks(bus: PlayersQueueBus): List<String> {
        val players = bus.players

        val ranks = ArrayList<String>()
        for (booking in players!!) {
            ranks.add(booking.id)
        }
        return ranks
    }

    private fun subscribeToSlidingEvents() {
        subscriptions.add(draftingBus.panelSlideUp().onBackpressureBuffer()
                .compose(DraftSchedulers.applyDefault())
                .subscribe({
                    // The slide fraction maps linearly to arrow rotation, so 0.5 gives 90 degrees
                    // and a fully raised panel gives 180.
                    view.rotateArrow(180f * it)
                    view.animatePreview(it)
                    if (it == 0f) {
                        allowPagingEvents = false
                    } else if (it == 1f) {
                        allowPagingEvents = true
                    }
                }, {
                    Timber.e(it)
                }))
        // A request on this bus always opens the panel, whatever its current state.
        subscriptions.add(draftingBus.slidePanelUpSub
                .compose(DraftSchedulers.applyDefault())
                .subscribe({
                    view.slidePanel(true)
                }, {
                    Timber.e(it)
                }))
    }

    private fun setTabs() {
        val tabs = state.tabs
        // The tab position is taken from state, so the selection survives a tab rebuild.
        view.setAndRemoveTabs(tabs, state.currentTabPosition())
    }

    private fun subscribeToTabEvents() {
        subscriptions.add(draftingBus.navigateToTab()
                .compose(DraftSchedulers.applyDefault())
                .subscribe({
                    // A null tab and any tab other than PLAYERS or QUEUE both go to page 0. The
                    // page changes only while the panel is fully up.
                    val idx = if (it == null) 0 else {
                        when (it) {
                            DraftingState.Tab.PLAYERS -> DraftingViewPagerAdapter.getAllPlayersIndex()
                            DraftingState.Tab.QUEUE -> DraftingViewPagerAdapter.getQueueIndex()
                            else -> 0
                        }
                    }
                    if (idx >= 0 && allowPagingEvents) {
                        view.showPageIndex(idx)
                    }
                }, {
                    Timber.e(it)
                }))
    }

    fun onLeaveClicked() {
        view.showLeaveDraftConfirmation()
    }

    /**
     * Requires state.currentDraft to be set. The screen closes only after the entry is cancelled,
     * and failures are only logged.
     */
    fun doLeave() {
        val draft = state.currentDraft

        subscriptions.add(draftsDataManager.cancelDraftEntry(draft!!)
                .compose(DraftSchedulers.applySingle())
                .subscribe({
                    view.finish()
                }, {
                    Timber.e(it)
                }))
    }

    fun onPlayerClicked(tuple: PlayerTuple?, picked: Boolean, bookings: List<Booking>?, filled: Boolean) {
        val draft = state.currentDraft
        val drafting = state.currentDrafting
        // Opens the player view with the current draft, its pool, the given bookings and the
        // tuple's booking, which may be null.
        view.showPlayerClicked(draft, drafting.playerPool, bookings, tuple?.booking)
    }

    /**
     * Releases the managers, the buses, the state subscriptions, the composite set and the three
     * separately held subscriptions. Nulling connectivitySub lets a later onCreate subscribe to
     * connectivity again.
     */
    fun cleanup() {
        draftingManager.cleanup()
        busProvider.cleanup()
        draftingBus.cleanup()
        state.unsubscribe()
        subscriptions.clear()
        SubscriptionHelper.unsubscribe(inviteBusSub, sendInviteSub, connectivitySub)
        connectivitySub = null
        sendInviteSub = null
        inviteBusSub = null
    }
}
