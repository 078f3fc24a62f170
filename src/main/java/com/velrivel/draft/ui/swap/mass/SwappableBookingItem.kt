/*
 * Wraps a SwappableBooking together with the optional booking, teams, player, event and position
 * needed to display it, and makes the bundle parcelable. Identity rests on swappableBooking alone:
 * equals and hashCode ignore every other field, and sameAs and contentsSameAs both reduce to that
 * comparison. The write order in writeToParcel must match the read order in CREATOR.
 */
package com.velrivel.draft.ui.swap.mass

import android.os.Parcel
import android.os.Parcelable

import com.velrivel.draft.models.Booking
import com.velrivel.draft.models.BookingEvent
import com.velrivel.draft.models.Player
import com.velrivel.draft.models.Position
import com.velrivel.draft.models.SwappableBooking
import com.velrivel.draft.models.Team
import com.velrivel.draft.support.ItemSame

data class SwappableBookingItem(
        val swappableBooking: SwappableBooking,
        val booking: Booking?,
        val team: Team?,
        val homeTeam: Team?,
        val awayTeam: Team?,
        val player: Player?,
        val event: BookingEvent?,
        val position: Position?) : ItemSame<SwappableBookingItem>, Parcelable {
    /**
     * Two items with equal swappableBooking values are equal even when their booking, teams,
     * player, event or position differ.
     */
    override fun equals(other: Any?): Boolean {
        return other is SwappableBookingItem && swappableBooking == other.swappableBooking
    }

    override fun hashCode(): Int {
        return swappableBooking.hashCode()
    }

    override fun sameAs(same: SwappableBookingItem): Boolean {
        return this == same
    }

    override fun contentsSameAs(same: SwappableBookingItem): Boolean {
        // Since hashCode comes only from swappableBooking, a change in any of the other fields is
        // not seen as a content change.
        return hashCode() == same.hashCode()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // swappableBooking is written inline without a type header, so createFromParcel must read
        // it first through SwappableBooking.CREATOR; the seven nullable fields follow in a fixed
        // order.
        swappableBooking.writeToParcel(parcel, 0)
        writeParcelable(booking, flags)
        writeParcelable(team, flags)
        writeParcelable(homeTeam, flags)
        writeParcelable(awayTeam, flags)
        writeParcelable(player, flags)
        writeParcelable(event, flags)
        writeParcelable(position, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SwappableBookingItem> {
            override fun createFromParcel(source: Parcel) = with(source) {
                // Reads fields in the same order they were written: swappableBooking, booking,
                // team, homeTeam, awayTeam, player, event, position, with this class's loader
                // resolving each nested Parcelable.
                SwappableBookingItem(
                    SwappableBooking.CREATOR.createFromParcel(source),
                    readParcelable(SwappableBookingItem::class.java.classLoader),
                    readParcelable(SwappableBookingItem::class.java.classLoader),
                    readParcelable(SwappableBookingItem::class.java.classLoader),
                    readParcelable(SwappableBookingItem::class.java.classLoader),
                    readParcelable(SwappableBookingItem::class.java.classLoader),
                    readParcelable(SwappableBookingItem::class.java.classLoader),
                    readParcelable(SwappableBookingItem::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<SwappableBookingItem?> = arrayOfNulls(size)
        }
    }
}
