/*
 * Provides rounded-rectangle backgrounds in two forms. An instance is a Drawable that paints its
 * whole bounds as a round rect with one radius and color. Static factories build a ShapeDrawable
 * whose left and/or right corners are rounded according to a gravity value, and a ColorStateList
 * over four view states. The factories use only the static states table and the gravity helpers,
 * not instance state.
 */
package com.velrivel.draft.ui.widgets;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import com.velrivel.draft.R;

public class RoundedRectDrawable extends Drawable
{
    private final float radius;
    private final Paint paint = new Paint();
    /**
     * Zero means no gravity, which rounds both sides in the factory helpers.
     */
    private int gravity = 0;  // Gravity.NO_GRAVITY

    /**
     * Rows are checked in order and the first match wins, so disabled beats checked, checked beats
     * pressed, and enabled is the fallback.
     */
    private static final int[][] states = new int[][]{{-android.R.attr.state_enabled},      // disabled
            {android.R.attr.state_checked},    // checked
            {android.R.attr.state_pressed},    // pressed
            {android.R.attr.state_enabled}    // enabled
    };

    public RoundedRectDrawable(int color, float radius)
    {
        this.radius = radius;
        paint.setAntiAlias(true);
        paint.setColor(color);
    }

    public RoundedRectDrawable(int color, float radius, int gravity)
    {
        this.radius = radius;
        paint.setAntiAlias(true);
        paint.setColor(color);
        this.gravity = gravity;
    }

    public RoundedRectDrawable(Resources resources, int color)
    {
        // Pixel offset truncates the dimension to an int before it becomes the float radius.
        this(color, resources.getDimensionPixelOffset(R.dimen.corner_chip_radius));
    }

    public static ShapeDrawable newShapeDrawable(int color, float radius)
    {
        return newShapeDrawable(color, radius, 0 /* Gravity.NO_GRAVITY */);
    }

    public static ShapeDrawable newShapeDrawable(int color, float radius, int gravity)
    {
        float[] outerRadius = new float[8];
        // RoundRectShape takes eight values as x/y radius pairs for top-left, top-right,
        // bottom-right and bottom-left; for gravity LEFT only pairs 0-1 and 6-7 get the radius,
        // leaving the right corners square.
        outerRadius[0] = outerRadius[1] = roundLeft(gravity) ? radius : 0;
        outerRadius[2] = outerRadius[3] = roundRight(gravity) ? radius : 0;
        outerRadius[4] = outerRadius[5] = roundRight(gravity) ? radius : 0;
        outerRadius[6] = outerRadius[7] = roundLeft(gravity) ? radius : 0;
        RectF insetRect = new RectF();
        insetRect.set(radius, radius, radius, radius);
        float[] innerRadius = outerRadius;
        RoundRectShape rr = new RoundRectShape(outerRadius, null, innerRadius);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        drawable.getPaint().setColor(color);
        return drawable;
    }

    public static ColorStateList newColorStateList(int enabled, int disabled, int checked, int pressed)
    {
        // Colors must follow the same order as the states rows, not the order of the parameters.
        int[] colors = new int[]{disabled, checked, pressed, enabled
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);
        return colorStateList;
    }

    @Override public void draw(Canvas canvas)
    {
        // All four corners use the same radius regardless of gravity.
        RectF rectF = new RectF(getBounds());
        canvas.drawRoundRect(rectF, radius, radius, paint);
    }

    @Override public void setAlpha(int alpha)
    {
        paint.setAlpha(alpha);
    }

    @Override public void setColorFilter(ColorFilter cf)
    {
        paint.setColorFilter(cf);
    }

    @Override public int getOpacity()
    {
        return paint.getAlpha();
    }

    public int getColor()
    {
        return paint.getColor();
    }

    // Value of Gravity.LEFT.
    private static final int LEFT = 3;

    // Value of Gravity.RIGHT.
    private static final int RIGHT = 5;

    /**
     * Gravity is compared for equality, not masked: LEFT combined with a vertical flag, such as
     * 19, matches neither helper and gives four square corners.
     */
    private static boolean roundLeft(int gravity)
    {
        return (gravity == LEFT || gravity == android.view.Gravity.NO_GRAVITY);
    }

    private static boolean roundRight(int gravity)
    {
        return (gravity == RIGHT || gravity == android.view.Gravity.NO_GRAVITY);
    }

    @TargetApi(21)
    @Override
    public void getOutline(Outline outline)
    {
        outline.setRoundRect(0, 0, 0, 0, radius);
    }
}
