/*
 * Checks a withdrawal amount against three rules in order (set, not below zero, not above the
 * available maximum). On the first failure it shows the matching error on the input layout and
 * returns false. On success it clears the error and returns true.
 */
package com.velrivel.draft.ui.util;

import com.velrivel.draft.R;
import com.velrivel.draft.ui.account.utils.InputLayout;

public class CashValidator {
    public static final int MIN_WITHDRAWAL = 0;
    public static final String NON_DIGITS = "[^\\d.]";

    public static boolean isValidAmount(double amount, InputLayout inputLayout, double maxAmount) {
        // This must run first: NaN compares false against both bounds, so without it an unset
        // amount would pass as valid.
        if (Double.valueOf(amount).isNaN()) {
            inputLayout.setError(inputLayout.getResources().getString(R.string.withdraw_error_amount_not_set));
            return false;
        }
        if (amount < MIN_WITHDRAWAL) {
            inputLayout.setError(inputLayout.getResources().getString(R.string.withdraw_error_amount_below_min));
            return false;
        }
        // For example, amount 50 with maxAmount 40 shows the exceeds-cash error and returns false.
        if (amount > maxAmount) {
            inputLayout.setError(inputLayout.getResources().getString(R.string.withdraw_error_amount_exceeds_cash));
            return false;
        }
        inputLayout.setError("");
        return true;
    }

}
