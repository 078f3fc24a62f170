/*
 * Draws one ownership-table row from a fixed layout of four text columns, an underline and a caret
 * image. bind fills the texts, then switches between header styling (slot-coloured text, underline
 * shown, caret hidden, light card background) and body styling (black text, underline hidden,
 * caret shown). setAsPlayerOwnershipLabel reshapes the same layout into a compact label by hiding
 * the name, caret and underline, dropping the root padding and moving the guidelines. Child views
 * are looked up by id on every call rather than cached.
 */
package com.velrivel.draft.ui.home.bestballownership.overall

import android.content.Context
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.support.constraint.Guideline
import android.support.v4.content.res.ResourcesCompat
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.velrivel.draft.R

class OwnershipTableRowView : ConstraintLayout {

    /**
     * Resolved once in the constructor, so binding a body row does not look up the colour resource
     * again.
     */
    private val black: Int

    /**
     * Passes null attrs so that views created in code, as the adapter does, still inflate the
     * layout.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Attaches the layout's children to this view, which is what lets the later findViewById
        // calls find them.
        inflate(context, R.layout.layout_ownership_table_item, this)
        black = ResourcesCompat.getColor(resources, R.color.black, null)
        // Fills the width and wraps the height; it is set here because views built in code arrive
        // with no layout params.
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun bind(ownershipTableItem: OwnershipTableItem) {
        val productName = findViewById<TextView>(R.id.ownership_table_item_name)
        // Texts are shown exactly as given, so any formatting must happen before the item reaches
        // bind.
        productName.text = ownershipTableItem.name

        val total = findViewById<TextView>(R.id.ownership_table_item_total)
        total.text = ownershipTableItem.total

        val percentage = findViewById<TextView>(R.id.ownership_table_item_percentage)
        percentage.text = ownershipTableItem.percentage

        val fees = findViewById<TextView>(R.id.ownership_table_item_entry_fees)
        fees.text = ownershipTableItem.entryFees

        if (ownershipTableItem.isHeader) {
            val slot = ownershipTableItem.slot
            // Header rows need a slot whose color string Color.parseColor accepts, such as
            // "#RRGGBB"; a missing slot or color makes the call throw.
            setTextColor(Color.parseColor(slot?.let { it.color }))

            val underline = findViewById<View>(R.id.ownership_table_item_underline)
            underline.visibility = View.VISIBLE

            val carrot = findViewById<ImageView>(R.id.ownership_table_item_carrot)
            carrot.visibility = View.GONE

            setBackgroundColor((ResourcesCompat.getColor(resources, R.color.cardview_light_background, null)))

        } else {
            // Body rows use the colour cached in the constructor.
            setTextColor(black)

            val underline = findViewById<View>(R.id.ownership_table_item_underline)
            underline.visibility = View.GONE

            val carrot = findViewById<ImageView>(R.id.ownership_table_item_carrot)
            carrot.visibility = View.VISIBLE
        }
    }

    /**
     * bind does not undo anything done here: the name's visibility, the root padding and the
     * guideline positions stay changed afterwards.
     */
    fun setAsPlayerOwnershipLabel() {
        val productName = findViewById<TextView>(R.id.ownership_table_item_name)
        productName.visibility = View.GONE

        val carrot = findViewById<ImageView>(R.id.ownership_table_item_carrot)
        carrot.visibility = View.GONE

        val underline = findViewById<View>(R.id.ownership_table_item_underline)
        underline.visibility = View.GONE

        // get rid of padding
        findViewById<ConstraintLayout>(R.id.ownership_table_item_root)
                .setPadding(0, 0, 0, 0)

        // update guides' locations
        findViewById<Guideline>(R.id.guide_1).setGuidelinePercent(0.0f)
        // With the guidelines at fractions 0.0, 0.3 and 0.6 of the width, a 1000 px wide view has
        // them at 0, 300 and 600 px.
        findViewById<Guideline>(R.id.guide_2).setGuidelinePercent(0.3f)
        findViewById<Guideline>(R.id.guide_3).setGuidelinePercent(0.6f)
    }

    /**
     * Applies one colour to all four text columns; this is the only place the text colour of
     * header and body rows is set.
     */
    private fun setTextColor(textColor: Int) {
        findViewById<TextView>(R.id.ownership_table_item_name).setTextColor(textColor)
        findViewById<TextView>(R.id.ownership_table_item_total).setTextColor(textColor)
        findViewById<TextView>(R.id.ownership_table_item_percentage).setTextColor(textColor)
        findViewById<TextView>(R.id.ownership_table_item_entry_fees).setTextColor(textColor)
    }
}
