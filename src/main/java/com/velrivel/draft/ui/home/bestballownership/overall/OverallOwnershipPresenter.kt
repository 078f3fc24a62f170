/*
 * Loads best-ball ownership data for one ownership tile and pushes it into a passive view,
 * reloading whenever the user switches between overall and tournament data or picks a
 * participant-count filter. Every load goes through getBaseSingle, which keeps only one request
 * alive and sends the response either to first-time setup or to a refresh callback.
 * OwnershipDataHelper is a shared singleton that holds the parsed data, so slot filtering, search
 * and player clicks read whatever the latest response produced. Construction starts the first
 * load, and onDestroy must be called to cancel both subscriptions.
 */
package com.velrivel.draft.ui.home.bestballownership.overall

import com.velrivel.draft.api.responses.OverallOwnershipResponse
import com.velrivel.draft.models.OwnershipTile
import com.velrivel.draft.models.Slot
import com.velrivel.draft.models.SlotPlan
import com.velrivel.draft.support.ContestHelper
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.support.stores.SlotPlanStore
import com.velrivel.draft.ui.home.bestballownership.player.OwnershipTableInteractionBus
import com.velrivel.draft.ui.home.bestballownership.player.PlayerOwnershipData
import com.velrivel.draft.ui.widgets.slotfilter.SlotFilterButtonCallback
import com.velrivel.draft.ui.widgets.slotfilter.SlotSearchCallback

import rx.Subscription

import timber.log.Timber

class OverallOwnershipPresenter(
        val view: OverallOwnershipView,
        private val ownershipTile: OwnershipTile,
        val draftsDataManager: DraftsDataManager,
        private val ownershipTableInteractionBus: OwnershipTableInteractionBus
) : SlotFilterButtonCallback, SlotSearchCallback {

    private val ownershipDataHelper = OwnershipDataHelper.getInstance()

    /**
     * -1 stands for no participant-count filter; it is reset by each full reload and forwarded
     * with player clicks.
     */
    private var participantsFilter: Int = -1

    private var subscription: Subscription? = null
    private var tableInteractionSub: Subscription? = null

    /**
     * Passed as includeTournaments on overall and participant reloads, so a spinner choice keeps
     * the current tournament mode.
     */
    private var viewingTournaments: Boolean = false

    private var participantCounts: List<Int>? = null
    private var slotPlan: SlotPlan? = null
    private var initialized = false

    /**
     * Runs onViewCreated during construction, so the view must accept calls before this
     * constructor returns.
     */
    init {
        onViewCreated()
    }

    fun onViewCreated() {
        viewingTournaments = false

        initializeOwnershipInfo()

        subscribeToTableEvents()
    }

    fun onDestroy() {
        SubscriptionHelper.unsubscribe(subscription, tableInteractionSub)
        subscription = null
        tableInteractionSub = null
    }

    private fun subscribeToTableEvents() {
        // Each player click is republished as a navigation event carrying the current tournament
        // flag and participant filter; a null windowClusterId_ becomes an empty string.
        tableInteractionSub = ownershipTableInteractionBus.subscribeToPlayerClickEvents().subscribe { item ->
            ownershipTableInteractionBus.publishGoToPlayerOwnership(
                    PlayerOwnershipData(ownershipTile.windowClusterId_ ?: "", viewingTournaments, participantsFilter,
                    item, ownershipDataHelper.getPlayer(item.bookingId), ownershipTile.state))
        }
    }

    fun goToDefaultOwnershipState() {
        viewingTournaments = false
        fetchOverallOwnershipInfo()
    }

    fun goToTournamentOwnershipState() {
        fetchTournamentOwnershipInfo()
    }

    /**
     * Index 0 means all participants; any other index is shifted down by one, so index 2 selects
     * participantCounts[1]. If no counts are known, null is passed and the filter falls back to
     * -1.
     */
    fun onSpinnerSelected(indexOfList: Int) {
        if (indexOfList == 0) {
            fetchOverallOwnershipInfo()
        } else {
            fetchSpecificParticipantsOwnershipInfo(participantCounts?.get(indexOfList - 1), viewingTournaments)
        }
    }

    private fun initializeOwnershipInfo() {
        getBaseSingle(null, null) { initializeContent(it) }
    }

    private fun fetchOverallOwnershipInfo() {
        participantsFilter = -1
        getBaseSingle(null, viewingTournaments) { setContentAfterDataSetChange(it) }
    }

    private fun fetchTournamentOwnershipInfo() {
        viewingTournaments = true
        participantsFilter = -1
        getBaseSingle(null, true) { setContentAfterDataSetChange(it) }
    }

    /**
     * A null count is stored as -1, but null itself is still sent to the request.
     */
    private fun fetchSpecificParticipantsOwnershipInfo(participants: Int?, includeTournaments: Boolean?) {
        participantsFilter = participants ?: -1
        getBaseSingle(participants, includeTournaments) { setSpecificParticipantsContent(it) }
    }

    /**
     * Shows the loading indicator, requests ownerships for this tile's cluster and state, and
     * routes the result by whether the first setup has happened.
     */
    private fun getBaseSingle(participants: Int?, includeTournaments: Boolean?, callback: ((OverallOwnershipResponse) -> Unit)?) {
        view.showLoading(true)
        // Each fetch unsubscribes the previous one before replacing this reference, so
        // onDestroy cancels the only request still in flight.
        subscription?.unsubscribe()
        subscription = draftsDataManager.getOverallOwnerships(
                ownershipTile.windowClusterId_ ?: "",
                participants,
                includeTournaments,
                ownershipTile.state)
                .subscribe(
                        {
                            view.showLoading(false)

                            // A first load cancelled by a quicker fetch is made up by the next
                            // response.
                            if (!initialized) {
                                initializeContent(it)
                            } else if (callback != null) {
                                callback(it)
                            }
                        },
                        {
                            view.showLoading(false)
                            view.setupTable(listOf())
                            view.setupFilterAndSearch(listOf())
                            Timber.e(it)
                        }
                )
    }

    /**
     * Sets the flag first, so any later response goes to its callback instead of repeating setup.
     */
    private fun initializeContent(ownershipsResponse: OverallOwnershipResponse) {
        initialized = true
        // The slot plan is handed to the helper before setContentAfterDataSetChange runs
        // initialize and createData.
        slotPlan = SlotPlanStore.getSlotPlanById(ownershipsResponse.slotPlanId)
        ownershipDataHelper.slotPlan = slotPlan

        view.setupToolbar(ownershipTile.id_ ?: "", ownershipsResponse.headerText)
        setContentAfterDataSetChange(ownershipsResponse)
    }

    /**
     * initialize and createData must run before any derived list is read, because every view call
     * below reads from the helper's rebuilt state.
     */
    private fun setContentAfterDataSetChange(ownershipsResponse: OverallOwnershipResponse) {
        ownershipDataHelper.initialize(ownershipsResponse)
        ownershipDataHelper.createData()

        view.setUpdateAtText(ContestHelper.getAdhocDateTime(ownershipsResponse.settings.nextUpdateAt))

        view.setupFilterAndSearch(ownershipDataHelper.slotsAndPlayerCountsForThatSlot)

        setupSpinner(ownershipsResponse)

        setupTable(ownershipDataHelper.dataForFullSet)
    }

    /**
     * Unlike a full reload, the toolbar, update text and spinner are left as they are, so the
     * spinner keeps its original participant options.
     */
    private fun setSpecificParticipantsContent(ownershipsResponse: OverallOwnershipResponse) {
        ownershipDataHelper.initialize(ownershipsResponse)
        ownershipDataHelper.createData()

        view.setupFilterAndSearch(ownershipDataHelper.slotsAndPlayerCountsForThatSlot)

        setupTable(ownershipDataHelper.dataForFullSet)
    }

    private fun setupTable(items: List<OwnershipTableItem>) {
        view.setupTable(items)
    }

    /**
     * Replaced on every full reload; when the response has no counts, the spinner is not rebuilt.
     */
    private fun setupSpinner(ownershipsResponse: OverallOwnershipResponse) {
        participantCounts = ownershipsResponse.settings.participantCounts

        if (participantCounts != null) {
            view.setupSpinner(getContestTitlesFromParticipantStrings(participantCounts!!))
        }
    }

    override fun onSelected(slot: Slot) {
        // ownershipDataHelper will track the given slot
        ownershipDataHelper.onSlotFilterSelected(slot)
        view.setupTable(ownershipDataHelper.dataForSelectedSlots)
    }

    override fun onDeselected(slot: Slot): Boolean {
        // is it okay to deselect the given slot?
        val canDeselect = ownershipDataHelper.onSlotFilterDeselected(slot)
        view.setupTable(ownershipDataHelper.dataForSelectedSlots)
        return canDeselect
    }

    /**
     * Resets the table to the helper's fresh data set and returns the current slot counts to the
     * filter widget.
     */
    override fun onSearchSelected(selected: Boolean): List<Pair<Slot, Int>> {
        view.setupTable(ownershipDataHelper.freshDataSet)
        return ownershipDataHelper.slotsAndPlayerCountsForThatSlot
    }

    /**
     * Deselection is always allowed here; the actual check happens in onDeselected through the
     * helper.
     */
    override fun canDeselect(slot: Slot): Boolean {
        return true
    }

    /**
     * The table is rebuilt from the helper on every text change.
     */
    override fun onSearchTextChanged(newText: String) {
        view.setupTable(ownershipDataHelper.getDataForSpecificSearchTerm(newText))
    }

    /**
     * Keeps the order of the counts, so the spinner positions line up with the index math in
     * onSpinnerSelected.
     */
    private fun getContestTitlesFromParticipantStrings(participants: List<Int>): List<String> {
        return participants.map { view.getSpinnerTitlePlural(it) }
    }
}
