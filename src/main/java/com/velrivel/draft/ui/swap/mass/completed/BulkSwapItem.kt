/*
 * Bundles the optional teams, player, event, position and time window of one completed bulk swap
 * row, plus three mutable booking references, into a Parcelable value. The parcel constructor
 * reads the fields in exactly the order writeToParcel writes them. Most fields go through
 * writeParcelable, but bulkSwap and groupedBooking use a presence flag followed by the object's
 * own body.
 */
package com.velrivel.draft.ui.swap.mass.completed

import android.os.Parcel
import android.os.Parcelable
import com.velrivel.draft.api.responses.GroupedBooking
import com.velrivel.draft.models.Booking
import com.velrivel.draft.models.BookingEvent
import com.velrivel.draft.models.BulkSwap
import com.velrivel.draft.models.Player
import com.velrivel.draft.models.Position
import com.velrivel.draft.models.Team
import com.velrivel.draft.models.TimeWindow

data class BulkSwapItem(
    val team: Team?,
    val homeTeam: Team?,
    val awayTeam: Team?,
    val player: Player?,
    val event: BookingEvent?,
    val position: Position?,
    val timeWindow: TimeWindow?,
    var bulkSwap: BulkSwap? = null,
    var booking: Booking? = null,
    var groupedBooking: GroupedBooking? = null
) : Parcelable {

    /**
     * Every read must mirror the write order in writeToParcel. Reordering or adding a field on one
     * side only shifts all later reads.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(BulkSwapItem::class.java.classLoader),
        parcel.readParcelable(BulkSwapItem::class.java.classLoader),
        parcel.readParcelable(BulkSwapItem::class.java.classLoader),
        parcel.readParcelable(BulkSwapItem::class.java.classLoader),
        parcel.readParcelable(BulkSwapItem::class.java.classLoader),
        parcel.readParcelable(BulkSwapItem::class.java.classLoader),
        parcel.readParcelable(BulkSwapItem::class.java.classLoader),
        parcel.readInt().let { exists ->
            if (exists != 0) {
                // The body was written without a class name, so after a nonzero flag it is read
                // directly through BulkSwap.CREATOR rather than readParcelable.
                BulkSwap.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
        },
        parcel.readParcelable(BulkSwapItem::class.java.classLoader),
        parcel.readInt().let { exists ->
            if (exists != 0) {
                GroupedBooking.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(team, flags)
        parcel.writeParcelable(homeTeam, flags)
        parcel.writeParcelable(awayTeam, flags)
        parcel.writeParcelable(player, flags)
        parcel.writeParcelable(event, flags)
        parcel.writeParcelable(position, flags)
        parcel.writeParcelable(timeWindow, flags)
        // Writes 1 and then the body when bulkSwap is present, otherwise 0. The constructor checks
        // this flag before reading.
        bulkSwap?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeParcelable(booking, flags)
        // Uses the same flag-then-body scheme as bulkSwap, matched by the final read in the
        // constructor.
        groupedBooking?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when rebuilding instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<BulkSwapItem> {
        override fun createFromParcel(parcel: Parcel): BulkSwapItem {
            return BulkSwapItem(parcel)
        }

        override fun newArray(size: Int): Array<BulkSwapItem?> {
            return arrayOfNulls(size)
        }
    }
}
