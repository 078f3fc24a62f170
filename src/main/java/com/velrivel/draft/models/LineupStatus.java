/*
 * Parcelable lineup status holding an id, display text, colour string, status text and inactive
 * flag, with helpers that turn the colour into a colour int and a missing status into an empty
 * string.
 */
package com.velrivel.draft.models;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

public class LineupStatus implements Parcelable {
    private String id;
    private String displayText;
    private String color;
    private String status;
    private boolean inactive;

    /**
     * Order mirrors writeToParcel; the inactive flag travels as an int, and any non-zero value
     * reads as true.
     */
    protected LineupStatus(Parcel in) {
        this.id = in.readString();
        this.displayText = in.readString();
        this.color = in.readString();
        this.status = in.readString();
        this.inactive = in.readInt() != 0;
    }

    /**
     * Leaves every field at its default, so the string getters other than getStatus return null
     * until values are set.
     */
    public LineupStatus() {
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getColor() {
        return color;
    }

    /**
     * Any parse failure, including a null or unreadable colour string, is swallowed and 0 is
     * returned.
     */
    public int getColorInt() {
        int color = 0;

        try {
            color = Color.parseColor(this.color);
        } catch (Exception e) {

        }

        return color;
    }


    public String getId() {
        return id;
    }

    public boolean isInactive() {
        return inactive;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.displayText);
        dest.writeString(this.color);
        dest.writeString(this.status);
        dest.writeInt(this.inactive ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LineupStatus> CREATOR = new Creator<LineupStatus>() {
        @Override
        public LineupStatus createFromParcel(Parcel source) {
            return new LineupStatus(source);
        }

        @Override
        public LineupStatus[] newArray(int size) {
            return new LineupStatus[size];
        }
    };
}
