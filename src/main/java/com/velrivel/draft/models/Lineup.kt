/*
 * Describes a saved lineup: its picks, the booking ids it uses, the time window it belongs to, its
 * edit time and its entry totals. It can be built empty, from picks plus a time window, or from a
 * Parcel. The Parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.velrivel.draft.models

import android.os.Parcel
import android.os.Parcelable

class Lineup : Parcelable {

    var id: String? = null
    var timeWindowId: String? = null
    var name: String? = null
    var bookingIds: ArrayList<String> = arrayListOf()
    var lineupPicks: List<LineupPlayer> = ArrayList()
    var lastEditedAt: ParcelableDate? = null
    var entryCount: Int? = null
    var totalEntryCost: Double? = null

    constructor()

    /**
     * Builds an unsaved lineup, so id, lastEditedAt and the entry totals stay null.
     */
    constructor(players: List<LineupPlayer>, timeWindowId: String) : this() {
        this.lineupPicks = players
        this.timeWindowId = timeWindowId
    }

    /**
     * bookingIds comes last in the Parcel even though it is declared earlier, and missing lists
     * become empty ones.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        timeWindowId = parcel.readString()
        lineupPicks = parcel.createTypedArrayList(LineupPlayer.CREATOR) ?: listOf()
        lastEditedAt = parcel.readParcelable(ParcelableDate::class.java.classLoader)
        entryCount = parcel.readInt()
        totalEntryCost = parcel.readDouble()
        bookingIds = parcel.createStringArrayList() ?: arrayListOf()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(timeWindowId)
        dest.writeTypedList(lineupPicks)
        dest.writeParcelable(lastEditedAt, flags)
        // A null entryCount or totalEntryCost is written as 0, so after a round trip it reads back
        // as 0, not null.
        dest.writeInt(entryCount ?: 0)
        dest.writeDouble(totalEntryCost ?: 0.0)
        dest.writeStringList(bookingIds)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Lineup> {
        override fun createFromParcel(parcel: Parcel): Lineup {
            return Lineup(parcel)
        }

        override fun newArray(size: Int): Array<Lineup?> {
            return arrayOfNulls(size)
        }
    }
}
