/*
 * Builds a solid green rounded-rectangle shape drawable whose corner radius comes from the dp_3
 * dimension.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.v4.content.ContextCompat;

import com.velrivel.draft.R;

public class MyTurnDrawable extends ShapeDrawable {
    public MyTurnDrawable(final Context context) {
        super();
        final Resources resources = context.getResources();
        final float radius = resources.getDimension(R.dimen.dp_3);
        // Eight values give the x and y radius of each of the four corners, all equal here.
        final float[] radii = {radius, radius, radius, radius, radius, radius, radius, radius};
        final RectF inset = new RectF();
        inset.set(radius, radius, radius, radius);
        // A null inset means no inner cutout, so the shape is filled solid and the inner radii
        // have no effect.
        final RoundRectShape roundRectShape = new RoundRectShape(radii, null, radii);
        setShape(roundRectShape);
        final Paint paint = getPaint();
        paint.setColor(ContextCompat.getColor(context, R.color.green));
    }
}
