/*
 * Carries a booking's identifiers and draft count between Android components as a Parcelable, with
 * value equality over all five fields. The creator reads the fields back in exactly the order
 * writeToParcel writes them, and only draftId may be null in transit.
 */
package com.velrivel.draft.models

import android.os.Parcel
import android.os.Parcelable

data class SwappableBooking(val bookingId: String, val timeWindowId: String,
                            val draftCount: Int, val draftId: String?,
        val slotId: String) : Parcelable {

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<SwappableBooking> {

            override fun createFromParcel(`in`: Parcel): SwappableBooking {
                // Reads must follow the write order below, and any non-null field found null in
                // the parcel throws here through !!.
                return SwappableBooking(`in`.readString()!!, `in`.readString()!!, `in`.readInt(),
                        `in`.readString(), `in`.readString()!!)
            }

            override fun newArray(size: Int): Array<SwappableBooking?> {

                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(bookingId)
        writeString(timeWindowId)
        writeInt(draftCount)
        writeString(draftId)
        writeString(slotId)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        return other is SwappableBooking
                && bookingId == other.bookingId
                && draftCount == other.draftCount
                && draftId == other.draftId
                && timeWindowId == other.timeWindowId
                && slotId == other.slotId
    }

    /**
     * Sums the hashes of only three of the fields that equals compares, so equal objects still
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = bookingId.hashCode()
        result += draftCount
        result += draftId?.hashCode() ?: 0
        return result
    }

    override fun toString(): String {
        return "SwappableBooking(bookingId=$bookingId, timeWindowId=$timeWindowId, draftCount=$draftCount, draftId=$draftId, slotId=$slotId)"
    }
}
