/*
 * Wraps one slot and its optional pick as a list item whose equality, hashing and ordering use
 * both parts of the pair, so lists of items can be compared and sorted.
 */
package com.velrivel.draft.ui.multiplayer.widgets

import com.velrivel.draft.models.Pick
import com.velrivel.draft.models.Slot
import com.velrivel.draft.support.ItemSame

data class HeadworldAvatarItemData(
        val slotToPick: Pair<Slot, Pick?>) : ItemSame<HeadworldAvatarItemData>,
        Comparable<HeadworldAvatarItemData> {

    override fun sameAs(same: HeadworldAvatarItemData): Boolean {
        return this == same
    }

    override fun contentsSameAs(same: HeadworldAvatarItemData): Boolean {
        return hashCode() == same.hashCode()
    }

    override fun compareTo(other: HeadworldAvatarItemData): Int {
        return if (slotToPick.first != other.slotToPick.first) {
            slotToPick.first.id.compareTo(other.slotToPick.first.id)
        } else {
            // Same slot: orders by pick id, using an empty id when the other item has no pick, and
            // returns 0 when this item has no pick.
            slotToPick.second?.id?.compareTo(other.slotToPick.second?.id ?: "") ?: 0
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is HeadworldAvatarItemData) {
            return false
        }
        if (other.slotToPick.first != slotToPick.first) {
            return false
        }
        if (other.slotToPick.second != slotToPick.second) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // An empty slot adds 0 for its pick, so the hash depends on the same two parts that equals
        // compares.
        return slotToPick.first.hashCode() + (slotToPick.second?.hashCode() ?: 0)
    }

}
