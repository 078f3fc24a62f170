/*
 * Immutable value record of a booking id, its entry cost and total.
 */
package com.velrivel.draft.models

data class Ownership(
        val bookingId: String,
        val entryCost: Int,
        val total: Int
)
