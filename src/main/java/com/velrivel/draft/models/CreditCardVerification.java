/*
 * Holds a person's name, birthdate, an address id and a billing address, and carries them between
 * Android components as a Parcelable. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, and the platform rebuilds instances through CREATOR.
 */
package com.velrivel.draft.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivel.draft.ui.IdVerification;

public class CreditCardVerification implements Parcelable {
    private String firstName;
    private String lastName;
    private String birthdate;
    private String addressId;
    private IdVerification billingAddress;

    public CreditCardVerification(String firstName, String lastName, String birthdate, String addressId, IdVerification billingAddress) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.birthdate = birthdate;
        this.addressId = addressId;
        this.billingAddress = billingAddress;
    }

    /**
     * Reads the four strings and then the nested parcelable in the same order writeToParcel writes
     * them; changing one side without the other shifts every later field.
     */
    protected CreditCardVerification(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        birthdate = in.readString();
        addressId = in.readString();
        // The class loader of IdVerification is passed so the nested object's class can be found
        // when it is unmarshalled.
        billingAddress = in.readParcelable(IdVerification.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(birthdate);
        dest.writeString(addressId);
        dest.writeParcelable(billingAddress, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CreditCardVerification> CREATOR = new Creator<CreditCardVerification>() {
        @Override
        public CreditCardVerification createFromParcel(Parcel in) {
            return new CreditCardVerification(in);
        }

        @Override
        public CreditCardVerification[] newArray(int size) {
            return new CreditCardVerification[size];
        }
    };

    public String getAddressId() {
        return addressId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public IdVerification getBillingAddress() {
        return billingAddress;
    }
}
