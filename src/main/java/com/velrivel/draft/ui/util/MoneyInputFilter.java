package com.velrivel.draft.ui.util;

import android.text.InputFilter;
import android.text.Spanned;

import timber.log.Timber;

public class MoneyInputFilter implements InputFilter {
    private final Object lock = new Object();

    /**
     * Returns null to keep the typed text as is, "" to reject it, or a replacement string, such as
     * "$5" for "5" typed into an empty field.
     */
    @Override
    public CharSequence filter(
            CharSequence source,
            int start,
            int end,
            Spanned dest,
            int dstart,
            int dend) {

        Timber.v("source: %s start %s end %s dest %s dstart %s dend %s",
                source, start, end, dest, dstart, dend);

        // Empty source means a deletion, which is always allowed.
        synchronized (lock) {
            // Filter used when a character is removed
            if (end - start == 0) {
                return null;
            }

            String data = dest.toString();
            String replacement = source.toString();

            //Don't allow inserting anything in front of a leading $
            if (!replacement.equals("$") && data.matches("^\\$.*") && dstart == 0 && dend == 0) {
                return "";
            }
            // if it's only digits being entered, add a $ in front of it
            else if (replacement.matches("\\d+") && !data.matches("\\$.*") && dstart == 0) {
                return "$" + replacement;
            }
            //Don't allow a $ besides the first character
            else if (replacement.equals("$") && (dstart != 0 || data.matches(".*\\$.*"))) {
                return "";
            }
            //Don't allow a second "."
            else if (replacement.equals(".")) {
                if (data.matches(".*\\..*")) {
                    return "";
                }
                //Don't allow a "." if the fractional part is too long
                if (dest.length() - dstart > 2) {
                    return "";
                }
            }
            //Don't allow a digit after the fractional part is too long
            if (data.matches(".*\\.\\d\\d$") && dest.length() - dstart < 3) {
                return "";
            }
            //Don't allow any illegal characters besides . and $ and digits
            if (replacement.matches(".*[^\\d|\\$|\\.].*")) {
                return "";
            }
            // Prefix a $ when entering a valid amount into an empty field; reject anything that isn't dollars and cents
            if (dest.length() == 0 && replacement.matches("^\\d*\\.?\\d{0,2}$")) {
                return "$" + replacement;
            } else if (!replacement.matches("^\\$?\\d*\\.?\\d{0,2}$")) {
                return "";
            }
            // A "$" paste is rejected when the field already starts with "$", except when
            // replacing from position 0.
            if (replacement.matches("^\\$.*")
                    && data.matches("^\\$.*")
                    && (dstart != 0 || dend <= 0)) {
                return "";
            }


            return null;
        }
    }

    /**
     * All instances compare equal, so duplicate filters of this type can be detected in a filter
     * list.
     */
    @Override
    public boolean equals(Object obj) {
        return (obj instanceof MoneyInputFilter);
    }
}
