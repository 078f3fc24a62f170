/*
 * Groups one ownership snapshot for a slot plan: its total draft count, header text, update
 * settings, and the ownership, booking, player and position lists returned together.
 */
package com.velrivel.draft.api.responses

import com.velrivel.draft.models.Booking
import com.velrivel.draft.models.Ownership
import com.velrivel.draft.models.Player
import com.velrivel.draft.models.Position

data class OverallOwnershipResponse(
        val slotPlanId: String,
        val totalDrafts: Int,
        val headerText: String,
        val settings: OwnershipUpdateSettings,
        val ownerships: List<Ownership>,
        val bookings: List<Booking>,
        val players: List<Player>,
        val positions: List<Position>
)
