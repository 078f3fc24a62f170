/*
 * Lets the two slot maps travel through an Android Parcel. writeToParcel writes each map as a
 * count followed by key and value pairs, plans before slots. Creator reads them back in exactly
 * that order into maps that keep insertion order.
 */
package com.velrivel.draft.support.stores

import android.os.Parcel
import android.os.Parcelable
import com.velrivel.draft.models.Slot
import com.velrivel.draft.models.SlotPlan
import java.util.LinkedHashMap

data class SlotPlansStoreModel(val slotPlans: Map<String, SlotPlan>, val slots: Map<String, Slot>) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // slot plans
        parcel.writeInt(slotPlans.size)
        for ((key, value) in slotPlans) {
            parcel.writeString(key)
            // Plans are written bare with SlotPlan's own writer, so reading must use
            // SlotPlan.CREATOR. Slots go through writeParcelable, which also records the class
            // name for readParcelable.
            value.writeToParcel(parcel, 0)
        }

        // slots
        parcel.writeInt(slots.size)
        for ((key, value) in slots) {
            parcel.writeString(key)
            parcel.writeParcelable(value, i)
        }
    }

    class Creator : Parcelable.Creator<SlotPlansStoreModel> {
        override fun createFromParcel(parcel: Parcel): SlotPlansStoreModel? {
            // slot plans
            val planSize = parcel.readInt()
            val plans = LinkedHashMap<String, SlotPlan>(planSize)
            var i = planSize
            // The loop counts down to zero, so a count of 0 yields an empty map.
            while (i != 0) {
                plans[parcel.readString()] = SlotPlan.CREATOR.createFromParcel(parcel)
                i--
            }
            // slots
            val slotSize = parcel.readInt()
            val slots = LinkedHashMap<String, Slot>(slotSize)
            var j = slotSize
            while (j != 0) {
                slots[parcel.readString()] = parcel.readParcelable(SlotPlansStoreModel::class.java.classLoader)
                j--
            }
            return SlotPlansStoreModel(plans, slots)
        }

        override fun newArray(i: Int): Array<SlotPlansStoreModel?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SlotPlansStoreModel> = Creator()
    }
}
