/*
 * Supplies a new, empty, insertion-ordered map from string keys to BookingEvent values on each
 * call.
 */
package com.velrivel.draft.models

internal object DraftBookingEventsMapInitializer: () -> Map<String, BookingEvent> {
    override fun invoke() = LinkedHashMap<String, BookingEvent>()
}
