/*
 * Holds one ownership-table row as display-ready strings plus an optional slot and a header flag,
 * and lets it travel through an Android Parcel. writeToParcel and Creator.createFromParcel must
 * handle the fields in the same order: four strings, the slot, the header flag, then bookingId.
 * createRowLabel builds the header row that labels a slot's group.
 */
package com.velrivel.draft.ui.home.bestballownership.overall

import android.os.Parcel
import android.os.Parcelable

import com.velrivel.draft.models.Slot

data class OwnershipTableItem(val name: String,
                              val total: String,
                              val percentage: String,
                              val entryFees: String,
                              val slot: Slot?,
                              val isHeader: Boolean,
                              val bookingId: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(total)
        parcel.writeString(percentage)
        parcel.writeString(entryFees)
        parcel.writeParcelable(slot, flags)
        // The Boolean is stored as 1 or 0, and Creator turns it back with a nonzero test.
        parcel.writeInt(if (isHeader) 1 else 0)
        parcel.writeString(bookingId)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OwnershipTableItem> = Creator()

        /**
         * Builds a header row with the fixed column labels, an empty bookingId and isHeader set to
         * true; createRowLabel(null) yields the name "PLAYER".
         */
        fun createRowLabel(slot: Slot?): OwnershipTableItem {
            val name = slot?.let { it.name  } ?: "PLAYER"
            return OwnershipTableItem(name, "TOT", "PCT", "EF", slot, true, "")
        }
    }

    class Creator : Parcelable.Creator<OwnershipTableItem> {
        override fun createFromParcel(parcel: Parcel): OwnershipTableItem {
            // The reads mirror the write order exactly, and each !! relies on the string having
            // been written non-null, which the non-null fields guarantee.
            return OwnershipTableItem(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readParcelable(OwnershipTableItem::class.java.classLoader),
                    parcel.readInt() != 0,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<OwnershipTableItem?> {
            return arrayOfNulls(size)
        }
    }


}
