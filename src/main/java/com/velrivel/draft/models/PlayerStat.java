/*
 * Holds one stat as a header string and a value string. It is parceled in header-then-value order,
 * and the Parcel constructor reads them back in that same order.
 */
package com.velrivel.draft.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayerStat implements Parcelable {

    private String header;
    private String value;

    public PlayerStat() {

    }

    /**
     * Reads header before value, matching writeToParcel; swapping either order exchanges the two
     * strings.
     */
    protected PlayerStat(Parcel in) {
        header = in.readString();
        value = in.readString();
    }

    public PlayerStat(String header, String value) {
        // Calls Object's constructor, which the compiler would insert anyway.
        super();
        this.header = header;
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(header);
        dest.writeString(value);
    }

    public String getHeader() {
        return header;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PlayerStat> CREATOR = new Creator<PlayerStat>() {
        @Override
        public PlayerStat createFromParcel(Parcel in) {
            return new PlayerStat(in);
        }

        @Override
        public PlayerStat[] newArray(int size) {
            return new PlayerStat[size];
        }
    };

}
