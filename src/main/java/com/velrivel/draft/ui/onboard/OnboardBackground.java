/*
 * A Drawable that, on construction, converts 10 dp into pixels for the current display and keeps
 * the result in onboardSpacing. Its draw, alpha and color filter overrides have empty bodies, and
 * getOpacity returns 0.
 */
package com.velrivel.draft.ui.onboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.TypedValue;

public class OnboardBackground extends Drawable {

    private float onboardSpacing;

    public OnboardBackground(Context context) {
        // For example, a display density of 2.0 gives 20 pixels.
        onboardSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
    }

    @Override
    public void draw(@NonNull Canvas canvas) {}

    @Override
    public void setAlpha(int alpha) {}

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {}

    @Override
    public int getOpacity() { return 0; }
}
