/*
 * Holds the lobby filter's two ranges, contest size and entry cost, as four mutable ints that can
 * be copied, compared with the defaults, and sent through a Parcel. Equality and hashing both use
 * all four fields, and that is what lets hasChanges compare against a freshly defaulted instance.
 * writeToParcel and CREATOR must keep the same field order: min size, max size, min cost, max
 * cost.
 */
package com.velrivel.draft.ui.lobby.filter

import android.os.Parcel
import android.os.Parcelable

class FilterOptionsState(
        var minContestSize: Int = 2,
        var maxContestSize: Int = 13,
        var minEntryCost: Int = 0,
        var maxEntryCost: Int = 1000) : Parcelable {

    /**
     * Starts from the defaults and then overwrites every field, so later edits to the copy leave
     * other unchanged.
     */
    constructor(other: FilterOptionsState) : this() {
        this.minContestSize = other.minContestSize
        this.maxContestSize = other.maxContestSize
        this.minEntryCost = other.minEntryCost
        this.maxEntryCost = other.maxEntryCost
    }

    fun hasChanges(): Boolean {
        // True when any field differs from the defaults (2, 13, 0, 1000). For example,
        // maxEntryCost 275 with the other fields at their defaults gives true.
        return FilterOptionsState() != this
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means an instance of a subclass is never equal to a plain
        // FilterOptionsState.
        if (javaClass != other?.javaClass) return false

        other as FilterOptionsState

        if (minContestSize != other.minContestSize) return false
        if (maxContestSize != other.maxContestSize) return false
        if (minEntryCost != other.minEntryCost) return false
        if (maxEntryCost != other.maxEntryCost) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the fields with a multiplier of 31, using the same four fields as equals so
        // equal states hash equally.
        var result = minContestSize
        result = 31 * result + maxContestSize
        result = 31 * result + minEntryCost
        result = 31 * result + maxEntryCost
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(minContestSize)
        parcel.writeInt(maxContestSize)
        parcel.writeInt(minEntryCost)
        parcel.writeInt(maxEntryCost)
    }

    companion object {

        /**
         * The first and last entries of each array match the default min and max: 2 and 13 for
         * contest size, 0 and 1000 for entry cost.
         */
        val contestSizeAmounts = intArrayOf(2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13)
        val entryAmounts = intArrayOf(0, 3, 5, 10, 20, 50, 100, 275, 1000)

        @JvmField
        val CREATOR: Parcelable.Creator<FilterOptionsState> = object : Parcelable.Creator<FilterOptionsState> {
            override fun createFromParcel(source: Parcel): FilterOptionsState {
                // Reads follow the exact order writeToParcel wrote; swapping any two reads would
                // put values into the wrong fields.
                val mMinContestSize = source.readInt()
                val mMaxContestSize = source.readInt()
                val mMinEntryCost = source.readInt()
                val mMaxEntryCost = source.readInt()
                return FilterOptionsState(mMinContestSize, mMaxContestSize, mMinEntryCost, mMaxEntryCost)
            }

            override fun newArray(size: Int): Array<FilterOptionsState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
