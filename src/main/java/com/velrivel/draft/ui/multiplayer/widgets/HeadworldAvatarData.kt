/*
 * Builds one item for each slot-to-pick pair, keeping the input order, and holds the items
 * together as one value.
 */
package com.velrivel.draft.ui.multiplayer.widgets

import com.velrivel.draft.models.Pick
import com.velrivel.draft.models.Slot

data class HeadworldAvatarData(val items: List<HeadworldAvatarItemData>) {

    companion object {

        fun getHeadworldAvatarData(slots: List<Pair<Slot, Pick?>>): HeadworldAvatarData {
            // An empty slot list gives an empty item list.
            val items = slots.map { it -> HeadworldAvatarItemData(it) }
            return HeadworldAvatarData(items)
        }

    }

}
