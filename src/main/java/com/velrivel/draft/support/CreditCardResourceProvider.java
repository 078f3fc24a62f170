/*
 * Maps a payment brand string to one of five card types by normalising the text and matching it
 * against fixed spellings. The empty constructor lets the provider be injected.
 */
package com.velrivel.draft.support;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Tells card networks apart by the brand name the payment API reports.
 */
public class CreditCardResourceProvider {

    public enum CardType {
        AMEX, VISA, MASTERCARD, DISCOVER, UNKNOWN
    }

    @Inject
    public CreditCardResourceProvider() {

    }

    /**
     * Matching ignores case, spaces and dashes, so "American Express", "amex" and "Master-Card"
     * are all recognised. Anything else, including null, is UNKNOWN.
     */
    public CardType getCardType(String brand) {
        if (brand == null) {
            return CardType.UNKNOWN;
        }
        // Locale.US keeps lower-casing independent of the device language. Spellings not listed
        // fall to UNKNOWN: "Visa Electron" becomes "visaelectron", and the empty string matches
        // nothing either.
        switch (brand.replaceAll("[\\s-]", "").toLowerCase(Locale.US)) {
            case "amex":
            case "americanexpress":
                return CardType.AMEX;
            case "visa":
                return CardType.VISA;
            case "mastercard":
                return CardType.MASTERCARD;
            case "discover":
                return CardType.DISCOVER;
            default:
                return CardType.UNKNOWN;
        }
    }
}
