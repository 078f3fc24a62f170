/*
 * Paints a rounded rectangle in one colour, with an optional ring of a second colour around it.
 * The shapes, colours and Paint all live in the nested MultiDraftItemDrawable state. draw resizes
 * the shapes to the current bounds on each call, fills the inner shape and then strokes the outer
 * ring. setAlpha, setColorFilter and the setColor methods change that shared state and invalidate
 * where needed.
 */
package com.velrivel.draft.drafting;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

public class MultiDraftItemBackgroundDrawable extends ShapeDrawable {
    private MultiDraftItemDrawable state;

    public MultiDraftItemBackgroundDrawable(MultiDraftItemDrawable state) {
        this.state = state;
    }

    public MultiDraftItemBackgroundDrawable(int color) {
        // A single colour gives zero radius and equal colours, so draw produces a plain
        // square-cornered fill with no ring.
        this(new MultiDraftItemDrawable(0, color, color));
    }

    public MultiDraftItemBackgroundDrawable(float radius, int outside, int inside) {
        this(new MultiDraftItemDrawable(radius, inside, outside));
    }

    @Override
    public void draw(Canvas canvas) {

        // Colour and style are reset on every draw because the ring pass leaves the Paint in the
        // outside colour and in FILL_AND_STROKE.
        state.paint.setColor(state.inside);
        state.paint.setStyle(Paint.Style.FILL);

        Rect r = getBounds();

        // A nonzero outside colour shrinks the fill by the radius in each dimension. Example:
        // bounds of 100x40 with radius 8 give dpad 8 and hp 4, so a 92x32 fill is drawn offset by
        // 4 on each side. With outside 0 the fill covers the full 100x40.
        float dpad = state.outside != 0 ? state.radius : 0;

        float hp = dpad / 2;

        canvas.translate(hp, hp);

        state.insideRect.resize(r.width() - dpad, r.height() - dpad);
        state.insideRect.draw(canvas, state.paint);

        // Translating back restores the canvas, so the ring is drawn from the original origin.
        canvas.translate(-hp, -hp);

        // The ring's stroke width is a third of the radius, about 2.67 for a radius of 8.
        float s = state.radius / 3;

        // Equal colours skip the ring entirely.
        if (state.outside != state.inside) {

            state.outsideRect.resize(r.width(), r.height());
            state.paint.setColor(state.outside);

            state.paint.setStyle(Paint.Style.FILL_AND_STROKE);
            state.paint.setStrokeWidth(s);
            state.outsideRect.draw(canvas, state.paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        state.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        state.paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    public void setColor(int color) {
        // Both colours are set whenever either one differs, and invalidation is skipped when both
        // already match.
        if (color != state.inside || color != state.outside) {
            state.inside = color;
            state.outside = color;
            invalidateSelf();
        }
    }

    public void setColor(int inside, int outside) {
        if (inside != state.inside || outside != state.outside) {
            state.inside = inside;
            state.outside = outside;
            invalidateSelf();
        }
    }

    private static class MultiDraftItemDrawable extends Drawable.ConstantState {

        private RoundRectShape outsideRect;
        private RoundRectShape insideRect;
        private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float radius;

        private int inside;
        private int outside;

        private int alpha = 255;
        private int changingConfigurations;

        MultiDraftItemDrawable(float radius, int inside, int outside) {
            this.radius = radius;
            this.inside = inside;
            float r[] = {radius, radius, radius, radius, radius, radius, radius, radius};

            RectF inset = new RectF();
            inset.set(radius, radius, radius, radius);

            insideRect = new RoundRectShape(r, null, r);
            // The outer shape's inset of the radius on each side cuts a hole, which makes it a
            // ring; the inner shape has no inset and is solid. Each array gives eight corner
            // radii, an x and y pair for each corner.
            outsideRect = new RoundRectShape(r, inset, r);
            this.outside = outside;
        }

        MultiDraftItemDrawable(MultiDraftItemDrawable state) {
            this.inside = state.inside;
            this.outside = state.outside;
            this.changingConfigurations = state.changingConfigurations;
        }

        @Override
        public Drawable newDrawable() {
            // Builds fresh shapes and a new Paint from the stored radius and colours, so the copy
            // does not share colour changes with this drawable.
            return new MultiDraftItemBackgroundDrawable(new MultiDraftItemDrawable(radius, inside, outside));
        }

        @Override
        public int getChangingConfigurations() {
            return changingConfigurations;
        }
    }
}
