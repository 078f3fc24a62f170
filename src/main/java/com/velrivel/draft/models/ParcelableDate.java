/*
 * A java.util.Date that can travel in a Parcel by writing its epoch milliseconds as one long.
 */
package com.velrivel.draft.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class ParcelableDate extends Date implements Parcelable {
    /**
     * Like Date's no-argument constructor, holds the current time.
     */
    public ParcelableDate() {
    }

    public ParcelableDate(long milliseconds) {
        super(milliseconds);
    }

    protected ParcelableDate(Parcel in) {
        // The time set by the implicit super constructor is overwritten with the parcelled value.
        setTime(in.readLong());
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getTime());
    }

    @Override public int describeContents() {
        return 0;
    }

    public static final Creator<ParcelableDate> CREATOR = new Creator<ParcelableDate>() {
        @Override public ParcelableDate createFromParcel(Parcel in) {
            return new ParcelableDate(in);
        }

        @Override public ParcelableDate[] newArray(int size) {
            return new ParcelableDate[size];
        }
    };
}
