/*
 * Pairs a nullable bid amount with the booking it targets.
 */
package com.velrivel.draft.api.requests

data class Bid(val amount: Int?, val bookingId: String)
