/*
 * Wraps a Pick for recap lists. Item identity compares pick ids, content equality compares Pick
 * hash codes, and natural ordering follows ascending pickNumber.
 */
package com.velrivel.draft.models

import com.velrivel.draft.support.ItemSame

data class DraftingRecapDataItem(val pick: Pick): ItemSame<DraftingRecapDataItem>, Comparable<DraftingRecapDataItem> {

    override fun sameAs(same: DraftingRecapDataItem): Boolean = this == same

    /**
     * Two items with the same pick id still count as changed content when their Pick hash codes
     * differ.
     */
    override fun contentsSameAs(same: DraftingRecapDataItem): Boolean = hashCode() == same.hashCode()

    override fun compareTo(other: DraftingRecapDataItem): Int = pick.pickNumber.compareTo(other.pick.pickNumber)

    override fun equals(other: Any?): Boolean {
        return if(other is DraftingRecapDataItem){
            pick.id == other.pick.id
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return pick.hashCode()
    }
}
