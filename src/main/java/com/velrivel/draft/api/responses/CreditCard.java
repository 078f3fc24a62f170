/*
 * Read-only model filled from the response by Gson. It has no setters, and a field missing from
 * the JSON stays null.
 */
package com.velrivel.draft.api.responses;

/**
 * Gson target for one saved credit card: its brand and the last four digits of its number.
 */
public class CreditCard {

    private String brand;
    private String last4;

    public String getBrand() {
        return brand;
    }

    public String getLast4() {
        return last4;
    }
}
