/*
 * Holds a list of booking ids. It starts as an empty list, so the no-argument constructor gives an
 * empty list rather than null.
 */
package com.velrivel.draft.api.responses;

import java.util.Collections;
import java.util.List;

public class DraftQueueResponse {

    private List<String> bookingIds = Collections.emptyList();

    public DraftQueueResponse() {
    }

    public DraftQueueResponse(List<String> bookingIds) {
        this.bookingIds = bookingIds;
    }

    public List<String> getBookingIds() {
        return this.bookingIds;
    }

}
