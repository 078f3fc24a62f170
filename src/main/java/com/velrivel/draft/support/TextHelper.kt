/*
 * Formats display text: a one-line info label for a Draftable, and spans that color, underline or
 * bold parts of a string.
 */
package com.velrivel.draft.support

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.text.style.UnderlineSpan

import com.velrivel.draft.R
import com.velrivel.draft.models.Draftable

object TextHelper {

    private const val ROUND_ONE = "1"
    private const val ONLY_ROUND = "Round %s"
    private const val DRAFT_TYPE_AND_ROUND = "%s \u2022 Round %s"

    /**
     * Tournaments show their description, and round "1" shows only the draft type name. Later
     * rounds show "Round 2" when the type name is empty, or "Name • Round 2" otherwise. A null
     * draftTypeName past round one throws at the !! check.
     */
    fun getInfoText(draftable: Draftable): String? {
        if(draftable.isTournament) {
            return draftable.description
        } else {
            return if (ROUND_ONE == draftable.round) {
                draftable.draftTypeName
            } else {
                if(draftable.draftTypeName!!.isEmpty()) {
                    String.format(ONLY_ROUND, draftable.round)
                } else {
                    String.format(DRAFT_TYPE_AND_ROUND, draftable.draftTypeName, draftable.round)
                }
            }
        }
    }

    fun colorText(txt: String?, color: Int): SpannableString {
        val ss = SpannableString(txt)
        // The span runs from index 0 to the full length, covering the whole text.
        ss.setSpan(ForegroundColorSpan(color), 0, ss.length, 0)

        return ss
    }

    fun underLineText(txt: String?): SpannableString {
        val ss = SpannableString(txt)
        ss.setSpan(UnderlineSpan(), 0, ss.length, 0)

        return ss
    }

    fun boldSpecificStringInOtherString(context: Context, toSearchIn: String,
                                        toSearchFor: String): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder(toSearchIn)

        // Bolds each occurrence in turn: searching "ab" in "abcab" bolds 0..2, resumes at 2 and
        // bolds 3..5. Resuming at end keeps matches from overlapping, and the search is
        // case-sensitive.
        var start = toSearchIn.indexOf(toSearchFor, 0)
        while (start >= 0) {
            val end = start + toSearchFor.length
            spannableStringBuilder.setSpan(TextAppearanceSpan(context, R.style.Draft_Bold),
                    start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            start = toSearchIn.indexOf(toSearchFor, end, false)
        }

        return spannableStringBuilder
    }
}
