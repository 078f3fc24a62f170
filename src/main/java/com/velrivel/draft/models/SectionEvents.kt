package com.velrivel.draft.models

/** Holds a date and list of events that occur on that date */
data class SectionEvents(
        val date: String,
        val events: List<BookingEvent>
)
