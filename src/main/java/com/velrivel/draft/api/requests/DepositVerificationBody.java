/*
 * Nests a deposit amount as deposit.amount; the package-private AmountBody constructor means only
 * code in this package creates one.
 */
package com.velrivel.draft.api.requests;

public class DepositVerificationBody {

    public AmountBody deposit;

    public DepositVerificationBody(double amount) {
        this.deposit = new AmountBody(amount);
    }

    public static class AmountBody {
        public Double amount;

        AmountBody(double amount) {
            this.amount = amount;
        }
    }
}
