/*
 * Loads one player's ownership in two chained steps: it resolves the player's team through the
 * configuration manager, then requests ownership for the window cluster and booking, and hands the
 * view one tile plus a contest list. The init block starts this chain as soon as the presenter is
 * constructed, so the view must already accept callbacks. Both subscriptions are kept in fields so
 * onDestroy can cancel whichever is still running. A failure at either step turns off loading and
 * shows the error message.
 */
package com.velrivel.draft.ui.home.bestballownership.player

import com.velrivel.draft.models.Player
import com.velrivel.draft.models.PlayerOwnershipTile
import com.velrivel.draft.models.Team
import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.ui.home.bestballownership.overall.OwnershipTableItem
import rx.Subscription
import timber.log.Timber

class PlayerOwnershipPresenter(
    val view: PlayerOwnershipView,
    val draftsDataManager: DraftsDataManager,
    playerOwnershipData: PlayerOwnershipData?,
    private val configurationManager: ConfigurationManager
) {
    private val windowClusterId: String? = playerOwnershipData?.windowClusterId
    private val ownership: OwnershipTableItem? = playerOwnershipData?.ownershipTableItem
    private val viewingTournaments: Boolean? = playerOwnershipData?.filteringTournaments
    private val participantFilter: Int? = playerOwnershipData?.filteringParticipants
    private val player: Player? = playerOwnershipData?.player
    private val state: String? = playerOwnershipData?.state

    private var subscription: Subscription? = null
    private var teamsSub: Subscription? = null
    private var team: Team? = null

    init {
        onViewCreated()
    }

    /**
     * Called once from init; each further call starts a new team lookup and replaces teamsSub.
     */
    fun onViewCreated() {
        fetchTeamInfo()
    }

    fun onDestroy() {
        // Both subscriptions are cancelled, and the fields are then cleared so a later call only
        // passes nulls.
        SubscriptionHelper.unsubscribe(subscription, teamsSub)
        subscription = null
        teamsSub = null
    }

    private fun fetchTeamInfo() {
        // A missing player or team id falls back to an empty id, and the lookup is still made.
        val teamId = player?.teamId ?: ""
        // A failed team lookup never reaches the ownership fetch; the error is shown instead.
        teamsSub = configurationManager.getTeam(teamId).subscribe({
            team = it
            fetchPlayerOwnershipInfo()
        }, {
            view.showLoading(false)
            view.showError(it.message)
            Timber.e(it)
        })
    }

    private fun fetchPlayerOwnershipInfo() {
        // The window cluster id, the ownership item and its booking id are all required; if any is
        // null the method returns without a request and without touching the view's loading or
        // error state.
        val windowClusterId = windowClusterId ?: return
        val ownership = ownership ?: return
        val bookingId = ownership.bookingId ?: return
        // The participant filter is sent only when it is zero or above (0 sends 0; -1 or null
        // sends null). The tournament flag is sent only when true, so false becomes null.
        subscription = draftsDataManager.getPlayerOwnership(
            windowClusterId, bookingId,
            if ((participantFilter ?: -1) > -1) participantFilter else null,
            if (viewingTournaments == true) viewingTournaments else null,
            state)
            .subscribe(
                {
                    // The tile pairs the ownership row with the team stored by the first step,
                    // which may still be null.
                    val tile = PlayerOwnershipTile(this.ownership, this.player, team)
                    view.setToolbar(participantFilter, viewingTournaments)
                    // Full drafts are listed when there are any; an empty drafts list falls back
                    // to the series contests.
                    view.setListContent(listOf(tile), if(it.fullDrafts.isNotEmpty()) it.fullDrafts else it.fullSeriesContests)
                },
                {
                    view.showLoading(false)
                    view.showError(it.message)
                    Timber.e(it)
                }
            )
    }
}
