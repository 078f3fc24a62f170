/*
 * Forwards the document type selection screen's visibility to analytics unchanged, one call per
 * change.
 */
package com.ixsafen.android.sdk.capture.ui

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor

class DocumentSelectionPresenter(private val analyticsInteractor: AnalyticsInteractor) {
    fun trackDocumentSelection(isVisible: Boolean) {
        analyticsInteractor.trackDocumentTypeSelection(isVisible)
    }
}
