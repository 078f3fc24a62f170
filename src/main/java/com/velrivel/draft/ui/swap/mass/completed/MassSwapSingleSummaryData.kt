/*
 * Wraps one BulkSwapItem for a single-swap summary and can also carry a view for a shared-element
 * transition.
 */
package com.velrivel.draft.ui.swap.mass.completed

import android.os.Parcel
import android.os.Parcelable
import android.view.View

data class MassSwapSingleSummaryData(
        val bulkSwapItem: BulkSwapItem
) : Parcelable {
    /**
     * Declared outside the primary constructor, so it is left out of equals, hashCode, toString
     * and copy, and it is never written to the parcel; an instance rebuilt from a parcel always
     * has it null.
     */
    var sharedElement: View? = null

    constructor(bulkSwapItem: BulkSwapItem, sharedElement: View) : this(bulkSwapItem) {
        this.sharedElement = sharedElement
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        bulkSwapItem.writeToParcel(parcel, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MassSwapSingleSummaryData> = object : Parcelable.Creator<MassSwapSingleSummaryData> {
            override fun newArray(size: Int): Array<MassSwapSingleSummaryData?> = arrayOfNulls(size)

            override fun createFromParcel(parcel: Parcel): MassSwapSingleSummaryData? {
                // Reads back exactly what writeToParcel wrote, which is the BulkSwapItem and
                // nothing else.
                val bulkSwapItem: BulkSwapItem = BulkSwapItem.CREATOR.createFromParcel(parcel) as BulkSwapItem
                return MassSwapSingleSummaryData(bulkSwapItem)
            }
        }
    }

}
