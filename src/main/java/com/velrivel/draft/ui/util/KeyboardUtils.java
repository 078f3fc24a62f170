/*
 * Static helper that hides the soft keyboard through the InputMethodManager system service, using
 * the window token of any view in the window.
 */
package com.velrivel.draft.ui.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    /**
     * Private constructor, since the class only holds a static method.
     */
    private KeyboardUtils() {
    }

    /**
     * Hides the soft keyboard for the window holding the view, whichever view has the focus.
     */
    public static void forceCloseKeyboard(View view) {
        if (view == null) return;
        InputMethodManager imm =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 hides the keyboard even when it was opened explicitly, which
            // HIDE_IMPLICIT_ONLY would not do.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
