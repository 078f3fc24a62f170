/*
 * Ties the error line's visibility to its text: a non-empty error shows the line, and null or
 * empty text removes it.
 */
package com.velrivel.draft.ui.account.utils

import android.content.Context
import android.support.design.widget.TextInputLayout
import android.util.AttributeSet

/**
 * Text input layout of the money and address forms; an empty error (as CashValidator sets on a
 * valid amount) also gives back the space the error line took.
 */
open class InputLayout(context: Context, attrs: AttributeSet?) : TextInputLayout(context, attrs) {

    override fun setError(error: CharSequence?) {
        super.setError(error)
        // This runs after super, so the new text is already in place when the line is switched.
        isErrorEnabled = !error.isNullOrEmpty()
    }
}
