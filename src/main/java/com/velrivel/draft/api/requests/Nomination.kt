/*
 * Request payload carrying a single booking identifier.
 */
package com.velrivel.draft.api.requests

data class Nomination(val bookingId: String)
