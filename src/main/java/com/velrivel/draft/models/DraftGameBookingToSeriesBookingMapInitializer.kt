/*
 * Creates a new, empty, insertion-ordered map from string keys to string values on each call.
 */
package com.velrivel.draft.models

internal object DraftGameBookingToSeriesBookingMapInitializer: () -> Map<String, String> {
    override fun invoke() = LinkedHashMap<String, String>()
}
