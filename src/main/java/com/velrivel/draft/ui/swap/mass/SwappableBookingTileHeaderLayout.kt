/*
 * Builds a full-width section header for a time window, inflating its layout once at construction.
 * bind sets the header text from the window's start text and name, and can be called again to
 * rebind.
 */
package com.velrivel.draft.ui.swap.mass

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.velrivel.draft.R
import com.velrivel.draft.models.TimeWindow
import com.velrivel.draft.support.ContestHelper

class SwappableBookingTileHeaderLayout(context: Context) : FrameLayout(context) {
    init {
        inflate(context, R.layout.layout_swappable_booking_tile_header, this)
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun bind(timeWindow: TimeWindow) {
        val startsAt = ContestHelper.getGamesStart(context, timeWindow)
        // A null or empty name becomes "", so the header still ends with a space after the start
        // text.
        val timeWindowName = if (timeWindow.name?.isNotEmpty() == true) timeWindow.name else ""
        val headerText = "$startsAt $timeWindowName"

        (findViewById<TextView>(R.id.swappable_booking_header)).text = headerText
    }
}
