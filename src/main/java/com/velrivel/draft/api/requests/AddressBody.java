/*
 * Wraps one Address under an address field for use as a request body.
 */
package com.velrivel.draft.api.requests;

public class AddressBody {
    private Address address;

    public AddressBody(Address address) {
        this.address = address;
    }

    public Address getAddress() {
        return address;
    }
}
