/*
 * A Parcelable with no fields, so it can travel as an intent extra to IdVerificationActivity and
 * on into IdVerificationFragment.
 */
package com.velrivel.draft.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a screen hands to the identity verification flow when the server asks for one (DRAFT.2).
 * Callers pass a fresh instance; it carries no fields yet, so its parcel is empty.
 */
public class IdVerification implements Parcelable {

    public IdVerification() {
    }

    /**
     * This constructor and writeToParcel must stay in step: whatever writeToParcel writes, this
     * has to read in the same order. Both handle nothing now.
     */
    protected IdVerification(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IdVerification> CREATOR = new Creator<IdVerification>() {
        @Override
        public IdVerification createFromParcel(Parcel in) {
            return new IdVerification(in);
        }

        @Override
        public IdVerification[] newArray(int size) {
            return new IdVerification[size];
        }
    };
}
