/*
 * Pairs each slot, in order, with the first pick whose slot id matches, or with null if no pick
 * matches. Matching works on a copy that loses each pick once it is used, so a pick fills at most
 * one slot and the caller's list is not changed.
 */
package com.velrivel.draft.ui.multiplayer.widgets

import com.velrivel.draft.models.Pick
import com.velrivel.draft.models.Slot

class HeadworldSlotsToPicksMapper {

    companion object {

        fun mapSlotsToPicks(slots: List<Slot>, picks: List<Pick>): List<Pair<Slot, Pick?>> {
            val mapping = mutableListOf<Pair<Slot, Pick?>>()

            // If two slots share an id, the first gets the first matching pick and the second gets
            // the next one.
            val orphanPicks = ArrayList(picks)
            slots.forEach {
                mapping.add(Pair(it, findPick(it, orphanPicks)))
            }

            return mapping
        }

        // Removes the matched pick so it can't be assigned to another slot
        private fun findPick(slot: Slot, orphanPicks: ArrayList<Pick>): Pick? {
            val pick = orphanPicks.firstOrNull { it.slotId == slot.id }
            if (pick != null) {
                orphanPicks.remove(pick)
            }
            return pick
        }

    }

}
