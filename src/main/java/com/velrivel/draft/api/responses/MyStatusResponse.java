/*
 * Holds the contests status flags and the pending withdrawal from a status response, returned as
 * parsed.
 */
package com.velrivel.draft.api.responses;

import com.velrivel.draft.models.PendingWithdrawal;

public class MyStatusResponse {

    private ContestsStatus contests;

    private PendingWithdrawal pendingWithdrawal;

    public ContestsStatus getContests() {
        return contests;
    }

    public PendingWithdrawal getPendingWithdrawal() {
        return pendingWithdrawal;
    }
}
