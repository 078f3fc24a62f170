/*
 * Parcelable holder of a participant count, an enabled flag and a list of id strings. The Parcel
 * constructor reads the fields in the exact order writeToParcel writes them, so the two methods
 * must change together.
 */
package com.velrivel.draft.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AvailableAmount implements Parcelable {

    private int participants;
    private boolean enabled;
    private List<String> randomAmountIds;

    protected AvailableAmount(Parcel in) {
        participants = in.readInt();
        // The boolean travels as one byte: 1 for true and 0 for false. Any nonzero byte reads back
        // as true.
        enabled = in.readByte() != 0;
        // A null list written by writeStringList comes back as null here, not as an empty list.
        randomAmountIds = in.createStringArrayList();
    }

    /**
     * Leaves participants at 0, enabled false and randomAmountIds null.
     */
    public AvailableAmount() {
    }

    public int getParticipants() {
        return participants;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public List<String> getRandomAmountIds() {
        return randomAmountIds;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(participants);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeStringList(randomAmountIds);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AvailableAmount> CREATOR = new Creator<AvailableAmount>() {
        @Override
        public AvailableAmount createFromParcel(Parcel in) {
            return new AvailableAmount(in);
        }

        @Override
        public AvailableAmount[] newArray(int size) {
            return new AvailableAmount[size];
        }
    };
}
