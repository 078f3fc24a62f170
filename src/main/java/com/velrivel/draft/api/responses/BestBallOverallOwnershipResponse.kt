/*
 * Holds one overall best-ball ownership payload: draft total, header text and update settings,
 * alongside the ownership, booking, player and position lists.
 */
package com.velrivel.draft.api.responses

import com.velrivel.draft.models.BestBallOwnership
import com.velrivel.draft.models.Booking
import com.velrivel.draft.models.Player
import com.velrivel.draft.models.Position

data class BestBallOverallOwnershipResponse(
    val slotPlanId: String,
    val totalDrafts: Int,
    val headerText: String,
    val settings: BestBallOwnershipUpdateSettings,
    val ownerships: List<BestBallOwnership>,
    val bookings: List<Booking>,
    val players: List<Player>,
    val positions: List<Position>
)
