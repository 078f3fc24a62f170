/*
 * Nests a title inside a DraftRosterBody under draftRoster and reads it back from there.
 */
package com.velrivel.draft.api.requests;

public class DraftRosterRequest {
    private DraftRosterBody draftRoster;

    public DraftRosterRequest(String title) {
        this.draftRoster = new DraftRosterBody(title);
    }

    public String getTitle() {
        return draftRoster.title;
    }
}
