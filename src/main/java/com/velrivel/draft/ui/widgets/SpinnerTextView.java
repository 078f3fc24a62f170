/*
 * A TextView for spinner entries with black, vertically centred text and small left padding, whose
 * height is forced to the minimum touch size whatever the parent offers.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.ButterKnife;

import com.velrivel.draft.R;

public class SpinnerTextView extends TextView {

  @BindColor(R.color.black) int blackColor;
  @BindDimen(R.dimen.small_padding) int smallPadding;
  @BindDimen(R.dimen.min_touch_size) int minTouchSize;

  public SpinnerTextView(Context context) {
    super(context);

    // Binding must come before the color and padding are used, because those fields are zero until
    // ButterKnife fills them.
    ButterKnife.bind(this);

    setGravity(Gravity.CENTER_VERTICAL);
    setTextColor(blackColor);

    setPadding(smallPadding, getTop(), getRight(), getBottom());
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Width is measured as the parent asks, but height is always exactly minTouchSize pixels.
    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(minTouchSize, MeasureSpec.EXACTLY));
  }
}
