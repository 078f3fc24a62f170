/*
 * Holds flags about the user's contests. Each flag is read from a has_... JSON key through
 * @SerializedName and exposed by a has... getter. update merges a newer status into this one, but
 * copies only the two swap-related flags.
 */
package com.velrivel.draft.api.responses;

import com.google.gson.annotations.SerializedName;

public class ContestsStatus {

    @SerializedName("has_active")
    private boolean active;

    @SerializedName("has_unviewed_results")
    private boolean unviewedResults;

    @SerializedName("has_live")
    private boolean live;

    @SerializedName("has_swappable")
    private boolean swappable;

    @SerializedName("has_bulk_swappable")
    private boolean bulkSwappable;

    @SerializedName("has_pending_money_challenge")
    private boolean moneyChallenge;

    public boolean hasActive() {
        return active;
    }

    public boolean hasUnviewedResults() {
        return unviewedResults;
    }

    public boolean hasLive() {
        return live;
    }

    public boolean hasSwappable() {
        return swappable;
    }

    public boolean hasMoneyChallenge() {
        return moneyChallenge;
    }

    /**
     * Backed by the has_bulk_swappable key, through the bulkSwappable field.
     */
    public boolean hasBulkSwaps() {
        return bulkSwappable;
    }

    @Override
    public String toString() {
        return "ContestsStatus{" +
                "active=" + active +
                ", unviewedResults=" + unviewedResults +
                ", live=" + live +
                ", swappable=" + swappable +
                ", moneyChallenge=" + moneyChallenge +
        '}';
    }

    /**
     * A null incoming status leaves this object unchanged, and the active, live, unviewed-results
     * and money-challenge flags are never copied.
     */
    public void update(ContestsStatus incoming) {
        if (incoming != null) {
            bulkSwappable = incoming.bulkSwappable;
            swappable = incoming.swappable;
        }
    }
}
