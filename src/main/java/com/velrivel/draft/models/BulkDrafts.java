/*
 * Pairs a time-window id with a list of BulkDraft entries. The class has no getters.
 */
package com.velrivel.draft.models;

import java.util.List;

public class BulkDrafts {
    private String timeWindowId;
    private List<BulkDraft> contestTypes;

    public BulkDrafts(String timeWindowId, List<BulkDraft> contestTypes) {
        this.timeWindowId = timeWindowId;
        this.contestTypes = contestTypes;
    }
}
