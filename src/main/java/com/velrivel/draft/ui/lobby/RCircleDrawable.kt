/*
 * Draws an anti-aliased oval filled with white and outlined with a stroke in the given color and
 * width. onBoundsChange resizes the shared OvalShape to the drawable's bounds, and draw and
 * getOutline both use that size, so bounds must be set before drawing. All drawing state lives in
 * RCircleState, which getConstantState returns.
 */
package com.velrivel.draft.ui.lobby

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.shapes.OvalShape

class RCircleDrawable(
        pressedColor: Int,
        strokeWidth: Float
) : Drawable() {

    /**
     * The one Paint is reused for both passes of draw, which set its style and color each time.
     */
    private class RCircleState(var circleColor: Int, var strokeWidth: Float) : Drawable.ConstantState() {
        var paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
        var ovalShape: OvalShape = OvalShape()

        /**
         * Builds a new drawable from only the color and stroke width. It gets a fresh state, so
         * the copy does not share this one's Paint or shape size.
         */
        override fun newDrawable(): Drawable = RCircleDrawable(circleColor, strokeWidth)

        override fun getChangingConfigurations(): Int = 0
    }

    private val state: RCircleState = RCircleState(pressedColor, strokeWidth)

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // The OvalShape only knows the size set here. Until the bounds change, it has no width or
        // height to draw at.
        state.ovalShape.resize(bounds.width().toFloat(), bounds.height().toFloat())
    }

    override fun getOutline(outline: Outline) {
        state.ovalShape.getOutline(outline)
    }

    /**
     * The order matters: the white fill is drawn first and the stroke over it. Since a stroke is
     * centered on the oval's edge, half of strokeWidth falls inside the fill and half outside it.
     */
    override fun draw(canvas: Canvas) {
        state.paint.color = Color.WHITE
        state.paint.style = Paint.Style.FILL
        state.ovalShape.draw(canvas, state.paint)

        state.paint.style = Paint.Style.STROKE
        state.paint.color = state.circleColor
        state.paint.strokeWidth = state.strokeWidth
        state.ovalShape.draw(canvas, state.paint)
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * Alpha and color filters are ignored; the colors are always the ones set in draw.
     */
    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getConstantState(): ConstantState = state
}
