/*
 * Holds one booking's stat list together with its point total and an optional game count.
 */
package com.velrivel.draft.support

import com.velrivel.draft.models.PlayerStat

data class StatSummary(val bookingId: String, val stats: List<PlayerStat>, val points: Float, val gameCount: Int?)
