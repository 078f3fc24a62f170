/*
 * Builds a nested challenge request: the outer body holds one ContactChallenge with the time
 * window, challenger, SMS text and play type, and the challengee's phone number sits one level
 * deeper in a Challengee object. The constructor passes the phone number down, and
 * ContactChallenge then wraps it.
 */
package com.velrivel.draft.api.requests;

import com.google.gson.annotations.SerializedName;

public class ContactChallengeBody {
    public ContactChallenge contactChallenge;

    public ContactChallengeBody(String timeWindowId,
                                String challengerId,
                                String smsCopy,
                                String challengeePhoneNumber,
                                String playType) {
        this.contactChallenge = new ContactChallenge(timeWindowId, challengerId, smsCopy,
                challengeePhoneNumber, playType);
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing ContactChallengeBody and
     * is normally created through its constructor.
     */
    public class ContactChallenge {
        public String timeWindowId;
        public String challengerId;
        public String smsCopy;
        public String playType;
        public Challengee challengee;

        public ContactChallenge(String timeWindowId,
                                String challengerId,
                                String smsCopy,
                                String phoneNumber,
                                String playType) {
            this.timeWindowId = timeWindowId;
            this.challengerId = challengerId;
            this.smsCopy = smsCopy;
            this.playType = playType;

            // The phone number is not kept on ContactChallenge itself; it is stored only inside
            // this Challengee.
            this.challengee = new Challengee(phoneNumber);
        }

        public class Challengee {
            /**
             * Gson writes and reads this field under the JSON key local_phone_number instead of
             * phoneNumber.
             */
            @SerializedName("local_phone_number")
            public String phoneNumber;

            public Challengee(String phoneNumber) {
                this.phoneNumber = phoneNumber;
            }
        }
    }
}
