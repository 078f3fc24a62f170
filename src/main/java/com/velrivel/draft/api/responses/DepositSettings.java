/*
 * Holds deposit settings for a response: an optional promotion and deposit limits. The Gson
 * SerializedName annotation marks the promotion fields as JSON-mapped. There are no setters, so
 * values change only through the constructors or a parser writing fields directly.
 */
package com.velrivel.draft.api.responses;

import com.google.gson.annotations.SerializedName;

public class DepositSettings {

    private Promotion promotion;
    /**
     * Set at creation, so getDepositLimits returns 10 and 1000 unless the parsed data overwrites
     * this field.
     */
    private DepositLimit depositLimits = new DepositLimit();

    public DepositSettings() {}

    /**
     * Only the promotion is set; depositLimits keeps its default.
     */
    public DepositSettings(Promotion promotion) {
        this.promotion = promotion;
    }

    public Promotion getPromotion() {
        return promotion;
    }

    public DepositLimit getDepositLimits() {
        return depositLimits;
    }

    /**
     * Non-static, so each instance holds a reference to an enclosing DepositSettings.
     */
    public class DepositLimit {
        private double min = 10;
        private double max = 1000;

        public double getMax() {
            return max;
        }

        public double getMin() {
            return min;
        }
    }

    public static class Promotion {
        private String image;
        private String headerText;
        private String offerText;
        private String overlayText;
        private String buttonText;
        private String buttonSubtext;
        private String legal;
        private String tagline;

        /**
         * Read from the JSON key deposit_default_amount instead of the field name, and kept as a
         * String rather than a number.
         */
        @SerializedName("deposit_default_amount")
        private String defaultDepositAmount;

        public String getLegal() {
            return legal;
        }

        public String getImage() {
            return image;
        }

        public String getButtonSubtext() {
            return buttonSubtext;
        }

        public String getButtonText() {
            return buttonText;
        }

        public String getOfferText() {
            return offerText;
        }

        public String getTagline() {
            return tagline;
        }

        public String getOverlayText() {
            return overlayText;
        }

        public String getDefaultDepositAmount() {
            return defaultDepositAmount;
        }
    }
}
