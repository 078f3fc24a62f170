/*
 * Holds one grouping of drafts for a sport, with its winnings, potential winnings, draft count and
 * sort time, and passes it between Android components as a Parcel. The two setters keep the prior
 * winnings and draft count, so isDirty can tell whether the latest update changed either value.
 * equals and hashCode use only the id, while deepEquals compares every parcelled field, so two
 * instances can be equal yet differ in content.
 */
package com.velrivel.draft.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class WindowCluster implements Parcelable {

    protected WindowCluster() { /* Empty */ }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one order without
     * the other shifts every later value. sortTime is rebuilt from epoch milliseconds.
     */
    protected WindowCluster(Parcel parcel) {
        id = parcel.readString();
        sportId = parcel.readString();
        headerText = parcel.readString();
        sortTime = new Date(parcel.readLong());
        winnings = parcel.readDouble();
        potentialWinnings = parcel.readDouble();
        draftCount = parcel.readInt();
    }

    /**
     * headerText is not set here, so it keeps its empty-string default, and the change-tracking
     * fields start at zero.
     */
    public WindowCluster(String id, String sportId, int draftCount, double winnings, double potentialWinnings, Date sortTime) {
        this.id = id;
        this.sportId = sportId;
        this.winnings = winnings;
        this.potentialWinnings = potentialWinnings;
        this.draftCount = draftCount;
        this.sortTime = sortTime;
    }
    private String id = "";
    private String sportId = "";
    private String headerText = "";
    private Date sortTime = new Date();
    private double winnings = 0;
    /**
     * Gson maps this field to the JSON key potential_winnings.
     */
    @SerializedName("potential_winnings")
    private double potentialWinnings = 0;
    private int draftCount = 0;
    private double lastWinnings = 0;
    private int lastDraftCount = 0;

    /**
     * Starts at -1, and nothing in this class changes it.
     */
    private int bulkSwapsCount = -1;

    public double getPotentialWinnings() { return potentialWinnings; }
    public String getSportId() { return sportId; }
    public Date getSortTime() { return sortTime; }

    public double getWinnings() { return winnings; }
    /**
     * Keeps the old value so isDirty can compare against it. For example, with winnings at 10,
     * setWinnings(12) stores 10 as lastWinnings and isDirty turns true. A second setWinnings(12)
     * stores 12, and if draftCount is unchanged, isDirty turns false.
     */
    public void setWinnings(double winnings) {
        lastWinnings = this.winnings;
        this.winnings = winnings;
    }

    public int getDraftCount() { return draftCount; }
    public void setDraftCount(int draftCount) {
        lastDraftCount = this.draftCount;
        this.draftCount = draftCount;
    }

    public String getHeaderText() { return headerText; }

    public String getId() { return id; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(sportId);
        dest.writeString(headerText);
        dest.writeLong(sortTime.getTime());
        dest.writeDouble(winnings);
        dest.writeDouble(potentialWinnings);
        dest.writeInt(draftCount);
    }

    public static final Parcelable.Creator<WindowCluster> CREATOR
        = new Parcelable.Creator<WindowCluster>() {
        public WindowCluster createFromParcel(Parcel in) {
            return new WindowCluster(in);
        }

        public WindowCluster[] newArray(int size) {
            return new WindowCluster[size];
        }
    };

    /**
     * True when the latest setWinnings or setDraftCount call changed its value, using exact double
     * comparison.
     */
    public boolean isDirty() {
        return !(lastWinnings == winnings && lastDraftCount == draftCount);
    }

    public boolean deepEquals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WindowCluster that = (WindowCluster) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (Double.compare(that.winnings, winnings) != 0) return false;
        if (Double.compare(that.potentialWinnings, potentialWinnings) != 0) return false;
        if (draftCount != that.draftCount) return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (sportId != null ? !sportId.equals(that.sportId) : that.sportId != null) return false;
        if (headerText != null ? !headerText.equals(that.headerText) : that.headerText != null)
            return false;
        return sortTime != null ? sortTime.equals(that.sortTime) : that.sortTime == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Identity is the id alone, matching hashCode, so use deepEquals to detect content changes.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WindowCluster that = (WindowCluster) o;

        return id != null ? id.equals(that.id) : that.id == null;
    }

    public WindowCluster clone() {
        // Both objects hold the same Date reference for sortTime. In the clone, lastWinnings and
        // lastDraftCount stay at zero and bulkSwapsCount stays at -1.
        WindowCluster clone = new WindowCluster();
        clone.id = id;
        clone.sortTime = sortTime;
        clone.sportId = sportId;
        clone.headerText = headerText;
        clone.potentialWinnings = potentialWinnings;
        clone.draftCount = draftCount;
        clone.winnings = winnings;
        return clone;
    }

    public int getBulkSwapCount() {
        return this.bulkSwapsCount;
    }
}
