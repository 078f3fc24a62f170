/*
 * Assembles a user request body through a Builder and nests the fields in Body, which Gson writes
 * under the key user. Builder setters can be called in any order and may be omitted, and any value
 * that is never set stays null. Calling build copies the current builder fields into a fresh Body,
 * so one builder can produce several bodies.
 */
package com.velrivel.draft.api.requests;

import com.google.gson.annotations.SerializedName;

public class UserBody {

    /**
     * With this annotation, the JSON key is user rather than body.
     */
    @SerializedName("user")
    public Body body;

    /**
     * The constructor is private, so the nested Builder is the only way to create an instance.
     */
    private UserBody(String firstName, String lastName, String username, String phoneNumber,
            String countryCode, String email, String favTeamId, Integer birthYear, Integer birthMonth,
            Integer birthDay) {
        // The value that build passes in as favTeamId ends up in Body.favColorId here.
        this.body = new Body(firstName, lastName, username, phoneNumber, countryCode, email,
                favTeamId, birthYear, birthMonth, birthDay);
    }

    public static class Builder {

        private String firstName;
        private String lastName;
        private String username;
        private String countryCode;
        private String phoneNumber;
        private String email;
        private String favColorId;
        /**
         * These stay null until birthDate sets all three together, so the date is either entirely
         * present or entirely absent.
         */
        private Integer yearOfBirth = null;
        private Integer monthOfBirth = null;
        private Integer dayOfBirth = null;

        public Builder firstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public Builder lastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public Builder username(String username) {
            this.username = username;
            return this;
        }

        public Builder phoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public Builder countryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public Builder email(String email) {
            this.email = email;
            return this;
        }

        public Builder favColorId(String favColorId) {
            this.favColorId = favColorId;
            return this;
        }

        /**
         * The values are stored exactly as given, with no range checks; birthDate(1990, 7, 4)
         * yields year 1990, month 7 and day 4.
         */
        public Builder birthDate(int year, int month, int day) {

            this.yearOfBirth = year;
            this.monthOfBirth = month;
            this.dayOfBirth = day;

            return this;
        }

        /**
         * Each call creates a new UserBody from the builder's current fields.
         */
        public UserBody build() {
            return new UserBody(firstName, lastName, username, phoneNumber, countryCode, email,
                    favColorId, yearOfBirth, monthOfBirth, dayOfBirth);
        }
    }

    public static class Body {

        public String firstName;
        public String lastName;
        public String username;
        /**
         * Gson uses the key local_phone_number for this field.
         */
        @SerializedName("local_phone_number")
        public String phoneNumber;
        public String countryCode;
        public String email;
        public String favColorId;
        public Integer yearOfBirth = null;
        public Integer monthOfBirth = null;
        public Integer dayOfBirth = null;

        /**
         * Although it is private, the enclosing UserBody can still call this constructor, which is
         * what it does in its own constructor.
         */
        private Body(String firstName, String lastName, String username, String phoneNumber,
                String countryCode, String email, String favColorId, Integer yearOfBirth,
                Integer monthOfBirth, Integer dayOfBirth) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.username = username;
            this.phoneNumber = phoneNumber;
            this.countryCode = countryCode;
            this.email = email;
            this.favColorId = favColorId;
            this.yearOfBirth = yearOfBirth;
            this.monthOfBirth = monthOfBirth;
            this.dayOfBirth = dayOfBirth;
        }
    }
}
