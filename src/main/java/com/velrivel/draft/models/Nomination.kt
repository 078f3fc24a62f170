/*
 * Immutable wrapper holding the single BookingCard a nomination refers to.
 */
package com.velrivel.draft.models

data class Nomination(
        val bookingCard: BookingCard
)
