/*
 * Carries the swapped-out and swapped-in items for the summary details screen, parceled by
 * delegating to each BulkSwapItem in a fixed order, while the two transition views stay in memory
 * only.
 */
package com.velrivel.draft.ui.swap.mass.completed

import android.os.Parcel
import android.os.Parcelable
import android.view.View

data class MassSwapSummaryDetailsData(
  val swappedOut: BulkSwapItem,
  val swappedIn: BulkSwapItem
) : Parcelable {
  // Transition views; neither parceled nor part of equality.
  var sharedElementOut: View? = null
  var sharedElementIn: View? = null

  /**
   * Used when the caller has views for a shared-element transition; a copy rebuilt from a parcel
   * has both view fields null.
   */
  constructor(
    swappedOut: BulkSwapItem,
    swappedIn: BulkSwapItem,
    sharedElementOut: View,
    sharedElementIn: View
  ) : this(swappedOut, swappedIn) {
    this.sharedElementIn = sharedElementIn
    this.sharedElementOut = sharedElementOut
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    swappedOut.writeToParcel(parcel, 0)
    swappedIn.writeToParcel(parcel, 0)
  }

  class Creator : Parcelable.Creator<MassSwapSummaryDetailsData> {
    override fun createFromParcel(parcel: Parcel): MassSwapSummaryDetailsData {
      // Reads must follow the order used by writeToParcel: swapped-out first, then swapped-in.
      return MassSwapSummaryDetailsData(
          BulkSwapItem.CREATOR.createFromParcel(parcel) as BulkSwapItem,
          BulkSwapItem.CREATOR.createFromParcel(parcel) as BulkSwapItem
      )
    }

    override fun newArray(size: Int): Array<MassSwapSummaryDetailsData?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    /**
     * JvmField exposes CREATOR as a static field, which Android looks up by name when unparceling.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<MassSwapSummaryDetailsData> = Creator()
  }
}
