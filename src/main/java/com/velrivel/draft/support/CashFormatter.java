/*
 * Formats amounts in US style, dropping decimals for whole numbers and showing two otherwise.
 */
package com.velrivel.draft.support;

import java.text.NumberFormat;
import java.util.Locale;

public class CashFormatter {

  public static String formattedNumber(double amount) {
    NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
    // For example, 1234.0 gives 1,234 and 1234.5 gives 1,234.50.
    nf.setMinimumFractionDigits(amount == (long) amount ? 0 : 2);
    nf.setMaximumFractionDigits(2);
    return nf.format(amount);
  }

  public static String currency(double amount) {
    NumberFormat nf = NumberFormat.getCurrencyInstance(Locale.US);
    nf.setMinimumFractionDigits(amount == (long) amount ? 0 : 2);
    return nf.format(amount);
  }
}
