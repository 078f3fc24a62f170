/*
 * Reads a border size from the HexagonView styleable, rebuilds the hexagon path whenever the
 * view's size changes, and strokes that path before the text in onDraw. onSizeChanged and onDraw
 * share the path, so it stays empty until the first layout.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.velrivel.draft.R;
import com.velrivel.draft.ui.widgets.support.HexagonHelper;

/**
 * Text centered in a hexagon outline. The outline is drawn in the current text color, so color
 * changes and animations of the text apply to the border too.
 */
public class HexagonTextView extends AppCompatTextView {

  private final Path hexagon = new Path();
  private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final int borderSize;

  public HexagonTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.HexagonView, 0, 0);
    borderSize = a.getDimensionPixelSize(R.styleable.HexagonView_borderSize,
        getResources().getDimensionPixelSize(R.dimen.hexagon_image_boarder_size));
    // A TypedArray must be recycled once its values are read.
    a.recycle();

    borderPaint.setStyle(Paint.Style.STROKE);
    borderPaint.setStrokeWidth(borderSize);
    setGravity(Gravity.CENTER);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // The hexagon fits the shorter side; for example, a 200x120 view gives size 120 and an offset
    // of (40, 0).
    int size = Math.min(w, h);
    HexagonHelper.buildHexagonPath(hexagon, size, borderSize);
    // The helper builds the shape in a size by size square at the origin; center it in the view.
    hexagon.offset((w - size) / 2f, (h - size) / 2f);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // getCurrentTextColor follows the text color state list, so pressed or disabled colors appear
    // on the border as well.
    borderPaint.setColor(getCurrentTextColor());
    canvas.drawPath(hexagon, borderPaint);
    // The text is drawn after the outline, so it sits on top.
    super.onDraw(canvas);
  }
}
