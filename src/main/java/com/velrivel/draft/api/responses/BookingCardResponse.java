/*
 * Holds the booking card from a response, returned by getBookingCard.
 */
package com.velrivel.draft.api.responses;

import com.velrivel.draft.models.BookingCard;

public class BookingCardResponse {

    private BookingCard bookingCard;

    public BookingCard getBookingCard() {
        return bookingCard;
    }
}
