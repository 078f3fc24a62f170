/*
 * Holds an Address under verificationDetails for a request body; the no-argument constructor
 * leaves it null, so the getter then returns null.
 */
package com.velrivel.draft.api.requests;

public class AddressVerificationBody {
    private Address verificationDetails;

    public AddressVerificationBody() {
    }

    public AddressVerificationBody(Address verificationDetails) {
        this.verificationDetails = verificationDetails;
    }

    public Address getVerificationDetails() {
        return verificationDetails;
    }
}
