/*
 * Builds a contact from one full name and a collection of raw phone numbers, keeping only the
 * numbers that are non-null and non-empty and splitting the name at its first space.
 */
package com.velrivel.draft.api.requests;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Contact {
    public String firstName;
    public String lastName;

    public static class PhoneNumber {
        public String localPhoneNumber;

        public PhoneNumber(String localPhoneNumber) {
            this.localPhoneNumber = localPhoneNumber;
        }
    }

    public List<PhoneNumber> phoneNumbers = new ArrayList<>();

    /**
     * The phoneNumbers collection itself must not be null, since the loop iterates it directly.
     */
    public Contact(String name, Collection<String> phoneNumbers) {
        for (String phoneNumber : phoneNumbers) {
            addPhoneNumber(phoneNumber);
        }

        setName(name);
    }

    /**
     * A null or empty name leaves both names null; "Ann Lee Ray" gives firstName "Ann" and
     * lastName "Lee Ray"; "Ann" alone fills only firstName.
     */
    private void setName(String name) {
        if (name != null && !name.isEmpty()) {
            int spaceIndex = name.indexOf(" ");
            if (spaceIndex ==-1) {
                firstName = name;
            } else {
                firstName = name.substring(0, spaceIndex);
                // The substring starts at the space, so trim removes it and any extra spaces: "Ann
                // Lee" gives "Lee".
                lastName = name.substring(spaceIndex).trim();
            }
        }
    }

    private void addPhoneNumber(String phoneNumber) {
        if (phoneNumber != null && !phoneNumber.isEmpty()) {
            this.phoneNumbers.add(new PhoneNumber(phoneNumber));
        }
    }
}
