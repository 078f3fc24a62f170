/*
 * Picasso transformation that redraws the source bitmap into a new ARGB_8888 bitmap of the same
 * size through a colour filter.
 */
package com.velrivel.draft.support;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.squareup.picasso.Transformation;

/**
 * Paints every visible pixel of the loaded image in one colour (an ARGB int), keeping its shape.
 */
public class TintTransform implements Transformation {

    private final int color;

    public TintTransform(int color) {
        this.color = color;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap tinted = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // SRC_IN keeps each source pixel's alpha and replaces its colour, so transparent areas
        // stay transparent.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(tinted).drawBitmap(source, 0, 0, paint);
        // Picasso expects the source to be recycled when a different bitmap is returned.
        source.recycle();
        return tinted;
    }

    @Override
    public String key() {
        // Picasso caches per key, so each colour gets its own cache entry.
        return "tint-" + color;
    }
}
