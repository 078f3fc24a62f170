/*
 * Creates a new, empty, insertion-ordered map from string keys to Booking values on each call.
 */
package com.velrivel.draft.models

internal object DraftPlayerToGameBookingMapInitializer : () -> Map<String, Booking> {
    override fun invoke() = LinkedHashMap<String, Booking>()
}
