/*
 * Holds a selection's ids and points. getPoints boxes the float, so it is never null and unset
 * points read as 0.
 */
package com.velrivel.draft.models;

public class SeriesSelection {
    private String id;

    private String sectionRosterId;

    private String bookingId;
    private float points;

    public SeriesSelection() {
    }

    public String getId() {
        return id;
    }

    public String getSectionRosterId() {
        return sectionRosterId;
    }

    public String getBookingId() {
        return bookingId;
    }

    public Float getPoints() {
        return points;
    }
}
