/*
 * Parcelable carrier for the booking and optional time window that open the mass swap screen. The
 * tapped view goes with it only in memory.
 */
package com.velrivel.draft.ui.swap.mass

import android.os.Parcel
import android.os.Parcelable
import android.view.View

import com.velrivel.draft.models.TimeWindow

/**
 * The booking to swap out across its drafts, handed from the swappable list to the mass swap
 * screen.
 */
class MassSwapInitializationData(
        val swappableBookingItem: SwappableBookingItem,
        val timeWindow: TimeWindow?
) : Parcelable {
    /**
     * The tapped tile, shared with the mass swap header in the transition. It is not parceled, so
     * it is null after unparceling.
     */
    var sharedElement: View? = null

    constructor(swappableBookingItem: SwappableBookingItem, timeWindow: TimeWindow?, sharedElement: View)
            : this(swappableBookingItem, timeWindow) {
        // The view is kept only in this field and is left out of writeToParcel.
        this.sharedElement = sharedElement
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * The item is written without a class header, so CREATOR reads it back through
     * SwappableBookingItem.CREATOR, then the time window.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        swappableBookingItem.writeToParcel(parcel, flags)
        // The write order, item and then window, must match the read order in createFromParcel. A
        // null window is written as null and read back as null.
        parcel.writeParcelable(timeWindow, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MassSwapInitializationData> = object : Parcelable.Creator<MassSwapInitializationData> {
            override fun createFromParcel(parcel: Parcel): MassSwapInitializationData =
                    MassSwapInitializationData(SwappableBookingItem.CREATOR.createFromParcel(parcel),
                            parcel.readParcelable(TimeWindow::class.java.classLoader))

            override fun newArray(size: Int): Array<MassSwapInitializationData?> = arrayOfNulls(size)
        }
    }
}
