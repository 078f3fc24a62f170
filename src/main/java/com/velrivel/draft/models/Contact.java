/*
 * Challengeable contact with a display name and a list of phone numbers. Its type code is always
 * CONTACT_TYPE. addPhoneNumber and setDisplayName return this, so calls can be chained.
 */
package com.velrivel.draft.models;

import java.util.ArrayList;
import java.util.List;

public class Contact extends Challengeable {
    private String displayName = "";
    /**
     * 10 is only the starting capacity; the list grows beyond it.
     */
    private List<PhoneNumber> phoneNumbers = new ArrayList<>(10);

    public Contact addPhoneNumber(String type, String phoneNumber) {
        // Null or empty numbers are skipped without any error. Duplicates are kept, and a null
        // type is stored as it is.
        if (phoneNumber != null && !phoneNumber.isEmpty()) {
            phoneNumbers.add(new PhoneNumber(phoneNumber, type));
        }

        return this;
    }

    public List<PhoneNumber> getPhoneNumbers() {
        return phoneNumbers;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    public Contact setDisplayName(String displayName) {
        this.displayName = displayName;
        return this;
    }

    @Override
    public int getType() {
        return CONTACT_TYPE;
    }

    public static class PhoneNumber {
        public String phoneNumber;
        public String type;

        public PhoneNumber(String phoneNumber, String type) {
            this.phoneNumber = phoneNumber;
            this.type = type;
        }
    }
}
