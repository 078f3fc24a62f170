/*
 * Data holder for one player's stats, booking id and scoring updates.
 */
package com.velrivel.draft.models

data class PlayerUpdate(
        val stats: List<PlayerStat>? = null,
        val bookingId: String? = null,
        val scoring: Map<String, ScoringUpdate> = hashMapOf()
)
