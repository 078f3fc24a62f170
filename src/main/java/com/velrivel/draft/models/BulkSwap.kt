/*
 * Carries one bulk swap record, made of the ids of the swap, booking and time window plus a count,
 * between Android components as a Parcelable.
 */
package com.velrivel.draft.models

import android.os.Parcel
import android.os.Parcelable

data class BulkSwap(
        val id: String,
        val bookingId: String,
        val timeWindowId: String,
        val count: Int
    ) : Parcelable {

    override fun describeContents() = 0

    /**
     * The field order written here must match the read order in createFromParcel exactly: id,
     * bookingId, timeWindowId, count.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(bookingId)
        dest.writeString(timeWindowId)
        dest.writeInt(count)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BulkSwap> = object : Parcelable.Creator<BulkSwap> {
            override fun createFromParcel(source: Parcel) = BulkSwap(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt())

            override fun newArray(size: Int): Array<BulkSwap?> = arrayOfNulls(size)
        }
    }
}
