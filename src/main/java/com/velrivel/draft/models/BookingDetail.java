/*
 * Parcelable pair of a label and an optional date, used as a Booking's detail. The date crosses
 * the parcel as epoch milliseconds.
 */
package com.velrivel.draft.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class BookingDetail implements Parcelable {
    private String label;
    private Date date;

    protected BookingDetail(Parcel in) {
        label = in.readString();
        long millis = in.readLong();
        // -1 is the value writeToParcel uses for a null date, so for -1 the field stays null.
        if (millis != -1) {
            date = new Date(millis);
        }
    }

    /**
     * Leaves both the label and the date null.
     */
    public BookingDetail() {
    }

    public BookingDetail(String label, Date date) {
        this.label = label;
        this.date = date;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        // The order (label, then time) must match the Parcel constructor's reads.
        dest.writeLong(date != null ? date.getTime() : -1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Date getDate() {
        return date;
    }

    public String getLabel() {
        return label;
    }

    public static final Creator<BookingDetail> CREATOR = new Creator<BookingDetail>() {
        @Override
        public BookingDetail createFromParcel(Parcel in) {
            return new BookingDetail(in);
        }

        @Override
        public BookingDetail[] newArray(int size) {
            return new BookingDetail[size];
        }
    };
}
