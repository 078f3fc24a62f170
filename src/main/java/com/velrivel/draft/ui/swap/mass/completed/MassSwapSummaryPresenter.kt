/*
 * Loads the bulk swaps of one window cluster and, through the bus, tells the view whether to open
 * the multiple-swap summary or the single-swap summary, then serves the later fetches those
 * screens ask for. onViewCreated must run first: its map step caches the built BulkSwapData, which
 * onMultipleSwapSummaryCreated later re-broadcasts (null if the fetch has not finished). Every
 * fetch turns its result into bus broadcasts and sends failures to broadcastError and the log. The
 * three Subscription fields let onDestroy cancel whatever is still running.
 */
package com.velrivel.draft.ui.swap.mass.completed

import com.velrivel.draft.support.ConfigurationManager
import com.velrivel.draft.support.DraftsDataManager
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.support.data.BulkSwapData
import rx.Subscription
import timber.log.Timber

/**
 * A null windowClusterId makes onViewCreated return before fetching, so nothing is ever broadcast.
 */
class MassSwapSummaryPresenter(val massSwapSummaryBus: MassSwapSummaryBus,
                               val windowClusterId: String?,
                               val draftsDataManager: DraftsDataManager,
                               val configurationManager: ConfigurationManager) {

    /**
     * Each handle is replaced when its method runs again; onDestroy cancels and clears them.
     */
    private var bulkSwapsFetch: Subscription? = null
    private var swapSummaryFetch: Subscription? = null
    private var swapDetailsFetch: Subscription? = null

    /**
     * Written only inside the map steps, so each is set before its subscriber sees the value.
     */
    private var bulkSwapData: BulkSwapData? = null
    private var singleSwapData: BulkSwapData? = null

    fun onViewCreated() {
        with(draftsDataManager) {
            // Nothing to fetch without a window cluster
            bulkSwapsFetch = getBulkSwapsInWindowCluster(windowClusterId ?: return)
                    .map {
                        // Team data comes from configurationManager when the response arrives, not
                        // when the presenter is built.
                        bulkSwapData = BulkSwapData.createBulkSwapData(it,
                                configurationManager.teams)
                        return@map bulkSwapData
                    }
                    .subscribe(
                            { bulkSwapData ->
                                if (bulkSwapData?.bulkSwapItems?.size ?: 0 > 1) {
                                    // Only the signal goes out; the multiple screen then calls
                                    // onMultipleSwapSummaryCreated to get the cached data.
                                    massSwapSummaryBus.broadcastGoToMultipleSummary()
                                } else {
                                    bulkSwapData?.bulkSwapItems?.let {
                                        // A null first item is skipped silently.
                                        it[0]?.let {
                                            massSwapSummaryBus
                                                    .broadcastGoToSingleSummary(MassSwapSingleSummaryData(it))
                                        }
                                    }
                                }
                            },
                            { error ->
                                massSwapSummaryBus.broadcastError(error)
                                Timber.e(error)
                            })
        }
    }

    fun onDestroy() {
        SubscriptionHelper.unsubscribe(bulkSwapsFetch, swapSummaryFetch, swapDetailsFetch)
        bulkSwapsFetch = null
        swapSummaryFetch = null
        swapDetailsFetch = null
    }

    /**
     * Sends whatever the first fetch cached, so it depends on onViewCreated having completed.
     */
    fun onMultipleSwapSummaryCreated() {
        massSwapSummaryBus.broadcastBulkSwapData(bulkSwapData)
    }

    /**
     * Fetches one bulk swap by id, caches it in singleSwapData and broadcasts it only when the
     * built data is not null.
     */
    fun onSingleSwapSummaryCreated(bulkSwapId: String) {
        swapSummaryFetch = draftsDataManager.getBulkSwapSummary(bulkSwapId)
                .map {
                    singleSwapData = BulkSwapData.createBulkSwapData(it,
                            configurationManager.teams)
                    return@map singleSwapData
                }
                .subscribe(
                        { data ->
                            data?.let { massSwapSummaryBus.broadcastSingleSummaryData(it) }
                        },
                        { error ->
                            massSwapSummaryBus.broadcastError(error)
                            Timber.e(error)
                        }
                )
    }

    /**
     * Only the contests part of the details response is broadcast.
     */
    fun onSwapDetailsCreated(bulkSwapId: String, bookindId: String) {
        swapDetailsFetch = draftsDataManager.getBulkSwapSummaryDetails(bulkSwapId, bookindId)
                .map { it.contests }
                .subscribe(
                        { summaryDetailsData ->
                            massSwapSummaryBus.broadcastSummaryDetailsData(summaryDetailsData)
                        },
                        { error ->
                            massSwapSummaryBus.broadcastError(error)
                            Timber.e(error)
                        }
                )
    }
}
