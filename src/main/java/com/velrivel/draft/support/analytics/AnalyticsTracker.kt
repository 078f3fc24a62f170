/*
 * Base for analytics back ends fed by TaggingManager. start subscribes to each stream only if the
 * matching isInterested check returns true at that moment. An event must pass acceptEvent, is
 * converted to the subclass type T by transform, and then reaches trackEvent; user data goes
 * through acceptUserData to trackUserData.
 */
package com.velrivel.draft.support.analytics

import com.velrivel.draft.Application
import rx.Subscription
import timber.log.Timber

abstract class AnalyticsTracker<T : Any>(private val taggingManager: TaggingManager) {

    /**
     * Stay null for a stream the tracker is not interested in.
     */
    private var taggingSubscription: Subscription? = null
    private var userDataSubscription: Subscription? = null

    open fun start(application: Application) {
        subscribeToEvents()
        subscribeToUserData()
    }

    private fun subscribeToEvents() {
        if (isInterestedInEvents()) {
            taggingSubscription = taggingManager.subscribeToEventStream()
                    .filter { acceptEvent(it.first) }
                    .map { transform(it) }
                    .subscribe({
                        trackEvent(it)
                    }, { Timber.e(it) })
        }
    }

    private fun subscribeToUserData() {
        if (isInterestedInUserData()) {
            userDataSubscription = taggingManager.subscribeToUserDataStream()
                    .filter { acceptUserData(it) }
                    .subscribe({
                        trackUserData(it)
                    }, { Timber.e(it) })
        }
    }

    abstract fun isInterestedInEvents(): Boolean

    abstract fun acceptEvent(event: AnalyticsEventName): Boolean

    abstract fun transform(event: Pair<AnalyticsEventName, Map<*, *>?>): T

    abstract fun trackEvent(event: T)

    abstract fun isInterestedInUserData(): Boolean

    abstract fun acceptUserData(event: Pair<UserDataEventName, String?>): Boolean

    abstract fun trackUserData(event: Pair<UserDataEventName, String?>)
}
