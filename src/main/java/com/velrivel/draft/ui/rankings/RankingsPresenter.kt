/*
 * Drives a rankings screen. It loads a slate's player pool and saved rankings together, pushes
 * them onto the rankings and queue buses, and records slot-limit edits that arrive from the bus.
 * fetchPlayerPool must run first: it sets playerPool, and only then are the slot-limit
 * subscriptions started. saveRankings posts the queue order, then the slot limits if any were
 * updated, after which the view opens bulk entry or finishes.
 */
package com.velrivel.draft.ui.rankings

import com.velrivel.draft.api.responses.ApiError
import com.velrivel.draft.api.responses.DraftRankingsResponse
import com.velrivel.draft.api.responses.RankingPoolResponse
import com.velrivel.draft.drafting.RankingsManager
import com.velrivel.draft.models.Booking
import com.velrivel.draft.models.PlayerRanks
import com.velrivel.draft.models.PlayerTuple
import com.velrivel.draft.models.RankingsPool
import com.velrivel.draft.models.SlotLimit
import com.velrivel.draft.support.DraftSchedulers
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.PlayerPoolManager
import com.velrivel.draft.support.PlayersQueueBus
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.support.stores.SlotPlanStore
import rx.Observable
import rx.Subscription
import timber.log.Timber
import java.util.ArrayList
import java.util.HashMap

class RankingsPresenter(
  val payload: RankingsPayload,
  val playerPoolManager: PlayerPoolManager,
  private val rankingsManager: RankingsManager,
  val rankingsBus: RankingsBus,
  val playersQueueBus: PlayersQueueBus,
  private val rankingsParentView: RankingsParentView,
  val draftsDataManager: DraftsDataManager
) {

  /**
   * Keyed by slot id, so a later limit for the same slot replaces the earlier one; filled from the
   * bus and sent on save.
   */
  var slotLimits: HashMap<String, SlotLimit> = HashMap()

  private var initializeLimitsSub: Subscription? = null
  private var fetchSub: Subscription? = null
  private var slotLimitSub: Subscription? = null
  private var createRanksSub: Subscription? = null
  var playerPool: RankingsPool? = null

  /**
   * Set true only by the slot-limit update handler; it decides whether limits are sent on save and
   * is what onBackPressed reports.
   */
  private var changed: Boolean = false

  fun fetchPlayerPool() {
    // Once a pool has loaded, later calls do nothing.
    if (playerPool == null) {
      rankingsParentView.showLoading(true)
      // zip waits for both requests and emits one combined pair; an error from either one goes to
      // the error handler.
      fetchSub = Observable.zip(
        playerPoolManager.getRankingsPlayerPool(payload.slateId),
        rankingsManager.getRankings(payload.slateId),
        { pool, ranks -> RankingsData(pool, ranks) }
      )
        .compose(DraftSchedulers.applyDefault())
        .subscribe({ data ->
          rankingsParentView.showLoading(false)
          playerPool = data?.pool?.pool
          rankingsParentView.bindTabs(
            SlotPlanStore.getSlotPlanById(playerPool?.rankingSlotPlanId),
            payload.slateId
          )

          // Cleared before init so players from an earlier load do not remain in the queue.
          playersQueueBus.clear()
          // Keeps the saved rank order and drops ids with no booking in the pool, e.g. ranks [a,
          // b, c] with b missing give the queue [a, c].
          val players = data.ranks.bookingIds.mapNotNull { playerPool?.findBooking(it) }.toMutableList()

          playerPool?.let {
            rankingsBus.publishPlayerPool(it)
            playersQueueBus.init(players)

            rankingsBus.publishPlayerRanks(data.ranks.bookingIds)
            // Reached only when a pool came back, so slot-limit tracking starts only after the
            // pool and ranks are published.
            subscribeToSlotLimits()
          }
        }, { e ->
          Timber.e(e)
          (e as? ApiError)
            ?.let { rankingsParentView.showCreateRankingsError(it.formattedMessage()) }
          rankingsParentView.showLoading(false)
        })
    }
  }

  private fun subscribeToSlotLimits() {
    initializeLimitsSub = rankingsBus.onSlotLimitInitialized()
      .subscribe({ slotLimits ->
        slotLimits.forEach {
          this.slotLimits[it.slotId] = it
        }
      }) { e -> Timber.e(e) }

    // Any slot limit update marks the rankings as changed.
    slotLimitSub = rankingsBus.onSlotLimitUpdated()
      .subscribe({
        changed = true
        slotLimits[it.slotId] = it
      }, { e -> Timber.e(e) })
  }

  fun saveRankings(launchBulkEntry: Boolean) {
    val ranks = mutableListOf<String>()
    rankingsParentView.showLoading(true)

    // The submitted order is the queue's current order of player ids.
    playersQueueBus.players.forEach { ranks.add(it.id) }
    // Cancels any earlier save still running, so only the latest save reports to the view.
    SubscriptionHelper.unsubscribe(createRanksSub)
    createRanksSub = draftsDataManager.createDraftRankings(PlayerRanks(ranks, payload.slateId))
      .flatMap {
        // Slot limits are sent only after the rankings call succeeds, and only when some exist and
        // one was updated; otherwise the rankings result passes straight through.
        if (slotLimits.isNotEmpty() && changed) {
          return@flatMap draftsDataManager.createSlotLimits(
            payload.slateId,
            playerPool?.rankingSlotPlanId ?: "",
            slotLimits.values.toList()
          )
        } else {
          return@flatMap Observable.just(it)
        }
      }
      .subscribe({
        rankingsParentView.showLoading(false)
        if (launchBulkEntry) {
          rankingsParentView.goToBulkEntry()
        } else {
          rankingsParentView.finish()
        }
      },
        { e ->
          Timber.e(e)

          rankingsParentView.showLoading(false)
          (e as? ApiError)
            ?.let { rankingsParentView.showCreateRankingsError(it.formattedMessage()) }
        })
  }

  fun onPlayerCardClicked(tuple: PlayerTuple, bookings: List<Booking>) {
    playerPool?.let {
      rankingsParentView.showPlayerCard(it, bookings, tuple.booking)
    }
  }

  /**
   * Reports whether any slot-limit update has been seen since this presenter was created.
   */
  fun onBackPressed(): Boolean {
    return changed
  }

  fun onClearClicked() {
    // Tab positions 0 and 1 offer to clear rankings; any higher position offers to clear slot
    // limits.
    if (rankingsParentView.currentTabPosition <= 1) {
      rankingsParentView.showClearRankingsModal()
    } else {
      rankingsParentView.showClearSlotLimitsModal()
    }
  }

  fun clearRankings() {
    // Walks a copy so that dequeuing does not change the list being iterated.
    val ranks = ArrayList(playersQueueBus.players)

    ranks.forEach { playersQueueBus.dequeue(it) }
  }

  fun clearSlotLimits() {
    rankingsBus.resetSlotLimits()
  }

  fun onDestroy() {
    // Cancels every running stream so no callback reaches the view after it is gone.
    SubscriptionHelper.unsubscribe(initializeLimitsSub, fetchSub, slotLimitSub, createRanksSub)
    initializeLimitsSub = null
    fetchSub = null
    slotLimitSub = null
    createRanksSub = null
  }

  /**
   * Holds the pool and rankings responses that zip pairs up.
   */
  private class RankingsData(
    val pool: RankingPoolResponse,
    val ranks: DraftRankingsResponse
  )
}
