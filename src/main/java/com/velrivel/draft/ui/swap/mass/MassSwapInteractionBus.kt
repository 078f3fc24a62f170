/*
 * In-memory event hub for the mass swap flow. One-off events (open, back, failure) go through
 * PublishSubjects and reach only current subscribers. The pool goes through a BehaviorSubject that
 * replays it. Each open swaps in a new pool subject, so a page must call
 * listenForMassSwapPlayerData after broadcastGoToMassSwapPlayerList to receive that swap's pool.
 */
package com.velrivel.draft.ui.swap.mass

import android.view.View

import com.velrivel.draft.models.TimeWindow

import rx.Observable
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject

/**
 * Events between the swappable list, the mass swap screen and its pages. One bus serves one
 * DraftSwapActivity.
 */
class MassSwapInteractionBus {
    private val goToMassSwapPlayerList = PublishSubject.create<MassSwapInitializationData>()
    private val backPress = PublishSubject.create<Any>()
    private val massSwapFailed = PublishSubject.create<Any>()
    /**
     * Replays the loaded pool to pages created after the load. It is replaced for each new mass
     * swap, so a page never gets the pool of an earlier booking.
     */
    private var massSwapPlayerData = BehaviorSubject.create<MassSwapPlayerPoolData>()

    /**
     * The swappable list's tab, kept while the activity lives so the list reopens on it.
     */
    var lastSelectedTab: Int = 0

    fun getGoToMassSwapPlayerListEvents(): Observable<MassSwapInitializationData> =
            goToMassSwapPlayerList.asObservable()

    fun broadcastGoToMassSwapPlayerList(item: SwappableBookingItem, timeWindow: TimeWindow?, sharedElement: View) {
        // Replaced before the event is emitted, so listeners reacting to it subscribe to the new
        // subject. Subscribers to the old subject get no further pools.
        massSwapPlayerData = BehaviorSubject.create()
        goToMassSwapPlayerList.onNext(MassSwapInitializationData(item, timeWindow, sharedElement))
    }

    fun listenForBackPressEvents(): Observable<Any> = backPress.asObservable()

    fun broadcastBackPress() {
        // The payload is a fresh Any, so only the arrival of the event matters.
        backPress.onNext(Any())
    }

    fun listenForMassSwapPlayerData(): Observable<MassSwapPlayerPoolData> = massSwapPlayerData.asObservable()

    fun broadcastMassSwapPlayerData(data: MassSwapPlayerPoolData) {
        massSwapPlayerData.onNext(data)
    }

    fun listenForMassSwapFailed(): Observable<Any> = massSwapFailed.asObservable()

    fun broadcastMassSwapFailed() {
        massSwapFailed.onNext(Any())
    }
}
