/*
 * Measures a view at an exact width and height, then lays it out at the given bounds, returning
 * the same view for chaining.
 */
package com.velrivel.draft.support

import android.view.View

class ViewOverlayUtils {
    companion object {
        fun <T : View> getMeasuredAndLaidOutViewOfType(view : T, widthMeasure : Int, heightMeasure : Int, left : Int, right : Int, top : Int, bottom : Int) : T {
            view.measure(View.MeasureSpec.makeMeasureSpec(widthMeasure, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(heightMeasure, View.MeasureSpec.EXACTLY))
            view.layout(left, top, right, bottom)

            return view
        }
    }
}
