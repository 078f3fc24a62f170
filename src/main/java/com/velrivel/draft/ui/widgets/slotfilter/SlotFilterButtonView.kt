/*
 * Card-style toggle for one slot filter that shows its name and count and is tinted with the slot
 * color when selected, or the inactive color when not. bind sets the state, subscribes to
 * SlotFilterBus and installs the click handler. slotFilterBus and slotFilterButtonCallback must be
 * set before bind: the subscription is taken there, and clicks throw without a callback. The
 * subscription is released on detach.
 */
package com.velrivel.draft.ui.widgets.slotfilter

import android.content.Context
import android.graphics.Color
import android.support.v4.content.res.ResourcesCompat
import android.view.View
import android.widget.FrameLayout
import com.velrivel.draft.R
import com.velrivel.draft.models.Slot
import com.velrivel.draft.support.SubscriptionHelper
import kotlinx.android.synthetic.main.layout_slot_filter_button_view.view.*
import rx.Subscription
import rx.functions.Action1

class SlotFilterButtonView(context: Context) : FrameLayout(context) {

    private val deselectedColor: Int = ResourcesCompat.getColor(resources, R.color.inactive, null)
    var slotFilterButtonCallback: SlotFilterButtonCallback? = null
    var slotFilterBus: SlotFilterBus? = null
    private var isSelectedForFiltering = true
    private var slotColor: Int = 0
    private var subscription: Subscription? = null

    init {
        View.inflate(context, R.layout.layout_slot_filter_button_view, this)
    }

    fun bind(slot: Slot, count: Int) {
        // Color.parseColor throws IllegalArgumentException if slot.color is not a parseable color
        // string.
        slotColor = Color.parseColor(slot.color)
        // A count of 0 starts the button deselected.
        isSelectedForFiltering = count != 0
        slot_filter_button_card.setCardBackgroundColor(if (isSelectedForFiltering) slotColor else deselectedColor)
        slot_filter_button_title.text = slot.name
        setSubtitle(count.toString())

        subscription = slotFilterBus?.subscribeToDeselectAll()?.subscribe(object : Action1<Slot> {
            override fun call(slotToRemainSelected: Slot) {
                // Every button except the named slot flips its state rather than only deselecting,
                // so a button that was already off turns back on.
                if (slot.id != slotToRemainSelected.id) {
                    if (isSelectedForFiltering) {
                        isSelectedForFiltering = false
                        slot_filter_button_card.setCardBackgroundColor(deselectedColor)
                    } else {
                        isSelectedForFiltering = true
                        slot_filter_button_card.setCardBackgroundColor(slotColor)
                    }
                }
            }
        })

        setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (slotFilterButtonCallback == null) {
                    throw RuntimeException("Listener must be set")
                }
                if (isSelectedForFiltering) {
                    // A true result lets this button deselect itself. False broadcasts this slot
                    // on the bus instead, so this button stays selected while the others flip.
                    if (slotFilterButtonCallback?.onDeselected(slot) == true) {
                        isSelectedForFiltering = false
                        slot_filter_button_card.setCardBackgroundColor(deselectedColor)
                    } else {
                        slotFilterBus?.publishDeselectAllSlots(slot)
                    }
                } else {
                    isSelectedForFiltering = true
                    slotFilterButtonCallback?.onSelected(slot)
                    slot_filter_button_card.setCardBackgroundColor(slotColor)
                }
            }
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        SubscriptionHelper.unsubscribe(subscription)
        subscription = null
    }

    private fun setSubtitle(subtitle: String) {
        slot_filter_button_subtitle.text = subtitle
        slot_filter_button_subtitle.visibility = View.VISIBLE
    }
}
