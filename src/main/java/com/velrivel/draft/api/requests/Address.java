/*
 * Immutable request body, with every field given to the constructor. Only the names and zip have
 * getters; the remaining fields are read by serialization.
 */
package com.velrivel.draft.api.requests;

/**
 * The name, home address, SSN and date of birth sent for identity verification, nested as
 * verification details. The API's Gson writes the fields in snake_case (first_name, street1,
 * year_of_birth, ...).
 */
public class Address {
    private final String firstName;
    private final String lastName;
    private final String street1;
    private final String city;
    private final String state;
    private final String zip;
    private final String ssn;
    /**
     * The birth date parts are boxed Integers, so an unknown part can be left null instead of
     * being given as 0.
     */
    private final Integer yearOfBirth;
    private final Integer monthOfBirth;
    private final Integer dayOfBirth;

    /**
     * The month is 1-based, as on the user model.
     */
    public Address(String firstName, String lastName, String street1, String city, String state, String zip,
                   String ssn, Integer yearOfBirth, Integer monthOfBirth, Integer dayOfBirth) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.street1 = street1;
        this.city = city;
        this.state = state;
        this.zip = zip;
        this.ssn = ssn;
        this.yearOfBirth = yearOfBirth;
        this.monthOfBirth = monthOfBirth;
        this.dayOfBirth = dayOfBirth;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getZip() {
        return zip;
    }
}
