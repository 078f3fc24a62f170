/*
 * Singleton relay for rankings screens: publishers push player pools, rank lists and slot-limit
 * changes into subjects, and subscribers receive read-only observables of them. The pool and rank
 * streams are BehaviorSubjects, so a late subscriber first gets the latest value. The slot-limit
 * streams are PublishSubjects, so events sent before anyone subscribes are lost, and subscribers
 * must attach before publishing starts.
 */
package com.velrivel.draft.ui.rankings

import com.velrivel.draft.models.PlayerPool
import com.velrivel.draft.models.SlotLimit

import javax.inject.Inject
import javax.inject.Singleton

import rx.Observable
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject

@Singleton
class RankingsBus @Inject constructor() {

    private val playerPoolSubject: BehaviorSubject<PlayerPool> = BehaviorSubject.create<PlayerPool>()
    private val onRankingsLoaded: BehaviorSubject<List<String>> = BehaviorSubject.create<List<String>>()
    private val initializeSlotLimit: PublishSubject<List<SlotLimit>> = PublishSubject.create()
    private val updateSlotLimit: PublishSubject<SlotLimit> = PublishSubject.create()
    private val resetSlotLimits: PublishSubject<Boolean> = PublishSubject.create()


    fun onPlayerPool(): Observable<PlayerPool> {
        // asObservable hides the subject, so subscribers cannot call onNext on it themselves.
        return playerPoolSubject.asObservable()
    }

    fun onRankingsLoaded(): Observable<List<String>> {
        return onRankingsLoaded.asObservable()
    }

    fun onSlotLimitInitialized(): Observable<List<SlotLimit>> {
        return initializeSlotLimit.asObservable()
    }

    fun onSlotLimitUpdated(): Observable<SlotLimit> {
        return updateSlotLimit.asObservable()
    }

    fun onSlotLimitsReset(): Observable<Boolean> {
        return resetSlotLimits.asObservable()
    }

    fun publishPlayerPool(playerPool: PlayerPool) {
        playerPoolSubject.onNext(playerPool)
    }

    fun publishPlayerRanks(ranks: List<String>) {
        onRankingsLoaded.onNext(ranks)
    }

    fun initializeSlotLimits(limits: List<SlotLimit>) {
        initializeSlotLimit.onNext(limits)
    }

    fun publishSlotLimit(slotLimit: SlotLimit) {
        updateSlotLimit.onNext(slotLimit)
    }

    fun resetSlotLimits() {
        // The true value carries no data; subscribers react to the event itself.
        resetSlotLimits.onNext(true)
    }
}
