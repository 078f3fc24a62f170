/*
 * Holds one pick in a lineup: the booking it refers to, the slot it fills and the points it has
 * scored. Lineup and DreamTeamContest.Entry add these points together for a total. It is passed
 * through a Parcel in the order id, bookingId, slotId, points.
 */
package com.velrivel.draft.models

import android.os.Parcel
import android.os.Parcelable

class LineupPlayer : Parcelable {

    var id: String? = null
    var bookingId: String? = null
    var slotId: String? = null
    var points: Float = 0.0f

    constructor()

    /**
     * Copies only the booking's id; id stays null and points stays 0 until set later.
     */
    constructor(booking: Booking, slotId: String) : this() {
        this.bookingId = booking.id
        this.slotId = slotId
    }

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        bookingId = parcel.readString()
        slotId = parcel.readString()
        points = parcel.readFloat()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(bookingId)
        dest.writeString(slotId)
        dest.writeFloat(points)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LineupPlayer> {
        override fun createFromParcel(parcel: Parcel): LineupPlayer {
            return LineupPlayer(parcel)
        }

        override fun newArray(size: Int): Array<LineupPlayer?> {
            return arrayOfNulls(size)
        }
    }
}
