/*
 * Reports face intro visibility to analytics, always tagging it with the FACE capture type.
 */
package com.ixsafen.android.sdk.capture.ui

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor

class FaceIntroPresenter(private val analyticsInteractor: AnalyticsInteractor) {
    fun trackFaceIntro(isVisible: Boolean) {
        analyticsInteractor.trackFaceIntro(isVisible, CaptureType.FACE)
    }
}
