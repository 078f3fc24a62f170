/*
 * Pairs a slate id with an ordered list of booking ids.
 */
package com.velrivel.draft.models

data class PlayerRanks(val bookingIds: List<String>,
                       val slateId: String)
