/*
 * Reduces TextWatcher to one hook: fieldCleared runs after any edit that leaves the text empty,
 * such as deleting the last character; the other callbacks do nothing.
 */
package com.velrivel.draft.support;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class FieldClearedTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            fieldCleared();
        }
    }

    public abstract void fieldCleared();
}
