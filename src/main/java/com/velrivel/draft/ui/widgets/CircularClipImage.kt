/*
 * Image view that draws its content clipped to a circle centred in the view, with a radius of half
 * the shorter side; the clip path is rebuilt in onLayout whenever the bounds change.
 */
package com.velrivel.draft.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet

class CircularClipImage : AppCompatImageView {
    internal var path = Path()

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The centre comes from the view's size, not the parent offsets; a 100x60 view gives cx
        // 50, cy 30 and radius 30.
        val cx = (right - left) / 2f
        val cy = (bottom - top) / 2f
        val radius = Math.min(cx, cy)
        if (changed) {
            path.reset()
            path.addCircle(cx, cy, radius, Path.Direction.CW)
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.clipPath(path)
        super.onDraw(canvas)
    }
}
