/*
 * A FrameLayout that inflates the edge detection label layout into itself and lets callers replace
 * the label's text.
 */
package com.ixsafen.android.sdk.capture.edge_detector

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.ixsafen.android.sdk.capture.R

import kotlinx.android.synthetic.main.edge_detection_label.view.*

class EdgeDetectorTextLabel : FrameLayout {
    // Both constructors inflate, so the child views exist whether the view is declared in XML with
    // or without a style attribute.
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0) {
        inflateLabel()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateLabel()
    }

    private fun inflateLabel() {
        View.inflate(context, R.layout.edge_detection_label, this)
    }

    fun updateText(text: String) {
        labelText.text = text
    }
}
