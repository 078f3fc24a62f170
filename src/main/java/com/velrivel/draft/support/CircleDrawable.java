/*
 * Draws a filled circle centred in its bounds, optionally ringed with a 5 px outline in a second
 * colour. Both colours and one anti-aliased Paint live in a CircleState. draw reuses that Paint,
 * changing its colour and style for each pass. setColor invalidates the drawable only when a
 * colour actually changes, and the outline reported for shadows is the oval filling the whole
 * bounds.
 */
package com.velrivel.draft.support;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;

public class CircleDrawable extends Drawable {

  private CircleState state;
  /**
   * Set from a dimension resource by CircleDrawable_ViewBinding.
   */
  int width;

  public CircleDrawable(CircleState state) {
    this.state = state;
  }

  public CircleDrawable(@ColorInt int color) {
    this(new CircleState(color, color));
  }

  public CircleDrawable(@ColorInt int outline, @ColorInt int inside) {
    // The outline comes first here, but CircleState takes the inside colour first.
    this(new CircleState(inside, outline));
  }

  @Override public void draw(Canvas canvas) {
    state.paint.setColor(state.inside);
    state.paint.setStyle(Paint.Style.FILL);
    Rect bounds = getBounds();
    // The radius is half the shorter side, e.g. 100x60 bounds give a 30 px circle.
    canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.height(),
        bounds.width()) / 2f, state.paint);
    // When both colours match, the stroke pass is skipped, leaving a plain filled disc.
    if (state.outside != state.inside) {
      state.paint.setColor(state.outside);
      state.paint.setStyle(Paint.Style.STROKE);
      state.paint.setStrokeWidth(5);
      // A stroke is centred on its path, so a 30 px circle gets a ring from 22.5 to 27.5 px.
      canvas.drawCircle(bounds.centerX(), bounds.centerY(), (Math.min(bounds.height(),
          bounds.width()) / 2f) - 5, state.paint);
    }
  }

  @Override public void setAlpha(int i) {
    state.paint.setAlpha(i);
  }

  @Override public void setColorFilter(ColorFilter colorFilter) {
    state.paint.setColorFilter(colorFilter);
  }

  @Override public void getOutline(Outline outline) {
    Rect bounds = getBounds();
    outline.setOval(bounds.left, bounds.top, bounds.right, bounds.bottom);
  }

  public void setColor(@ColorInt int c) {
    // True unless both stored colours already equal c, so the drawable is redrawn only on a real
    // change.
    if (c != state.inside || c != state.outside) {
      state.inside = state.outside = c;
      invalidateSelf();
    }
  }

  public void setColor(@ColorInt int inside, @ColorInt int outside) {
    if (inside != state.inside || outside != state.outside) {
      state.inside = inside;
      state.outside = outside;
      invalidateSelf();
    }
  }

  @Override public int getOpacity() {
    return PixelFormat.OPAQUE;
  }

  /**
   * The copy constructor copies the colours and configuration flags but not the alpha or the
   * Paint; newDrawable builds a fresh state from the colours alone.
   */
  private static class CircleState extends Drawable.ConstantState {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int alpha = 0xFF;
    private int changingConfigurations;
    private int inside;
    private int outside;

    CircleState(int inside, int outside) {
      this.inside = inside;
      this.outside = outside;
    }

    CircleState(CircleState copy) {
      inside = copy.inside;
      outside = copy.outside;
      changingConfigurations = copy.changingConfigurations;
    }

    @Override public Drawable newDrawable() {
      return new CircleDrawable(new CircleState(inside, outside));
    }

    @Override public int getChangingConfigurations() {
      return changingConfigurations;
    }
  }
}
