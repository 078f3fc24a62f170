/*
 * Acts as a shared event bus for the mass-swap summary screens: one side calls a broadcast method,
 * which pushes onto a private RxJava subject, and the other side subscribes through the matching
 * listen method, which exposes that subject read-only via asObservable. Every stream except bulk
 * swap data is a PublishSubject, so a listener must subscribe before the broadcast or it misses
 * that event.
 */
package com.velrivel.draft.ui.swap.mass.completed

import com.velrivel.draft.models.SimplifiedContest
import com.velrivel.draft.support.data.BulkSwapData
import rx.Observable
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject

class MassSwapSummaryBus {
  private val goToMultipleSummary = PublishSubject.create<Any>()
  private val goToSingleSummary = PublishSubject.create<MassSwapSingleSummaryData>()
  private val goToSummaryDetails = PublishSubject.create<MassSwapSummaryDetailsData>()
  private val summaryDetailsClicked = PublishSubject.create<MassSwapDetailsClickedData>()
  /**
   * A BehaviorSubject keeps the latest bulk swap data and replays it to each new subscriber, so a
   * screen that subscribes after broadcastBulkSwapData still receives it.
   */
  private val bulkSwapData = BehaviorSubject.create<BulkSwapData>()
  private val singleSummaryData = PublishSubject.create<BulkSwapData>()
  private val summaryDetailsData = PublishSubject.create<List<SimplifiedContest>>()

  fun listenForSingleSummary(): Observable<MassSwapSingleSummaryData> =
    goToSingleSummary.asObservable()

  fun listenForMultipleSummary(): Observable<Any> =
    goToMultipleSummary.asObservable()

  fun listenForSummaryDetails(): Observable<MassSwapSummaryDetailsData> =
    goToSummaryDetails.asObservable()

  fun listenForBulkSwapData(): Observable<BulkSwapData> =
    bulkSwapData.asObservable()

  fun listenForSingleSummaryData(): Observable<BulkSwapData> =
    singleSummaryData.asObservable()

  fun listenForSummaryDetailsClicked(): Observable<MassSwapDetailsClickedData> =
    summaryDetailsClicked.asObservable()

  fun listenForSummaryDetailsData(): Observable<List<SimplifiedContest>> =
    summaryDetailsData.asObservable()

  fun broadcastGoToSingleSummary(item: MassSwapSingleSummaryData) {
    goToSingleSummary.onNext(item)
  }

  fun broadcastGoToMultipleSummary() {
    // A fresh Any() is only a signal; listeners react to the emission, not to its value.
    goToMultipleSummary.onNext(Any())
  }

  fun broadcastGoToSummaryDetails(data: MassSwapSummaryDetailsData) {
    goToSummaryDetails.onNext(data)
  }

  fun broadcastError(error: Throwable) {
    // onError terminates the single-summary stream: current listeners get the error, and later
    // broadcastGoToSingleSummary calls reach no one, since a terminated subject emits nothing
    // more.
    goToSingleSummary.onError(error)
  }

  fun broadcastBulkSwapData(data: BulkSwapData?) {
    bulkSwapData.onNext(data)
  }

  fun broadcastSingleSummaryData(bulkSwapData: BulkSwapData) {
    singleSummaryData.onNext(bulkSwapData)
  }

  fun broadcastSummaryDetailsClicked(data: MassSwapDetailsClickedData) {
    summaryDetailsClicked.onNext(data)
  }

  fun broadcastSummaryDetailsData(draftResponse: List<SimplifiedContest>) {
    summaryDetailsData.onNext(draftResponse)
  }
}
