/*
 * Parcelable injury status with an id, a description and a colour string, whose identity is its id
 * alone.
 */
package com.velrivel.draft.models;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

public class InjuryStatus implements Parcelable {
    private String id;
    private String description;
    private String color;

    /**
     * Empty strings instead of nulls keep equals and hashCode, which dereference id, from failing
     * on a default instance.
     */
    public InjuryStatus() {
        id = "";
        description = "";
        color = "";
    }

    private InjuryStatus(Parcel in) {
        id = in.readString();
        description = in.readString();
        color = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    /**
     * Color.parseColor throws on a string it cannot parse, including null or empty; the catch then
     * leaves 0, the fully transparent colour int.
     */
    public int getColorInt() {
        int color = 0;

        try {
            color = Color.parseColor(this.color);
        } catch (Exception e) {

        }

        return color;
    }


    public String getColor() {
        return color;
    }

    public static final Creator<InjuryStatus> CREATOR = new Creator<InjuryStatus>() {
        @Override
        public InjuryStatus createFromParcel(Parcel in) {
            return new InjuryStatus(in);
        }

        @Override
        public InjuryStatus[] newArray(int size) {
            return new InjuryStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(description);
        dest.writeString(color);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InjuryStatus that = (InjuryStatus) o;

        return id.equals(that.id);

    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
