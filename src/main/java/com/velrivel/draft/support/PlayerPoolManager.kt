/*
 * Serves player pools by time window. It returns the in-memory copy when one exists; otherwise it
 * fetches from the Api, attaches the slot plan and caches the result under its timeWindowId.
 * Ranking pools for a slate are fetched on every call, get the default schedulers, and have their
 * slot plan resolved from SlotPlanStore by rankingSlotPlanId.
 */
package com.velrivel.draft.support

import com.velrivel.draft.api.Api
import com.velrivel.draft.api.responses.PlayerPoolResponse
import com.velrivel.draft.api.responses.RankingPoolResponse
import com.velrivel.draft.models.PlayerPool
import com.velrivel.draft.support.stores.SlotPlanStore

import javax.inject.Inject
import javax.inject.Singleton

import rx.Observable

/**
 * Shared source for player pool information, cached in memory by time window id.
 */
@Singleton
class PlayerPoolManager @Inject constructor(private val api: Api) {

    /**
     * Keyed by timeWindowId, as written by save; nothing in this class removes entries.
     */
    private val playerPoolMap = HashMap<String, PlayerPool>()

    fun getPlayerPool(slotPlanId: String?, timeWindowId: String): Observable<PlayerPoolResponse> {
        // switchIfEmpty subscribes to the network call only when the cache completes without
        // emitting, so a cached pool skips both the request and the slot plan step.
        return getCachedPlayerPool(timeWindowId).switchIfEmpty(api.getPlayerPool(timeWindowId)
                .compose(ErrorHandlingUtils.observableOnErrorResult())
                .doOnNext { response ->
                    slotPlanId?.let {
                        // A null slotPlanId leaves the fetched pool's slotPlan as the response
                        // delivered it.
                        response.playerPool?.slotPlan = SlotPlanStore.getSlotPlanById(it)
                    }
                    response.playerPool?.let { save(it) }
                })
    }

    fun getRankingsPlayerPool(slateId: String): Observable<RankingPoolResponse> {
        return api.getRankingPool(slateId)
                .compose(ErrorHandlingUtils.observableOnErrorResult())
                .compose(DraftSchedulers.applyDefault())
                .map { response ->
                    response.pool.slotPlan =
                            SlotPlanStore.getSlotPlanById(response.pool.rankingSlotPlanId)
                    response
                }
    }

    /** Emits the cached pool for the identifier, or completes empty when none is cached. */
    private fun getCachedPlayerPool(identifier: String): Observable<PlayerPoolResponse> =
            playerPoolMap[identifier]?.let { Observable.just(PlayerPoolResponse(it)) }
                ?: Observable.empty()

    private fun save(playerPool: PlayerPool) {
        this.playerPoolMap[playerPool.timeWindowId] = playerPool
    }

    fun cleanup() {
    }
}
