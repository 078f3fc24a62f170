/*
 * Provides a numeric stepper: an editable number with plus and minus buttons, kept within min and
 * max, that reports accepted values to changeListener. Buttons and typed input both end up as text
 * changes, and one text-change subscription validates them. Values outside the bounds are written
 * back as the bound, while values in range update current and notify the listener. The
 * subscription is made in init, dropped on detach and remade on reattach.
 */
package com.velrivel.draft.ui.widgets

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.jakewharton.rxbinding.widget.RxTextView
import com.velrivel.draft.R
import com.velrivel.draft.drafting.auction.views.PlusMinusViewChangeListener
import com.velrivel.draft.support.SubscriptionHelper
import com.velrivel.draft.ui.util.KeyboardUtils

import rx.Subscription

import timber.log.Timber

open class SmallPlusMinusView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Must be assigned before any accepted value change, since onBidChanged calls it without a
     * check.
     */
    lateinit var changeListener: PlusMinusViewChangeListener

    /**
     * Last value sent to the listener; min and max bound it and are read on every text change and
     * step.
     */
    var current = 0
    var min = 0
    var max = 100

    private var textChangeSub: Subscription? = null

    init {
        LinearLayout.inflate(context,R.layout.layout_small_plus_minus_view, this)

        // Text is limited to three characters, so typed values stop at 999 before the max check.
        findViewById<EditText>(R.id.text_input_edit).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(3))

        findViewById<EditText>(R.id.text_input_edit).setText(current.toString())

        findViewById<FrameLayout>(R.id.plus).setOnClickListener { onSingleStepSelected(true) }
        findViewById<FrameLayout>(R.id.minus).setOnClickListener { onSingleStepSelected(false) }

        // Returning false leaves the action to default handling after the keyboard is closed and
        // focus is dropped.
        findViewById<EditText>(R.id.text_input_edit).setOnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils.forceCloseKeyboard(findViewById<EditText>(R.id.text_input_edit))
                clearFocus()
            }
            return@setOnEditorActionListener false
        }

        findViewById<EditText>(R.id.text_input_edit).setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                // Gaining focus with text "0" or "1" empties the field; the change handler ignores
                // empty text, so current is unchanged.
                if (findViewById<EditText>(R.id.text_input_edit).text.toString() == "0"
                        || findViewById<EditText>(R.id.text_input_edit).text.toString() == "1")
                    findViewById<EditText>(R.id.text_input_edit).text.clear()
            }
        }

        subscribeTextChanges()
    }

    // Subscribed in init and again on reattach after a detach.
    private fun subscribeTextChanges() {
        textChangeSub = RxTextView.afterTextChangeEvents(findViewById<EditText>(R.id.text_input_edit))
                .subscribe({
                    val str = findViewById<EditText>(R.id.text_input_edit).text.toString()
                    if (str.isNotEmpty()) {
                        val value: Int? = str.toIntOrNull()

                        // An out-of-range value is rewritten to the bound, which raises another
                        // change event that then reaches onBidChanged. For example, with max 100,
                        // typing 150 becomes 100 and the listener receives 100. Non-numeric text
                        // and a value equal to current are ignored.
                        if (value != null && value != current) {
                            if (value > max) sendValueToEditText(max)
                            else if (value < min) sendValueToEditText(min)
                            else onBidChanged(value)
                        }
                    }
                }, { Timber.e(it.message)})
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resubscribes only after a detach has cleared the field, so the subscription made in init
        // is not doubled on the first attach.
        if (textChangeSub == null) subscribeTextChanges()
    }

    override fun onDetachedFromWindow() {
        SubscriptionHelper.unsubscribe(textChangeSub)
        textChangeSub = null
        super.onDetachedFromWindow()
    }

    open fun onSingleStepSelected(increment: Boolean) {
        // Steps are clamped. At current 100 with max 100, the text is rewritten to "100", which
        // equals current, so the listener is not called.
        if (increment) sendValueToEditText(Math.min(current + 1, max))
        else sendValueToEditText(Math.max(current - 1, min))
    }

    open fun sendValueToEditText(amount: Int) {
        findViewById<EditText>(R.id.text_input_edit).setText(amount.toString())
        // Places the cursor after the last digit.
        findViewById<EditText>(R.id.text_input_edit).setSelection(amount.toString().length)
    }

    fun clearEditFocus() {
        findViewById<EditText>(R.id.text_input_edit).clearFocus()
    }

    private fun onBidChanged(amount: Int) {
        current = amount
        // The listener is told the new amount first, then that the amount is focused.
        changeListener.onAmountChanged(current)
        changeListener.onAmountFocused()
    }

}
