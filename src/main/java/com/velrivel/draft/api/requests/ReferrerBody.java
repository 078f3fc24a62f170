/*
 * Nests a referrer's username and id under referrer; both fields are final once they are
 * constructed.
 */
package com.velrivel.draft.api.requests;

public class ReferrerBody {

    public final Referrer referrer;

    /**
     * This single-argument form leaves the referrer id null.
     */
    @Deprecated
    public ReferrerBody(String username) {
        this.referrer = new Referrer(username, null);
    }

    public ReferrerBody(String username, String id) {
        this.referrer = new Referrer(username, id);
    }

    public static class Referrer {
        public final String username;
        public final String id;

        public Referrer(String username, String id) {
            this.username = username;
            this.id = id;
        }
    }
}
