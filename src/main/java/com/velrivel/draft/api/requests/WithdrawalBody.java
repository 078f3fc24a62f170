/*
 * Builds a withdrawal request through two factories, one for PayPal and one for a check, each
 * recording the source, the amount and the account. The nested User puts the account into paypal
 * for the PayPal source and into email for any other source, so exactly one of those two fields is
 * set.
 */
package com.velrivel.draft.api.requests;

public class WithdrawalBody {

    private static final String SOURCE_CHECK = "digital_check";
    /**
     * This constant is also what User compares against to decide where the account goes.
     */
    static final String SOURCE_PAY_PAL = "PayPal";

    public String source;
    public double amount;
    public User user;

    /**
     * The constructor is private, so the two factories fix the only sources that can be used.
     */
    private WithdrawalBody(String source, double amount, String account) {
        this.source = source;
        this.amount = amount;
        this.user = new User(account, source);
    }

    public static WithdrawalBody payPalBody(double amount, String account) {
        return new WithdrawalBody(SOURCE_PAY_PAL, amount, account);
    }

    public static WithdrawalBody checkBody(double amount, String account) {
        return new WithdrawalBody(SOURCE_CHECK, amount, account);
    }

    public static class User {

        public String paypal;
        public String email;

        /**
         * checkBody(25.0, "a") leaves paypal null and sets email to "a", while payPalBody sets
         * paypal and leaves email null.
         */
        private User(String account, String source) {
            if (SOURCE_PAY_PAL.equals(source)) {
                this.paypal = account;
            } else {
                this.email = account;
            }
        }
    }
}
