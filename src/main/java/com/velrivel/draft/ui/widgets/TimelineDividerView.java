/*
 * A vertical timeline segment drawn as two rectangles inside the padding. The upper half takes the
 * active or inactive color according to isTopActive, and the lower half according to
 * isBottomActive. Colors are read once from styled attributes at construction, defaulting to the
 * avatar color and transparent. setActiveParts updates both flags and schedules a redraw, which a
 * direct write to the public fields does not.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.velrivel.draft.R;

public class TimelineDividerView extends View {

  private final Paint paint = new Paint();
  public boolean isTopActive = true;
  public boolean isBottomActive = true;

  private final int activeColor;
  private final int inactiveColor;

  public TimelineDividerView(Context context) {
    this(context, null);
  }

  public TimelineDividerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TimelineDividerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    TypedArray ta = getContext().getTheme()
        .obtainStyledAttributes(attrs, R.styleable.TimelineDividerView, 0, 0);
    this.activeColor = ta.getColor(R.styleable.TimelineDividerView_activeColor,
                                   ContextCompat.getColor(context, R.color.pick_screen_avatar_color));
    this.inactiveColor = ta.getColor(R.styleable.TimelineDividerView_inactiveColor,
                                     ContextCompat.getColor(context, android.R.color.transparent));
    // Recycling hands the array back for reuse, so it must come after both colors are read.
    ta.recycle();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Integer division: a height of 41 gives a centre of 20, so the top part ends at 20 and the
    // bottom part runs from 20 to 41 minus the bottom padding.
    int verticalCenter = getHeight() / 2;

    paint.setColor(isTopActive ? activeColor : inactiveColor);
    canvas.drawRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                    verticalCenter, paint);

    paint.setColor(isBottomActive ? activeColor : inactiveColor);
    canvas.drawRect(getPaddingLeft(), verticalCenter, getWidth() - getPaddingRight(),
                    getHeight() - getPaddingBottom(), paint);
  }

  public void setActiveParts(boolean isTopActive, boolean isBottomActive) {
    this.isTopActive = isTopActive;
    this.isBottomActive = isBottomActive;

    // Queues the redraw for the next animation frame instead of drawing at once.
    ViewCompat.postInvalidateOnAnimation(this);
  }
}
