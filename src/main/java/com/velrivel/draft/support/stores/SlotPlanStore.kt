/*
 * A process-wide lookup of slot plans and slots by id. It is filled from a SlotPlansStoreModel in
 * one call or replaced one map at a time. The maps are held by reference as given, and both start
 * empty.
 */
package com.velrivel.draft.support.stores

import com.velrivel.draft.models.Slot
import com.velrivel.draft.models.SlotPlan

object SlotPlanStore {
    private var slotPlans: Map<String, SlotPlan> = HashMap()
    private var slotMap: Map<String, Slot> = HashMap()

    fun init(model: SlotPlansStoreModel) {
        slotPlans = model.slotPlans
        slotMap = model.slots
    }

    fun hasSlotPlans(): Boolean {
        return !slotPlans.isEmpty()
    }

    fun setSlotPlansMap(slotPlans: Map<String, SlotPlan>) {
        this.slotPlans = slotPlans
    }

    fun getSlotPlans(): Map<String, SlotPlan> {
        return slotPlans
    }

    fun getSlotsMap(): Map<String, Slot> {
        return slotMap
    }

    /**
     * A null id returns null, because every key is a non-null String.
     */
    fun getSlotPlanById(slotPlanId: String?): SlotPlan? {
        return slotPlans[slotPlanId]
    }

    fun setSlotMap(slotMap: Map<String, Slot>) {
        this.slotMap = slotMap
    }

    fun getSlotById(slotId: String): Slot? {
        return slotMap[slotId]
    }
}
