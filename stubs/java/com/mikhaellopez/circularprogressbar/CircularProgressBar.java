// Stand-in for CircularProgressBar (com.mikhaellopez:circularprogressbar 2.x/3.0.x), which no registry here serves.
package com.mikhaellopez.circularprogressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring: the whole track in the background colour and, over it, an arc clockwise from the top
 * covering progress / progressMax of the circle in the progress colour.
 */
public class CircularProgressBar extends View {

    private static final float STROKE_DP = 4f;
    private static final float DEFAULT_SIZE_DP = 48f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;
    private float progressMax = 100f;
    private ValueAnimator animator;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // XML attributes are ignored, where the library reads its colours, widths and progress
        // from cpb_ attributes.
        float stroke = STROKE_DP * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        // Track and arc share one width; the library sizes the background stroke separately.
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.GRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(Color.BLACK);
    }

    public int getColor() {
        return arcPaint.getColor();
    }

    public void setColor(int color) {
        arcPaint.setColor(color);
        invalidate();
    }

    /** Colour of the track under the arc; the view's own background is left alone. */
    @Override
    public void setBackgroundColor(int color) {
        trackPaint.setColor(color);
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public float getProgressMax() {
        return progressMax;
    }

    public void setProgressMax(float progressMax) {
        this.progressMax = progressMax;
        invalidate();
    }

    /** Moves the progress from its current value to the given one over duration milliseconds. */
    public void setProgressWithAnimation(float target, int duration) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> setProgress((Float) a.getAnimatedValue()));
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to 48 dp and may end up non-square, where the library measures itself square at
        // the smaller side.
        int size = Math.round(DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = trackPaint.getStrokeWidth() / 2;
        float diameter = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - 2 * inset;
        if (diameter <= 0) {
            return;
        }
        float left = getPaddingLeft() + inset;
        float top = getPaddingTop() + inset;
        bounds.set(left, top, left + diameter, top + diameter);
        canvas.drawOval(bounds, trackPaint);
        float fraction = progressMax > 0 ? Math.max(0f, Math.min(1f, progress / progressMax)) : 0f;
        canvas.drawArc(bounds, -90f, 360f * fraction, false, arcPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
