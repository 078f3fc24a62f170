/*
 * Shared event hub between the lobby and its sort and filter sheets, built on three RxJava
 * PublishSubjects exposed only as Observables. Subscribers receive only events emitted after they
 * subscribe; the sort-open stream carries true on open and false on close.
 */
package com.velrivel.draft.ui.lobby.sort

import com.velrivel.draft.ui.lobby.filter.FilterOptionsState

import rx.Observable
import rx.subjects.PublishSubject

class LobbySortAndFilterBus {

    private val sortOpened = PublishSubject.create<Boolean>()
    private val sortTypeSelected = PublishSubject.create<LobbySortOptions>()
    private val onFilter = PublishSubject.create<FilterOptionsState>()

    fun onSortSelected(): Observable<Boolean> = sortOpened.asObservable()

    fun onSortTypeSelected(): Observable<LobbySortOptions> = sortTypeSelected.asObservable()

    fun onFilterSubmitted(): Observable<FilterOptionsState> = onFilter.asObservable()

    fun publishSortOpen() {
        sortOpened.onNext(true)
    }

    fun publishSortClose() {
        sortOpened.onNext(false)
    }

    fun publishSortTypeSelected(selectedSortType: LobbySortOptions) {
        sortTypeSelected.onNext(selectedSortType)
    }

    fun publishFilters(filterOptionsState: FilterOptionsState) {
        onFilter.onNext(filterOptionsState)
    }
}
