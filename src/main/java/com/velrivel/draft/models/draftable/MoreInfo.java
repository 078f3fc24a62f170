/*
 * Carries summary values about results and contests (last result id, unviewed result count and a
 * live-contest flag) and passes them between Android components as a Parcel. equals and hashCode
 * use these same three values, so hasSeriesDrafts plays no part in comparison.
 */
package com.velrivel.draft.models.draftable;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class MoreInfo implements Parcelable {

    private String lastResultId;
    private int unviewedResultCount;
    private boolean hasLiveContests;
    private boolean hasSeriesDrafts;

    public MoreInfo() { }

    /**
     * The other fields keep Java defaults: a zero count and false flags.
     */
    public MoreInfo(String resultId) {
        this.lastResultId = resultId;
    }

    /**
     * Reads in the same order writeToParcel writes: a string, an int, then one byte, where any
     * nonzero value means true.
     */
    protected MoreInfo(Parcel in) {
        lastResultId = in.readString();
        unviewedResultCount = in.readInt();
        hasLiveContests = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lastResultId);
        dest.writeInt(unviewedResultCount);
        // The boolean goes into the parcel as a single byte, 1 for true and 0 for false.
        dest.writeByte((byte) (hasLiveContests ? 1 : 0));
    }

    public static final Parcelable.Creator<MoreInfo> CREATOR
            = new Parcelable.Creator<MoreInfo>() {
        public MoreInfo createFromParcel(Parcel in) {
            return new MoreInfo(in);
        }

        public MoreInfo[] newArray(int size) {
            return new MoreInfo[size];
        }
    };

    public String getLastResultId() {
        return lastResultId;
    }

    public int getUnviewedResultCount() {
        return unviewedResultCount;
    }

    public boolean hasLiveContests() {
        return hasLiveContests;
    }

    public boolean hasSeriesDrafts() {
        return hasSeriesDrafts;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MoreInfo)) return false;
        MoreInfo moreInfo = (MoreInfo) o;
        return unviewedResultCount == moreInfo.unviewedResultCount &&
                hasLiveContests == moreInfo.hasLiveContests &&
                Objects.equals(lastResultId, moreInfo.lastResultId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(lastResultId, unviewedResultCount, hasLiveContests);
    }
}
