/*
 * Links an offer id to the id of the promotion it belongs to and lets the pair travel between
 * Android components as a Parcelable. Both ids are written as strings and read back in the same
 * order, id first.
 */
package com.velrivel.draft.models

import android.os.Parcel
import android.os.Parcelable

data class PromotionOffer(val id: String,
                          val promotion_id: String): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.let {
            it.writeString(id)
            it.writeString(promotion_id)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromotionOffer> = object : Parcelable.Creator<PromotionOffer> {
            // Reads in the order writeToParcel wrote: id first, then promotion_id.
            override fun createFromParcel(source: Parcel): PromotionOffer = source.let {
                PromotionOffer(
                        id = it.readString(),
                        promotion_id = it.readString())
            }

            override fun newArray(size: Int): Array<PromotionOffer?> {
                return arrayOfNulls<PromotionOffer>(size)
            }
        }
    }
}
