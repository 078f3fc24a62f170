/*
 * Shared channel that tells every subscribed slot filter button which slot should stay selected.
 * PublishSubject delivers only events sent after a button subscribes.
 */
package com.velrivel.draft.ui.widgets.slotfilter

import com.velrivel.draft.models.Slot
import javax.inject.Singleton
import rx.Observable
import rx.subjects.PublishSubject

@Singleton
class SlotFilterBus {
    private val deselectAllBus = PublishSubject.create<Slot>()

    fun publishDeselectAllSlots(slotToRemainSelected: Slot) {
        deselectAllBus.onNext(slotToRemainSelected)
    }

    fun subscribeToDeselectAll(): Observable<Slot> = deselectAllBus.asObservable()
}
