/*
 * Maps values to x positions along a track inset by the thumb radius, draws the track, the
 * selected span and both thumbs, and turns touches back into values. ACTION_DOWN chooses which
 * thumb to drag, and later moves update only that thumb, limited by the other one. The listener
 * hears only real changes, and minValue never exceeds maxValue, with both kept in 0..MAX.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.velrivel.draft.R;

/**
 * Horizontal slider with two thumbs selecting a range within 0..100. The start values are staged
 * with setMinStartValue and setMaxStartValue and take effect on apply().
 */
public class RangeSeekBar extends View {

  public interface OnRangeSeekbarChangeListener {
    void valueChanged(int minValue, int maxValue);
  }

  /**
   * Values are whole numbers from 0 to MAX, and valueToX and xToValue scale by it.
   */
  private static final int MAX = 100;

  private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final float thumbRadius;
  private final float trackHeight;

  /**
   * The current thumb values; the start fields below only hold staged values until apply().
   */
  private int minValue = 0;
  private int maxValue = MAX;
  private int minStartValue = 0;
  private int maxStartValue = MAX;
  /**
   * Chosen on ACTION_DOWN and kept for the rest of the gesture.
   */
  private boolean draggingMin;
  private OnRangeSeekbarChangeListener listener;

  public RangeSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    // A 10dp radius, which is 30 px on a screen with density 3.
    thumbRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
    trackHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    trackPaint.setColor(ContextCompat.getColor(context, R.color.gray));
    trackPaint.setStrokeWidth(trackHeight);
    rangePaint.setColor(ContextCompat.getColor(context, R.color.primary));
    rangePaint.setStrokeWidth(trackHeight);
  }

  public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
    this.listener = listener;
  }

  public void setMinStartValue(int value) {
    minStartValue = value;
  }

  public void setMaxStartValue(int value) {
    maxStartValue = value;
  }

  /**
   * Moves the thumbs to the staged start values. The listener is not called, since nothing was
   * dragged.
   */
  public void apply() {
    // Staged values are put in order and clamped; for example, setMinStartValue(80) with
    // setMaxStartValue(150) gives 80..100, and 80 with 20 gives 20..80.
    minValue = clamp(Math.min(minStartValue, maxStartValue));
    maxValue = clamp(Math.max(minStartValue, maxStartValue));
    invalidate();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The height fits a thumb's diameter plus vertical padding, and resolveSize respects the
    // parent's limit.
    int height = (int) Math.ceil(thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
    setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
        resolveSize(height, heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // The vertical center of the padded area.
    float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    float minX = valueToX(minValue);
    float maxX = valueToX(maxValue);
    // The full track is drawn first, with the selected span and the thumbs over it.
    canvas.drawLine(valueToX(0), cy, valueToX(MAX), cy, trackPaint);
    canvas.drawLine(minX, cy, maxX, cy, rangePaint);
    canvas.drawCircle(minX, cy, thumbRadius, rangePaint);
    canvas.drawCircle(maxX, cy, thumbRadius, rangePaint);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // A disabled bar consumes no touches, so they go to the parent.
    if (!isEnabled()) return false;
    int value = xToValue(event.getX());
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        // The nearer thumb is taken; when both sit together, the side of the touch decides.
        float toMin = Math.abs(event.getX() - valueToX(minValue));
        float toMax = Math.abs(event.getX() - valueToX(maxValue));
        // Example: with both thumbs at 50, a touch that reads 40 drags the min thumb, and one that
        // reads 50 or more drags the max thumb.
        draggingMin = toMin < toMax || (toMin == toMax && value < minValue);
        // Stops a scrolling parent from taking over the drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        // The chosen thumb jumps straight to the touch point.
        moveThumb(value);
        return true;
      case MotionEvent.ACTION_MOVE:
        moveThumb(value);
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // Gives touch interception back to the parent.
        getParent().requestDisallowInterceptTouchEvent(false);
        return true;
      default:
        return super.onTouchEvent(event);
    }
  }

  private void moveThumb(int value) {
    // A thumb cannot pass the other one.
    int newMin = draggingMin ? Math.min(value, maxValue) : minValue;
    int newMax = draggingMin ? maxValue : Math.max(value, minValue);
    // No redraw and no listener call when the touch rounds to the current values.
    if (newMin == minValue && newMax == maxValue) return;
    minValue = newMin;
    maxValue = newMax;
    invalidate();
    if (listener != null) {
      listener.valueChanged(minValue, maxValue);
    }
  }

  private float valueToX(int value) {
    // The track begins and ends one thumb radius inside the padding, so the thumbs at 0 and MAX
    // are not cut off.
    float start = getPaddingLeft() + thumbRadius;
    float width = getWidth() - getPaddingRight() - thumbRadius - start;
    // Example: with start 30 and width 300, value 50 gives x = 30 + 150 = 180.
    return start + width * value / MAX;
  }

  private int xToValue(float x) {
    float start = getPaddingLeft() + thumbRadius;
    float width = getWidth() - getPaddingRight() - thumbRadius - start;
    // Before layout, or when there is too little width, there is no track and every touch reads 0.
    if (width <= 0) return 0;
    // The inverse of valueToX, rounded and clamped, so touches past either end read 0 or MAX; for
    // example, x 180 with start 30 and width 300 gives 50.
    return clamp(Math.round((x - start) / width * MAX));
  }

  private static int clamp(int value) {
    return Math.max(0, Math.min(MAX, value));
  }
}
