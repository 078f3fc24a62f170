/*
 * Draws an anti-aliased oval filled with a single color across the drawable's bounds. RPState
 * holds the Paint, the color and the OvalShape. onBoundsChange resizes that shape to the bounds,
 * and draw fills it. newDrawable uses the private constructor to build copies with a fresh state
 * of the same color.
 */
package com.velrivel.draft.ui.lobby

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.shapes.OvalShape

class RPRessedDrawable : Drawable {

    private class RPState(color: Int) : Drawable.ConstantState() {
        var paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
        var pressedColor: Int = color
        var ovalShape: OvalShape = OvalShape()

        init {
            // draw sets the color again before each fill, so this initial value is replaced on
            // every draw.
            paint.color = color
        }

        /**
         * The new state copies only pressedColor. The copy has its own Paint and an unsized
         * OvalShape, which gets its size from its own bounds.
         */
        override fun newDrawable(): Drawable {
            val state = RPState(pressedColor)
            return RPRessedDrawable(state)
        }

        override fun getChangingConfigurations(): Int = 0

    }

    private val state: RPState

    constructor(pressedColor: Int) : super() {
        this.state = RPState(pressedColor)
    }

    /**
     * Only newDrawable calls this; outside callers must pass a color.
     */
    private constructor(state: RPState) : super() {
        this.state = state
    }

    override fun draw(canvas: Canvas) {
        state.paint.color = state.pressedColor
        state.paint.style = Paint.Style.FILL
        state.ovalShape.draw(canvas, state.paint)
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        state.ovalShape.resize(bounds.width().toFloat(), bounds.height().toFloat())
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * Alpha and color filters are ignored; the fill always uses pressedColor at full strength.
     */
    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getConstantState(): ConstantState = state
}
