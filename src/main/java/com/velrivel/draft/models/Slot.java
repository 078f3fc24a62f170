/*
 * Describes one roster slot: its id, name, color, the position ids it takes, its rank, and two
 * flags for drafting display and scoring. It passes through a Parcel with the fields in a fixed
 * order. Because equality and hash use only the id, hash sets and maps collapse repeated copies of
 * a slot into one entry, which SlotPlan relies on to list each slot once.
 */
package com.velrivel.draft.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A roster slot of a slot plan, e.g. "FLEX" accepting RB, WR and TE. A plan can hold several
 * copies of one slot; copies are equal because identity is the id alone.
 */
public class Slot implements Parcelable {
    private String id;
    private String name;
    private String color;
    private List<String> acceptedPositionIds;
    private int displayRank;
    private boolean showOnDrafting;
    private boolean scoring;

    /**
     * Keeps the given list reference as it is; this constructor makes no copy.
     */
    public Slot(String id, String name, String color, List<String> acceptedPositionIds,
                int displayRank, boolean showOnDrafting, boolean scoring) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.acceptedPositionIds = acceptedPositionIds;
        this.displayRank = displayRank;
        this.showOnDrafting = showOnDrafting;
        this.scoring = scoring;
    }

    protected Slot(Parcel in) {
        id = in.readString();
        name = in.readString();
        color = in.readString();
        // Rebuilt as a new list of strings from the Parcel.
        acceptedPositionIds = in.createStringArrayList();
        displayRank = in.readInt();
        // Booleans travel as one byte each, 1 for true and 0 for false, as writeToParcel writes
        // them.
        showOnDrafting = in.readByte() != 0;
        scoring = in.readByte() != 0;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public List<String> getAcceptedPositionIds() {
        return acceptedPositionIds;
    }

    /**
     * The rank of the slot within its plan; plans are sorted by it.
     */
    public int getDisplayRank() {
        return displayRank;
    }

    public boolean isShowOnDrafting() {
        return showOnDrafting;
    }

    /**
     * False for bench slots, whose picks do not count toward the score.
     */
    public boolean isScoring() {
        return scoring;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Slot slot = (Slot) o;

        // Two slots whose ids are both null count as equal.
        return id != null ? id.equals(slot.id) : slot.id == null;
    }

    @Override
    public int hashCode() {
        // Built from the id alone to stay consistent with equals.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(color);
        dest.writeStringList(acceptedPositionIds);
        // Order here must match Slot(Parcel): three strings, the id list, the rank, then the two
        // flag bytes.
        dest.writeInt(displayRank);
        dest.writeByte((byte) (showOnDrafting ? 1 : 0));
        dest.writeByte((byte) (scoring ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Slot> CREATOR = new Creator<Slot>() {
        @Override
        public Slot createFromParcel(Parcel in) {
            return new Slot(in);
        }

        @Override
        public Slot[] newArray(int size) {
            return new Slot[size];
        }
    };
}
