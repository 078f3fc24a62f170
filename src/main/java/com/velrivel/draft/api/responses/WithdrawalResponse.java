/*
 * Holds the pending withdrawal from a withdrawal response, returned unchanged by its getter.
 */
package com.velrivel.draft.api.responses;

import com.velrivel.draft.models.PendingWithdrawal;

public class WithdrawalResponse {

    private PendingWithdrawal withdrawal;

    public PendingWithdrawal getWithdrawal() {
        return withdrawal;
    }
}
