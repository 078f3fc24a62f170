/*
 * Runs a mass-swap screen for one swappable booking. On creation it finds the booking's slot,
 * shows the header and toolbar, then loads four server responses in parallel and zips them into
 * one data set. That data set limits the player pool to the one slot, turns the rankings order
 * into scores, seeds the player queue bus with the saved swap list, and broadcasts the result on
 * the interaction bus. After a successful load, any queue change marks the list dirty, which
 * decides whether back asks to save. onViewCreated must run first because later methods read the
 * lateinit fields it sets, and onDestroy cancels all three subscriptions.
 */
package com.velrivel.draft.ui.swap.mass

import com.velrivel.draft.api.responses.DraftRankingsResponse
import com.velrivel.draft.api.responses.ExistingBulkSwapRankingsResponse
import com.velrivel.draft.api.responses.PickedBookingResponse
import com.velrivel.draft.api.responses.PlayerPoolResponse
import com.velrivel.draft.drafting.RankingsManager
import com.velrivel.draft.models.Booking
import com.velrivel.draft.models.PlayerPool
import com.velrivel.draft.models.Slot
import com.velrivel.draft.models.SwappableBooking
import com.velrivel.draft.support.DraftSchedulers
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.PlayerPoolAdapterData
import com.velrivel.draft.support.PlayerPoolManager
import com.velrivel.draft.support.PlayersQueueBus
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.support.stores.SlotPlanStore
import com.velrivel.draft.ui.BusProvider
import com.velrivel.draft.ui.player.Type
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout

import rx.Observable
import rx.Single
import rx.Subscription
import rx.functions.Func4

import timber.log.Timber

class MassSwapPresenter(val view: MassSwapView,
                        private val bookingToSwapData: MassSwapInitializationData,
                        val draftsDataManager: DraftsDataManager,
                        val playerPoolManager: PlayerPoolManager,
                        private val rankingsManager: RankingsManager,
                        val massSwapInteractionBus: MassSwapInteractionBus,
                        val busProvider: BusProvider) {

    /**
     * Set to true only by listenForDirtySwapList when the queue emits an enqueue, dequeue or swap
     * event.
     */
    private var dirtyList: Boolean = false

    private var fetchSub: Subscription? = null
    private var submitSub: Subscription? = null
    private var changesSub: Subscription? = null
    /**
     * Assigned only when SlotPlanStore finds the slot, and fetchPlayerPool runs only after that,
     * so the map step can always read it.
     */
    private lateinit var slotForSwappableBooking: Slot
    private lateinit var swappableBookingItem: SwappableBookingItem
    private var bookingToSwap: Booking? = null
    private lateinit var swappableBooking: SwappableBooking
    private var playerPool: PlayerPool? = null
    private var playerQueueBus: PlayersQueueBus? = null

    /**
     * Ignores the selected and readOnly arguments, and does nothing until the fetch has filled
     * playerPool.
     */
    val playerClickedListener = PlayerPoolItemLayout.PlayerClickedListener { tuple, selected, bookings, readOnly ->
        val playerPool = playerPool
        if (playerPool != null) {
            view.showPlayerClicked(Type.RANKINGS, playerPool, tuple.booking, bookings)
        }
    }

    fun onViewCreated() {
        this.swappableBookingItem = bookingToSwapData.swappableBookingItem
        this.swappableBooking = swappableBookingItem.swappableBooking
        // If no slot matches, nothing is shown and no fetch starts, but swappableBooking is
        // already set for the submit and save paths.
        val slotById = SlotPlanStore.getSlotById(swappableBooking.slotId)
        if (slotById != null) {
            this.slotForSwappableBooking = slotById

            view.showHeader(swappableBookingItem)
            view.showToolbar(bookingToSwapData.timeWindow)

            fetchPlayerPool()
        }
    }

    fun onDestroy() {
        // The fields are cleared afterwards so that later calls find no stale handles.
        SubscriptionHelper.unsubscribe(fetchSub, submitSub, changesSub)
        fetchSub = null
        submitSub = null
        changesSub = null
    }

    fun onPlayerListSelected() {
        view.setPlayerListInfoText()
    }

    fun onSwapListSelected() {
        view.setSwapListInfoText()
    }

    fun onHeaderTileClicked() {
        val playerPool = playerPool
        // Both values exist only after a successful fetch, and bookingToSwap stays null if the
        // pool has no booking with the swappable booking's id.
        if (playerPool != null && bookingToSwap != null) {
            view.showPlayerClicked(Type.NONE, playerPool, bookingToSwap!!, listOf(bookingToSwap!!))
        }
    }

    fun onBackPressed() {
        // The save dialog appears only if the queue changed after loading finished.
        if(dirtyList)
            view.showSaveRankingsDialog()
        else
            view.goBack()
    }

    private fun fetchPlayerPool() {

        val playerPoolObservable = playerPoolManager.getPlayerPool(null, swappableBooking.timeWindowId)
        // Passes a null slate id when bookingToSwapData has no time window.
        val rankingsObservable = rankingsManager.getRankings(bookingToSwapData.timeWindow?.slateId)
        val pickedBookingsObservable = draftsDataManager
                .getPickedBookings(swappableBooking.timeWindowId, swappableBooking.bookingId, swappableBooking.slotId)
        val existingRankingObservable = draftsDataManager.
                getExistingMassSwapRanking(swappableBooking.timeWindowId, swappableBooking.bookingId, swappableBooking.slotId)

        // zip emits only once each of the four sources has emitted, and an error from any of them
        // goes to the error handler, which still hides loading.
        fetchSub = Observable.zip<PlayerPoolResponse, DraftRankingsResponse, PickedBookingResponse, ExistingBulkSwapRankingsResponse, MassSwapDataSet>(playerPoolObservable, rankingsObservable, pickedBookingsObservable, existingRankingObservable,
                Func4<PlayerPoolResponse, DraftRankingsResponse, PickedBookingResponse, ExistingBulkSwapRankingsResponse, MassSwapDataSet> {
                    playerPoolResponse, rankingsResponse, pickedBookingsResponse, existingBulkSwapRankingsResponse ->
                    MassSwapDataSet(playerPoolResponse, rankingsResponse, pickedBookingsResponse, existingBulkSwapRankingsResponse)
                }).compose(DraftSchedulers.applyDefault())
                .map { dataSet ->
                    playerPool = dataSet.playerPoolResponse?.playerPool
                    // Replaces the pool's slots with a single-element list, so only the swapped
                    // booking's slot is offered.
                    playerPool?.slots = listOf(slotForSwappableBooking)
                    bookingToSwap = playerPool?.findBooking(swappableBooking.bookingId)

                    // Earlier positions in the rankings get higher scores
                    val scores = LinkedHashMap<Booking, Float>()
                    // Ids missing from the pool get no score but still use up their index, so the
                    // positions of the ids that remain are kept.
                    dataSet.rankingsResponse.bookingIds.forEachIndexed { index, bookingId ->
                        val booking = playerPool?.findBooking(bookingId)
                        booking?.let {
                            // With three ranked ids the scores are 3000, 2000 and 1000, so the
                            // first id ranks highest.
                            scores.put(it, ((dataSet.rankingsResponse.bookingIds.size - index)).toFloat() * 1000)
                        }
                    }

                    val bookings = ArrayList<Booking?>()
                    // Ids that are not found add null entries, which filterNotNull drops below
                    // while the saved order is kept.
                    dataSet.existingBulkSwapRankingsResponse.bookingIds.forEach {
                        bookings.add(playerPool?.findBooking(it))
                    }

                    // The queue bus is looked up by pool id, and if none is found the submit and
                    // save paths send an empty player list.
                    playerQueueBus = busProvider.findPlayerQueueBus(playerPool?.id)
                    playerQueueBus?.init(bookings.filterNotNull().toMutableList())

                    val adapterData = PlayerPoolAdapterData(playerPool, emptySet<String>(),
                            null, scores)
                    massSwapInteractionBus.broadcastMassSwapPlayerData(MassSwapPlayerPoolData(adapterData,
                            dataSet.pickedBookingsResponse.pickedBookings, swappableBooking.draftCount))
                }
                .subscribe(
                        {
                            view.showLoading(false)
                            // Changes are watched only after the queue has been seeded from the
                            // saved ranking.
                            listenForDirtySwapList()
                        },
                        { e ->
                            view.showLoading(false)
                            Timber.e(e)
                        }
                )
    }

    fun onSubmitMassSwap() {
        val timeWindowId = swappableBooking.timeWindowId
        val bookingId = swappableBooking.bookingId
        val slotId = swappableBooking.slotId
        // Sends whatever the queue holds now, or an empty list if no bus was found.
        val players = playerQueueBus?.players ?: emptyList()

        // Shares submitSub with saveSwapRankings, so starting one replaces the other's handle.
        submitSub = draftsDataManager.createMassSwapRanking(timeWindowId, bookingId, slotId, players)
                .flatMapSingle {
                    // A missing bulk swap id becomes an error, so the failure broadcast and error
                    // message below cover it.
                    if(it.bulkSwapId == null)
                        Single.error(Throwable("Missing bulk swap id"))
                    else
                        draftsDataManager.initiateBulkSwap(it.bulkSwapId)
                }
                .subscribe(
                        {
                            // Runs only after the bulk swap has been started, not after it has
                            // finished.
                            view.showMassSwapInProgress(swappableBooking.draftCount)
                        },
                        { e ->
                            massSwapInteractionBus.broadcastMassSwapFailed()
                            view.showError(e.message)
                            Timber.e(e)
                        }
                )
    }

    fun saveSwapRankings() {
        val timeWindowId = swappableBooking.timeWindowId
        val bookingId = swappableBooking.bookingId
        val slotId = swappableBooking.slotId
        val players = playerQueueBus?.players ?: emptyList()

        // Stores the ranking without starting a bulk swap, then leaves the screen on success.
        submitSub = draftsDataManager.createMassSwapRanking(timeWindowId, bookingId, slotId, players)
                .subscribe(
                        { view.goBack() },
                        { e ->
                            view.showError(e.message)
                            Timber.e(e)
                        }
                )
    }

    private fun listenForDirtySwapList(){
        val enqueueObs = playerQueueBus?.enqueue()
        val dequeueObs = playerQueueBus?.dequeue()
        val swapObs = playerQueueBus?.swap()

        // Any of the three event streams sets the dirty flag, and errors are only logged.
        changesSub = Observable.merge(enqueueObs, dequeueObs, swapObs)
                .compose(DraftSchedulers.applyDefault())
                .subscribe(
                        { dirtyList = true },
                        { e ->     Timber.e(e)}
                )
    }
}
