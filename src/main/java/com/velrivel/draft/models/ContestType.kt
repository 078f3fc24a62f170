/*
 * Describes a contest format (slot plan, salary cap, pick and bid timers, draft style, sport,
 * employee flag) and derives format flags from its style. Each nullable timer is parceled as a
 * presence int of 1 or 0, followed by its value only when it is present. createFromParcel reads
 * those values in the same order. The style travels as its enum name and is restored with valueOf.
 */
package com.velrivel.draft.models

import android.os.Parcel
import android.os.Parcelable

class ContestType(var id: String,
                  var slotPlanId: String,
                  var salaryCapAmount: Int,
                  var secondsPerPick: Int?,
                  var secondsPerBid: Int?,
                  var style: DraftStyle,
                  var sportId: String?,
                  var employee: Boolean) : Parcelable {

    // Helper Methods
    val isDreamTeam: Boolean get() {
        return style === DraftStyle.DREAM_TEAM
    }

    val isBestBall: Boolean get() {
        return style === DraftStyle.SERIES_LONG || style === DraftStyle.SERIES_SHORT
    }

    val isNonBulkEnterFormat: Boolean get() {
        // Any style other than DRAFT, SERIES_LONG or SERIES_SHORT gives true; for example,
        // DREAM_TEAM gives true.
        return !isBestBall && style !== DraftStyle.DRAFT
    }

    /**
     * The spaces on both sides let the text be placed between words; it is empty for styles that
     * are not best ball.
     */
    val bestBallText: String
        get() = if (!isBestBall) {
            ""
        } else if (style === DraftStyle.SERIES_SHORT) {
            " Fast "
        } else {
            " Slow "
        }


    // Parcelable
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(this.slotPlanId)
        dest.writeInt(this.salaryCapAmount)
        if (this.secondsPerPick != null) {
            dest.writeInt(1)
            dest.writeInt(this.secondsPerPick!!)
        } else {
            dest.writeInt(0)
        }
        if (this.secondsPerBid != null) {
            dest.writeInt(1)
            dest.writeInt(this.secondsPerBid!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(this.style!!.name)
        dest.writeString(this.sportId)
        dest.writeInt(if (this.employee) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ContestType> {
        override fun createFromParcel(source: Parcel): ContestType {
            val id = source.readString()
            val slotPlanId = source.readString()
            val salaryCapAmount = source.readInt()
            // For example, 30 seconds per pick is written as 1 then 30, but null is written as a
            // single 0, so the value int is read only after a nonzero flag.
            val secondsPerPick = if (source.readInt() != 0) source.readInt() else null
            val secondsPerBid = if (source.readInt() != 0) source.readInt() else null
            // valueOf throws IllegalArgumentException if the stored name matches no DraftStyle
            // constant.
            val style = DraftStyle.valueOf(source.readString())
            val sportId = source.readString()
            // Any nonzero int restores employee as true.
            val employee = source.readInt() != 0
            return ContestType(id, slotPlanId, salaryCapAmount, secondsPerPick, secondsPerBid, style, sportId, employee)
        }

        override fun newArray(size: Int): Array<ContestType?> {
            return arrayOfNulls(size)
        }
    }
}
