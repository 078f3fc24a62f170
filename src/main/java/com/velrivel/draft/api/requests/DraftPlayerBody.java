/*
 * Wraps a booking's id in a Pick so the request body reads pick.bookingId. Two bodies are equal
 * when their picks hold equal booking ids, with null ids counting as equal to each other.
 */
package com.velrivel.draft.api.requests;

import com.velrivel.draft.models.Booking;

public class DraftPlayerBody {

    public final Pick pick;

    /**
     * The booking must be non-null, since its id is read here.
     */
    public DraftPlayerBody(Booking booking) {
        this.pick = new Pick(booking.getId());
    }

    public class Pick {
        public final String bookingId;

        public Pick(String bookingId) {
            this.bookingId = bookingId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Pick)) return false;

            Pick pick = (Pick) o;

            // This is a null-safe comparison: two null ids are equal, and a null id never equals a
            // non-null one.
            return !(bookingId != null ? !bookingId.equals(pick.bookingId) : pick.bookingId != null);

        }

        @Override
        public int hashCode() {
            return bookingId != null ? bookingId.hashCode() : 0;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DraftPlayerBody that = (DraftPlayerBody) o;

        // This compares the nested picks the same null-safe way, so it delegates to Pick.equals.
        return !(pick != null ? !pick.equals(that.pick) : that.pick != null);

    }

    @Override
    public int hashCode() {
        return pick != null ? pick.hashCode() : 0;
    }
}
