/*
 * Holds one time window's details, filled by Gson from JSON and passed between Android components
 * as a Parcelable. The header field comes from the header_text key. The parcel constructor reads
 * fields in the same order that writeToParcel writes them, which differs from declaration order,
 * so any added field must go at the same position in both. Identity rests on id alone.
 */
package com.velrivel.draft.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

class TimeWindow() : Parcelable {
    var id: String = ""
    var startTime: Date? = Date()
    var name: String? = ""
    var description: String? = ""
    var rank: Int? = 0
    @SerializedName("header_text")
    var header: String? = ""
    var isRandom: Boolean? = false
    var gamesCount: Int? = 0
    var gameText: String? = ""
    var sportId: String? = ""
    var maxParticipants: Int? = 0
    var minParticipants: Int? = 0
    var slateId: String? = ""
    var contestTypes: List<ContestType>? = emptyList()
    var showTimerAt: ParcelableDate? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readString() ?: ""
        val parceledDate = parcel.readLong()
        // A null startTime is written as -1 and comes back as null.
        startTime = if (parceledDate == -1L) null else Date(parceledDate)
        name = parcel.readString()
        description = parcel.readString()
        header = parcel.readString()
        // Null flags and counts are written as false or 0, so they never come back as null.
        isRandom = parcel.readByte().toInt() != 0
        gamesCount = parcel.readInt()
        gameText = parcel.readString()
        sportId = parcel.readString()
        maxParticipants = parcel.readInt()
        minParticipants = parcel.readInt()
        // rank is read after minParticipants to match where writeToParcel puts it.
        rank = parcel.readInt()
        // readList adds to the given list, so it needs a mutable one
        val parceledContestTypes = ArrayList<ContestType>()
        parcel.readList(parceledContestTypes as MutableList<Any?>, ContestType::class.java.classLoader)
        contestTypes = parceledContestTypes
        slateId = parcel.readString()
        showTimerAt = parcel.readParcelable(ParcelableDate::class.java.classLoader)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means a subclass instance never equals a TimeWindow.
        if (javaClass != other?.javaClass) return false

        other as TimeWindow

        // Only id decides equality, so windows with the same id but different other fields are
        // equal, and hashCode also uses only id.
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeLong(startTime?.time ?: -1)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(header)
        dest.writeByte((if (isRandom == true) 1 else 0).toByte())
        dest.writeInt(gamesCount ?: 0)
        dest.writeString(gameText)
        dest.writeString(sportId)
        dest.writeInt(maxParticipants ?: 0)
        dest.writeInt(minParticipants ?: 0)
        dest.writeInt(rank ?: 0)
        // A null list is written with a negative length that readList skips, so it comes back as
        // an empty list.
        dest.writeList(contestTypes)
        dest.writeString(slateId)
        dest.writeParcelable(showTimerAt, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TimeWindow> {
        override fun createFromParcel(source: Parcel): TimeWindow {
            return TimeWindow(source)
        }

        override fun newArray(size: Int): Array<TimeWindow?> {
            return arrayOfNulls(size)
        }
    }


}
