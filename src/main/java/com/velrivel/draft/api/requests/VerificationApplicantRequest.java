/*
 * Copies only the first and last name from an Address into a nested VerificationApplicant under
 * verificationApplicant. The address must be non-null, and none of its other fields are carried
 * over.
 */
package com.velrivel.draft.api.requests;

public class VerificationApplicantRequest {
    private VerificationApplicant verificationApplicant;

    public VerificationApplicantRequest(Address address) {
        this.verificationApplicant = new VerificationApplicant(address);
    }

    /**
     * This inner class is non-static and package-private, so it exists only inside a
     * VerificationApplicantRequest.
     */
    class VerificationApplicant {
        String firstName;
        String lastName;

        public VerificationApplicant(Address address) {
            firstName = address.getFirstName();
            lastName = address.getLastName();
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }
    }
}
