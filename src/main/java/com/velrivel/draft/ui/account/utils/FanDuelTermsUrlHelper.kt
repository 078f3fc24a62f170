/*
 * Builds TextViews with tappable, underlined ranges from string resources. Each method wraps one
 * resource in a SpannableStringBuilder and adds a ClickTextSpan whose onClick hands a URL to the
 * caller's callback. It underlines the same range and sets LinkMovementMethod so touches on the
 * text reach the spans. No URL is opened here: the callback decides what to do and may receive
 * null.
 */
package com.velrivel.draft.ui.account.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView

import com.velrivel.draft.R

object FanDuelTermsUrlHelper {

    // Link ranges are fixed character offsets into the string resources.
    fun setupTextViewWithDraftAndFanDuelTerms(view: TextView,
                                              termsUrl: String?,
                                              fanDuelTermsUrl: String?,
                                              onClick: (String?) -> Unit) {
        val builder = SpannableStringBuilder(view.context.getString(R.string.register_username_terms_of_service))
        // Span ends are exclusive, so this link covers characters 70 to 85 and the next one covers
        // 101 to 117. EXCLUSIVE_INCLUSIVE only matters if text is later inserted at a boundary:
        // text added at the end joins the span, text added at the start does not.
        builder.setSpan(object: ClickTextSpan() {
            override fun onClick(widget: View) {
                onClick.invoke(termsUrl)
            }
        }, 70, 86,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        builder.setSpan(object: ClickTextSpan() {
            override fun onClick(widget: View) {
                onClick.invoke(fanDuelTermsUrl)
            }
        }, 101, 118,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        // These ranges must match the click ranges above. If the resource text gets shorter than
        // 118 characters, setSpan throws IndexOutOfBoundsException.
        builder.setSpan(UnderlineSpan(), 70, 86, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        builder.setSpan(UnderlineSpan(), 101, 118, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        view.setText(builder)
        // LinkMovementMethod routes touch events on the text to clickable spans; without it, taps
        // on the spans do nothing.
        view.movementMethod = LinkMovementMethod.getInstance()
    }

    fun setupTextViewWithJustFanDuelTerms(view: TextView,
                                          fanDuelTermsUrl: String?,
                                          onClick: (String?) -> Unit) {
        val fanduelString = view.context.getString(R.string.agree_to_fanduel_terms)
        val builder = SpannableStringBuilder(fanduelString)
        builder.setSpan(object : ClickTextSpan() {
            override fun onClick(widget: View) {
                onClick.invoke(fanDuelTermsUrl)
            }
        }, 47, builder.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        builder.setSpan(UnderlineSpan(), 47, builder.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        view.setText(builder)
        view.movementMethod = LinkMovementMethod.getInstance()
    }

    fun setupTextViewWithJustDRAFTTerms(view: TextView,
                                        draftTermsUrl: String?,
                                        onClick: (String?) -> Unit) {
        val draftString = view.context.getString(R.string.agree_to_draft_terms)
        val builder = SpannableStringBuilder(draftString)
        builder.setSpan(object : ClickTextSpan() {
            override fun onClick(widget: View) {
                onClick.invoke(draftTermsUrl)
            }
        }, 36, builder.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        builder.setSpan(UnderlineSpan(), 36, builder.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        view.setText(builder)
        view.movementMethod = LinkMovementMethod.getInstance()
    }

    fun setupContactSupportUrl(view: TextView,
                               contactSupportLink: String?,
                               onClick: (String?) -> Unit) {
        val footerText = view.context.getString(R.string.login_mfa_footer)
        val builder = SpannableStringBuilder(footerText)
        builder.setSpan(object : ClickTextSpan() {
            override fun onClick(widget: View) {
                onClick.invoke(contactSupportLink)
            }
        }, 97, builder.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        builder.setSpan(UnderlineSpan(), 97, builder.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        view.setText(builder)
        view.movementMethod = LinkMovementMethod.getInstance()
    }

}
