/*
 * Passes final screen visibility straight to the analytics interactor with no other logic.
 */
package com.ixsafen.android.sdk.capture.ui

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor

class FinalScreenPresenter(private val analyticsInteractor: AnalyticsInteractor) {
    fun trackFinalScreen(isVisible: Boolean) {
        analyticsInteractor.trackFinalScreen(isVisible)
    }
}
