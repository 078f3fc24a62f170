/*
 * Identifies a player rank by its booking id alone; equals and hashCode both treat a null booking
 * id as a valid value.
 */
package com.velrivel.draft.models;

public class PlayerRank {

    private String bookingId;

    public PlayerRank() {
        // default constructor
    }

    public PlayerRank(String bookingId) {
        this.bookingId = bookingId;
    }

    /**
     * Takes the booking's id; a null booking throws NullPointerException.
     */
    public PlayerRank(Booking booking) {
        this(booking.getId());
    }

    public String getBookingId() {
        return bookingId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PlayerRank)) return false;

        PlayerRank rank = (PlayerRank) o;

        return bookingId != null ? bookingId.equals(rank.bookingId) : rank.bookingId == null;
    }

    @Override
    public int hashCode() {
        return bookingId != null ? bookingId.hashCode() : 0;
    }
}
