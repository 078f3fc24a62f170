/*
 * Mutable holder pairing an id with a slot id and an integer rank.
 */
package com.velrivel.draft.api.responses

class SlotPlanMembers(
    var id: String,
    var slotId: String,
    var rank: Int
)
