/*
 * Builds a full-width button from a layout holding a title, an optional subtitle, an optional
 * leading image and a progress bar, all configured from styled XML attributes in the constructor.
 * showLoading swaps the texts and image for the progress bar and back, restoring each view's
 * visibility from the attributes read at construction. The setters later change the title,
 * subtitle text and background without altering those visibility rules.
 */
package com.velrivel.draft.ui.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.annotation.ColorInt
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.widget.ContentLoadingProgressBar
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velrivel.draft.R

class ContentLoadingButton : ConstraintLayout {
    /**
     * These values are read once from XML and stay fixed, even when the setters below change the
     * shown text or background.
     */
    private val buttonTitle: String?
    private val buttonSubtitle: String?
    private val buttonImage: Drawable?
    private val buttonBackground: Drawable?
    private @ColorInt val buttonTextColor: Int

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Inflates the layout as children of this view, so the findViewById calls below search
        // this button's own subtree.
        ConstraintLayout.inflate(context, R.layout.content_loading_button, this)
        layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)

        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.ContentLoadingButton, 0, 0)

        buttonTitle = a.getString(R.styleable.ContentLoadingButton_buttonTitle)
        buttonSubtitle = a.getString(R.styleable.ContentLoadingButton_buttonSubtitle)
        buttonImage = a.getDrawable(R.styleable.ContentLoadingButton_buttonImage)
        buttonBackground = a.getDrawable(R.styleable.ContentLoadingButton_buttonBackground)
        // The text colour falls back to the white colour resource when the attribute is missing.
        buttonTextColor = a.getColor(R.styleable.ContentLoadingButton_buttonTextColor, ResourcesCompat.getColor(resources, R.color.white, null))

        background = buttonBackground
        findViewById<TextView>(R.id.content_loading_button_title).text = buttonTitle
        findViewById<TextView>(R.id.content_loading_button_title).setTextColor(buttonTextColor)

        // With an image, both texts switch to start gravity; without one, a cloned constraint set
        // pins the title and subtitle start edges to the inner parent's start instead.
        if (buttonImage != null) {
            findViewById<ImageView>(R.id.content_loading_image).setImageDrawable(buttonImage)
            findViewById<ImageView>(R.id.content_loading_image).visibility = View.VISIBLE
            findViewById<TextView>(R.id.content_loading_button_title).gravity = Gravity.START
            findViewById<TextView>(R.id.content_loading_button_subtitle).gravity = Gravity.START
        } else {
            val parentConstraints = ConstraintSet()
            parentConstraints.clone(findViewById<ConstraintLayout>(R.id.content_loading_button_parent))

            parentConstraints.connect(R.id.content_loading_button_title, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            parentConstraints.connect(R.id.content_loading_button_subtitle, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)

            parentConstraints.applyTo(findViewById<ConstraintLayout>(R.id.content_loading_button_parent))
        }
        // The subtitle shows only when the attribute supplied text; otherwise it is GONE and takes
        // no space.
        if (buttonSubtitle != null) {
            findViewById<TextView>(R.id.content_loading_button_subtitle).text = buttonSubtitle
            findViewById<TextView>(R.id.content_loading_button_subtitle).visibility = View.VISIBLE
            findViewById<TextView>(R.id.content_loading_button_subtitle).setTextColor(buttonTextColor)
        } else
            findViewById<TextView>(R.id.content_loading_button_subtitle).visibility = View.GONE
    }

    /**
     * Loading hides the title, subtitle and image and shows the progress bar. Ending it shows the
     * title again and restores the subtitle and image from the construction-time attributes, so a
     * subtitle set later through setSubtitle stays hidden if XML gave none.
     */
    fun showLoading(show : Boolean) {
        findViewById<ConstraintLayout>(R.id.content_loading_button_parent).isClickable = show
        findViewById<ConstraintLayout>(R.id.content_loading_button_parent).isActivated = false
        if (show) {
            findViewById<TextView>(R.id.content_loading_button_title).visibility = View.GONE
            findViewById<TextView>(R.id.content_loading_button_subtitle).visibility = View.GONE
            findViewById<ImageView>(R.id.content_loading_image).visibility = View.GONE
            findViewById<ContentLoadingProgressBar>(R.id.content_loading_button_progress).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.content_loading_button_title).visibility = View.VISIBLE
            findViewById<TextView>(R.id.content_loading_button_subtitle).visibility = if (buttonSubtitle != null) View.VISIBLE else View.GONE
            findViewById<ImageView>(R.id.content_loading_image).visibility = if (buttonImage == null) View.GONE else View.VISIBLE
            findViewById<ContentLoadingProgressBar>(R.id.content_loading_button_progress).visibility = View.GONE
        }
    }

    /**
     * Takes a string resource id and resolves it before setting the title.
     */
    fun setText(text: Int) {
        findViewById<TextView>(R.id.content_loading_button_title).text = resources.getString(text)
    }

    fun setText(text : String?) {
        findViewById<TextView>(R.id.content_loading_button_title).text = text
    }

    fun setSubtitle(text: String?) {
        findViewById<TextView>(R.id.content_loading_button_subtitle).text = text
    }

    /**
     * Replaces only the view background; buttonBackground keeps the XML value.
     */
    fun setButtonBackground(drawable: Drawable?) {
        background = drawable
    }
}
