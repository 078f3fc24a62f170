/*
 * Holds a roster title for a request body.
 */
package com.velrivel.draft.api.requests;

public class DraftRosterBody {
    public String title;

    public DraftRosterBody(String title) {
        this.title = title;
    }
}
