/*
 * Creates a fresh, empty, insertion-ordered map from string keys to Booking values on every call.
 */
package com.velrivel.draft.models

internal object DraftBookingMapInitializer : () -> Map<String, Booking> {
    override fun invoke() = LinkedHashMap<String, Booking>()
}
