/*
 * Immutable data holder pairing a string booking id with an integer entry cost and total.
 */
package com.velrivel.draft.models

data class BestBallOwnership(
		val bookingId : String, val entryCost : Int, val total : Int)
