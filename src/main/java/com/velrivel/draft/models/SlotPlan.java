/*
 * Holds a plan's id, description, slot list, scoring type ids and whether slot limits apply, and
 * passes them through a Parcel. getIterableSlots derives the distinct, drafting-visible slots from
 * the full list on each call. Slots are written with writeTypedList and read back through
 * Slot.CREATOR, so Slot's parcel format is part of this one.
 */
package com.velrivel.draft.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A roster layout: its slots in rank order (one entry per roster spot, so a slot may repeat) and
 * the scoring types it is scored by.
 */
public class SlotPlan implements Parcelable {
    private String id;
    private String description;
    private List<Slot> slots;
    private List<String> scoringTypeIds;
    private boolean slotLimits;

    public SlotPlan(String id, String description, List<Slot> slots, List<String> scoringTypeIds,
                    boolean slotLimits) {
        this.id = id;
        this.description = description;
        this.slots = slots;
        this.scoringTypeIds = scoringTypeIds;
        this.slotLimits = slotLimits;
    }

    protected SlotPlan(Parcel in) {
        id = in.readString();
        description = in.readString();
        // Each slot is rebuilt through Slot.CREATOR, matching writeTypedList in writeToParcel.
        slots = in.createTypedArrayList(Slot.CREATOR);
        scoringTypeIds = in.createStringArrayList();
        slotLimits = in.readByte() != 0;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public List<Slot> getSlots() {
        return slots;
    }

    /**
     * Each position slot once, in plan order: slots [A, B, B, C] give [A, B, C]. Slots not shown on
     * drafting (flex and bench, which take several positions) are left out.
     */
    public List<Slot> getIterableSlots() {
        // A new list on each call, so callers may change it without touching the plan; a null slot
        // list gives an empty result.
        List<Slot> result = new ArrayList<>();
        if (slots != null) {
            Set<String> seen = new HashSet<>();
            for (Slot slot : slots) {
                // Visibility is checked first, so a hidden slot never marks its id as seen;
                // Set.add returns false for an id already added, which skips later copies while
                // the first copy keeps its place.
                if (slot.isShowOnDrafting() && seen.add(slot.getId())) {
                    result.add(slot);
                }
            }
        }
        return result;
    }

    public List<String> getScoringTypeIds() {
        return scoringTypeIds;
    }

    /**
     * Whether the user may set per-slot limits for this plan.
     */
    public boolean hasSlotLimits() {
        return slotLimits;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(description);
        dest.writeTypedList(slots);
        dest.writeStringList(scoringTypeIds);
        // The flag goes last, after the lists, matching the read order in SlotPlan(Parcel).
        dest.writeByte((byte) (slotLimits ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SlotPlan> CREATOR = new Creator<SlotPlan>() {
        @Override
        public SlotPlan createFromParcel(Parcel in) {
            return new SlotPlan(in);
        }

        @Override
        public SlotPlan[] newArray(int size) {
            return new SlotPlan[size];
        }
    };
}
