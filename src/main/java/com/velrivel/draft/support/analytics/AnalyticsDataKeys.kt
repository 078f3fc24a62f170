/*
 * Shared key strings for the data pairs that callers attach to published analytics events.
 */
package com.velrivel.draft.support.analytics

object AnalyticsDataKeys {
    const val AMOUNT = "amount"
    const val WITH_FACEBOOK = "facebook"
    const val ERROR_MESSAGE = "error_message"
    const val SCREEN = "screen"
    const val VERIFICATION_TYPE = "verification_type"
}
