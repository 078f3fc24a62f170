/*
 * Keeps only the given booking's id; the booking must be non-null.
 */
package com.velrivel.draft.api.requests;

import com.velrivel.draft.models.Booking;

public class SwapBody {
    private String bookingId;

    public SwapBody(Booking booking) {
        this.bookingId = booking.getId();
    }
}
