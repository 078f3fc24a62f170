package com.velrivel.draft.ui.lobby

import com.velrivel.draft.support.DraftSchedulers
import com.velrivel.draft.ui.lobby.featured.FeaturableItem

import rx.Observable
import rx.subjects.PublishSubject

/**
 * Carries featured item clicks and scroll pause/resume signals between lobby components.
 */
class FeaturedItemsBus {

    enum class FeaturableItemsMotionEvent {
        CANCEL_SCROLL,
        RESUME_SCROLL
    }

    /**
     * PublishSubject does not replay, so subscribers only see clicks published after they
     * subscribe.
     */
    private val clicked = PublishSubject.create<FeaturableItem>()

    /**
     * PublishSubject that broadcasts whether or not the featured items should keep scrolling
     */
    private val motionEvents = PublishSubject.create<FeaturableItemsMotionEvent>()

    fun publish(item: FeaturableItem?) {
        clicked.onNext(item)
    }

    fun publishMotionEvent(event: FeaturableItemsMotionEvent) {
        motionEvents.onNext(event)
    }

    /**
     * Observable that emits when the featured items container should start/stop scrolling.
     */
    fun motionEvents(): Observable<FeaturableItemsMotionEvent> {
        // Unlike clicked(), no scheduler is applied here, so events arrive on the publishing
        // thread.
        return motionEvents.asObservable()
    }

    fun clicked(): Observable<FeaturableItem> {
        // Click events are moved onto the default schedulers before reaching subscribers.
        return clicked.asObservable().compose<FeaturableItem>(DraftSchedulers.applyDefault<FeaturableItem>())
    }

}
