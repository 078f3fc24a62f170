/*
 * Subclasses supply onClick; updateDrawState skips the base call, which is what leaves the link
 * color unapplied.
 */
package com.velrivel.draft.ui.account.utils

import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * A tappable span that keeps the text's own look: no link color and no underline. Callers add an
 * UnderlineSpan over the same range where they want one.
 */
abstract class ClickTextSpan : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
