/*
 * Holds the result of a verification: a verified address and a user. The constructors set only the
 * user, and no setter exists for address, so it is null unless filled reflectively, as by a JSON
 * parser. The nested VerifiedAddress and VerifiedUser types are plain value holders with getters
 * and debug toString output.
 */
package com.velrivel.draft.api.responses;

import com.velrivel.draft.models.User;

public class VerificationResponse {

    private VerifiedAddress address;

    private User user;

    public VerificationResponse(User user) {
        this.user = user;
    }

    public VerificationResponse() {
    }

    public VerifiedAddress getAddress(){
        return address;
    }

    public User getUser() { return user; }

    /**
     * The nested address prints through its own toString, and a null address or user prints as
     * null.
     */
    @Override
    public String toString() {
        return "VerificationResponse{" +
                "address=" + address +
                ", user=" + user +
                '}';
    }

    /**
     * The address parts are kept as strings, together with an optimal id, and toString quotes each
     * value.
     */
    public static class VerifiedAddress {

        private String city;
        private String optimalId;
        private String street1;
        private String street2;
        private String zip;

        public String getCity() {
            return city;
        }

        public String getOptimalId() {
            return optimalId;
        }

        public String getStreet1() {
            return street1;
        }

        public String getStreet2() {
            return street2;
        }

        public String getZip() {
            return zip;
        }

        @Override
        public String toString() {
            return "VerifiedAddress{" +
                    "city='" + city + '\'' +
                    ", optimalId='" + optimalId + '\'' +
                    ", street1='" + street1 + '\'' +
                    ", street2='" + street2 + '\'' +
                    ", zip='" + zip + '\'' +
                    '}';
        }
    }

    public static class VerifiedUser {

        private String optimalId;
        private String firstName;
        private String lastName;

        public String getOptimalId() {
            return optimalId;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        /**
         * Prints only the optimal id; the first and last names are left out of this text.
         */
        @Override
        public String toString() {
            return "VerifiedUser{" +
                    "optimalId='" + optimalId + '\'' +
                    '}';
        }
    }
}
