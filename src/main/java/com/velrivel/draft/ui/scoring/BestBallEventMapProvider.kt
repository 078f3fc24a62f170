/*
 * Keeps the latest list of section events and the selected index for an expanding list widget, and
 * exposes both as Rx streams.
 */
package com.velrivel.draft.ui.scoring

import com.velrivel.draft.models.SectionEvents
import com.velrivel.draft.ui.widgets.ExpandingListFabItemProvider
import rx.Observable
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject

class BestBallEventMapProvider : ExpandingListFabItemProvider<List<SectionEvents>>() {

    override var selectedItemPosition: Int = 0

    /**
     * A BehaviorSubject replays its latest list to each new subscriber, so a widget that
     * subscribes after publishItems still draws the items.
     */
    private val itemsBus = BehaviorSubject.create<List<SectionEvents>>()
    private val itemSelectedBus = PublishSubject.create<Int>()

    override fun getItemsObservable(): Observable<List<SectionEvents>> {
        return itemsBus
    }

    override fun getItemSelectedObservable(): Observable<Int> {
        return itemSelectedBus
    }

    override fun publishItemSelected(selectedPosition: Int) {
        // The index is stored before it is emitted, so subscribers that read selectedEventData get
        // the new position.
        selectedItemPosition = selectedPosition
        itemSelectedBus.onNext(selectedPosition)
    }

    override fun publishItems(items: List<SectionEvents>) {
        itemsBus.onNext(items)
    }

    val selectedEventData: SectionEvents
        get() = itemsBus.value[selectedItemPosition]
}
