/*
 * Plain holder of a list of booking ids. The no-arg constructor leaves the list null.
 */
package com.velrivel.draft.models;

import java.util.List;

public class BookingsQueue {
    private List<String> bookingIds;

    public BookingsQueue(List<String> bookingIds) {
        this.bookingIds = bookingIds;
    }

    public BookingsQueue() {
    }

    public List<String> getBookingIds() {
        return bookingIds;
    }
}
