/*
 * Groups a count of bookings for one player, event and position with projected points. It
 * implements Parcelable so it can be passed through Android Bundles and Intents.
 */
package com.velrivel.draft.api.responses

import android.os.Parcel
import android.os.Parcelable

import com.velrivel.draft.models.Player

data class GroupedBooking(
        val id: String,
        val count: Int,
        val player: Player,
        val eventId: String,
        val positionId: String,
        val projectedPoints: Float
) : Parcelable {

    /**
     * createFromParcel must read these fields back in exactly this order and with matching types,
     * or every later value shifts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(id)
            writeInt(count)
            writeParcelable(player, flags)
            writeString(eventId)
            writeString(positionId)
            writeFloat(projectedPoints)
        }
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GroupedBooking> {
        override fun createFromParcel(source: Parcel): GroupedBooking {
            // Player is read with GroupedBooking's class loader, so the Player class can be found
            // when unparcelling.
            return GroupedBooking(
                    source.readString(),
                    source.readInt(),
                    source.readParcelable(GroupedBooking::class.java.classLoader),
                    source.readString(),
                    source.readString(),
                    source.readFloat()
            )
        }

        override fun newArray(size: Int): Array<GroupedBooking?> {
            return arrayOfNulls(size)
        }

    }
}
