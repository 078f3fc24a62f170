/*
 * Holds the list of payouts from a response; it has no default and may be null.
 */
package com.velrivel.draft.api.responses;

import com.velrivel.draft.models.Payout;

import java.util.List;

public class PayoutsResponse {

    private List<Payout> payouts;

    public List<Payout> getPayouts() {
        return payouts;
    }

}
