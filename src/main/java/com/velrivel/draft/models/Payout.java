/*
 * Holds the prize for one finishing place: the place, the cash amount, an optional text that
 * replaces the formatted amount, and an id. It moves between Android components as a Parcelable,
 * written and read field by field in one shared order.
 */
package com.velrivel.draft.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivel.draft.support.CashFormatter;

public class Payout implements Parcelable {

    private int place;
    private double cash;
    private String overrideText;
    private String id;

    /**
     * Reads id, place, cash and override text in the order writeToParcel writes them; changing
     * either order alone shifts every later value.
     */
    protected Payout(Parcel in) {
        id = in.readString();
        place = in.readInt();
        cash = in.readDouble();
        overrideText = in.readString();
    }

    public Payout() {

    }

    /**
     * Sets id to an empty string and leaves overrideText null, so getPrizeString falls back to the
     * formatted cash.
     */
    public Payout(int place, double cash) {
        this.id = "";
        this.place = place;
        this.cash = cash;
    }

    public double getCash() {
        return cash;
    }

    /**
     * Any non-null override text wins, even an empty one; otherwise the cash amount is formatted
     * through CashFormatter.currency.
     */
    public String getPrizeString() {
        return overrideText != null ? overrideText : CashFormatter.currency(cash);
    }

    public int getPlace() {
        return place;
    }

    public static final Creator<Payout> CREATOR = new Creator<Payout>() {
        @Override
        public Payout createFromParcel(Parcel in) {
            return new Payout(in);
        }

        @Override
        public Payout[] newArray(int size) {
            return new Payout[size];
        }
    };

    public String getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.place);
        dest.writeDouble(this.cash);
        dest.writeString(this.overrideText);
    }

    public String getCashOverride() {
        return overrideText;
    }
}
