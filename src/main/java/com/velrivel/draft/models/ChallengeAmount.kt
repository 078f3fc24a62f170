/*
 * Holds a challenge's id, entry cost, prize and participant count, with value equality and Android
 * Parcel support. writeToParcel writes the fields as string, double, double, int, and the
 * protected Parcel constructor reads them back in that same order. CREATOR rebuilds instances
 * through that constructor, so any new field must be added at the same position in both places.
 */
package com.velrivel.draft.models

import android.os.Parcel
import android.os.Parcelable

open class ChallengeAmount : Parcelable {
    var id: String = ""
    var entryCost: Double = 0.toDouble()
    var prize: Double = 0.toDouble()
    var participants: Int = 0

    constructor() {}

    protected constructor(`in`: Parcel) {
        // A null string read from the parcel becomes an empty id, so id is never null after
        // unparceling.
        id = `in`.readString() ?: ""
        entryCost = `in`.readDouble()
        prize = `in`.readDouble()
        participants = `in`.readInt()
    }


    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        // Comparing javaClass means a subclass instance never equals a plain ChallengeAmount, even
        // with identical fields.
        if (o == null || javaClass != o.javaClass) return false

        val that = o as ChallengeAmount?

        if (java.lang.Double.compare(that!!.entryCost, entryCost) != 0) return false
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which agrees
        // with the doubleToLongBits values used in hashCode.
        if (java.lang.Double.compare(that.prize, prize) != 0) return false
        if (participants != that.participants) return false
        return id == that.id
    }

    override fun hashCode(): Int {
        var result: Int
        var temp: Long
        result = id.hashCode()
        temp = java.lang.Double.doubleToLongBits(entryCost)
        // The 64-bit pattern is folded to 32 bits by xoring its high and low halves.
        result = 31 * result + (temp xor temp.ushr(32)).toInt()
        temp = java.lang.Double.doubleToLongBits(prize)
        result = 31 * result + (temp xor temp.ushr(32)).toInt()
        result = 31 * result + participants
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeDouble(entryCost)
        dest.writeDouble(prize)
        dest.writeInt(participants)
    }

    companion object CREATOR : Parcelable.Creator<ChallengeAmount> {
        override fun createFromParcel(parcel: Parcel): ChallengeAmount {
            return ChallengeAmount(parcel)
        }

        override fun newArray(size: Int): Array<ChallengeAmount?> {
            return arrayOfNulls(size)
        }
    }

}
