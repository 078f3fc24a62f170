/*
 * Forwards analytics events and user-data updates to the shared Amplitude SDK instance. This
 * tracker accepts every event and every user-data pair. `transform` turns an event's parameter map
 * into a JSONObject, and `trackEvent` then logs it. `start` initializes Amplitude with the API key
 * from resources and enables foreground tracking before calling the base `start`.
 */
package com.velrivel.draft.support.analytics.trackers

import com.amplitude.api.Amplitude
import com.velrivel.draft.Application
import com.velrivel.draft.R
import com.velrivel.draft.support.analytics.AnalyticsEventName
import com.velrivel.draft.support.analytics.AnalyticsTracker
import com.velrivel.draft.support.analytics.TaggingManager
import com.velrivel.draft.support.analytics.UserDataEventName

import org.json.JSONObject

import timber.log.Timber

class AmplitudeTracker constructor(taggingManager: TaggingManager) : AnalyticsTracker<AmplitudeTracker.AmplitudeEvent>(taggingManager) {

    data class AmplitudeEvent(val eventName: String,
                              val eventData: JSONObject?)

    override fun isInterestedInEvents() = true
    override fun isInterestedInUserData() = true

    override fun start(application: Application) {
        Timber.i("### Starting amplitude")
        Amplitude.getInstance().initialize(application, application.getString(R.string.amplitude_api_key))
                .enableForegroundTracking(application)
        // The base start runs only after the Amplitude instance has been initialized and
        // foreground tracking enabled.
        super.start(application)
    }

    override fun acceptEvent(event: AnalyticsEventName) = true

    /**
     * A null parameter map gives null eventData, not an empty JSONObject, so an event with no
     * parameters is logged by name alone.
     */
    override fun transform(event: Pair<AnalyticsEventName, Map<*, *>?>) = AmplitudeEvent(event.first.eventName, event.second?.let { JSONObject(it) })

    override fun trackEvent(event: AmplitudeEvent) {
        Timber.i("### Tracking Amplitude event ${event.eventName} ${event.eventData}")
        Amplitude.getInstance().logEvent(event.eventName, event.eventData)
    }

    override fun trackUserData(event: Pair<UserDataEventName, String?>) {
        getAmplitudeTrackingForUserEvent(event.first, event.second)
    }

    /**
     * Only UPDATE_USER_ID has an effect: it sets Amplitude's user id to data, which may be null.
     * Every other user-data name is ignored.
     */
    private fun getAmplitudeTrackingForUserEvent(userDataEventName: UserDataEventName, data: String?) {
        when (userDataEventName) {
            UserDataEventName.UPDATE_USER_ID -> {
                Amplitude.getInstance().userId = data
            }
            else -> {
            }
        }
    }

    override fun acceptUserData(event: Pair<UserDataEventName, String?>) = true
}
