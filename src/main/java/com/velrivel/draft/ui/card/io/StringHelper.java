/*
 * Gives plain Java code a null-tolerant emptiness test that looks only at length.
 */
package com.velrivel.draft.ui.card.io;

/**
 * String checks for model code that must not depend on android.text.TextUtils.
 */
public final class StringHelper {

    /**
     * The private constructor keeps the class to its static helpers.
     */
    private StringHelper() {
    }

    /**
     * True for null and for "". Whitespace counts as content, so " " is not empty.
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
