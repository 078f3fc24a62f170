/*
 * Singleton hub between code that publishes analytics and the trackers. Publishers push into two
 * PublishSubjects, one for events and one for user data. A tracker subscribes through
 * subscribeToEventStream or subscribeToUserDataStream when start runs, so anything published
 * before start is not delivered to it.
 */
package com.velrivel.draft.support.analytics

import com.velrivel.draft.Application
import com.velrivel.draft.support.DraftSchedulers
import rx.Observable
import rx.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TaggingManager @Inject constructor(private val application: Application) {

    private var trackers: Array<out AnalyticsTracker<*>>? = null
    private val eventTrigger: PublishSubject<Pair<AnalyticsEventName, Map<*, *>>> = PublishSubject.create()
    private val userDataTrigger: PublishSubject<Pair<UserDataEventName, String?>> = PublishSubject.create()

    /**
     * Trackers are started in the order passed.
     */
    fun start(vararg trackers: AnalyticsTracker<*>) {
        this.trackers = trackers
        this.trackers?.forEach { it.start(application) }
    }

    internal fun subscribeToEventStream(): Observable<Pair<AnalyticsEventName, Map<*, *>>> {
        return eventTrigger
                .asObservable()
                .compose(DraftSchedulers.applyBackground())
    }

    /**
     * Null pairs become a null-to-null entry and repeated keys keep the last value, so (AMOUNT to
     * 5, AMOUNT to 7) publishes {amount=7}.
     */
    fun publishAnalyticsEvent(eventName: AnalyticsEventName, vararg data: Pair<*, *>?) {
        val dataMap: Map<Any?, Any?> = data.associate { Pair(it?.first, it?.second) }
        eventTrigger.onNext(Pair(eventName, dataMap))
    }

    internal fun subscribeToUserDataStream(): Observable<Pair<UserDataEventName, String?>> {
        return userDataTrigger
                .asObservable()
                .compose(DraftSchedulers.applyBackground())
    }

    fun publishUserDataEvent(eventName: UserDataEventName, data: String?) {
        userDataTrigger.onNext(Pair(eventName, data))
    }

}
