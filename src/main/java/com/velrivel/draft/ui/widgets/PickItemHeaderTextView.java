/*
 * Styles a text view as a centred, full-width, all-caps section header with small padding, 15sp
 * text and the typeface named by R.string.sans_serif_medium.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import com.velrivel.draft.R;

public class PickItemHeaderTextView extends AppCompatTextView {

  public PickItemHeaderTextView(Context context) {
    this(context, null);
  }

  public PickItemHeaderTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * All styling is applied in code after super, so it overrides the same properties set through
   * XML attributes or a default style.
   */
  public PickItemHeaderTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    TypedValue windowBackgroundColor = new TypedValue();
    context.getTheme().resolveAttribute(android.R.attr.windowBackground, windowBackgroundColor, true);

    setGravity(Gravity.CENTER);
    setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    setAllCaps(true);
    int padding = getResources().getDimensionPixelSize(R.dimen.small_padding);
    setPadding(padding, padding, padding, padding);
    setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    setTypeface(Typeface.create(getResources().getString(R.string.sans_serif_medium), Typeface.NORMAL));
  }
}
