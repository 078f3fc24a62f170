/*
 * A section header built in code with a fixed style: all caps, 13sp medium sans-serif, padded on
 * all sides and spanning the full width.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import com.velrivel.draft.R;

/**
 * Sticky section header of the home list. It takes the window background so rows scrolling under
 * it stay hidden.
 */
public class HomeListItemHeaderTextView extends AppCompatTextView {

  public HomeListItemHeaderTextView(Context context) {
    super(context);

    TypedValue windowBackground = new TypedValue();
    context.getTheme().resolveAttribute(android.R.attr.windowBackground, windowBackground, true);
    // windowBackground may resolve to a plain color or to a drawable. A color arrives in data and
    // is set directly; otherwise the drawable resource is used.
    if (windowBackground.type >= TypedValue.TYPE_FIRST_COLOR_INT
        && windowBackground.type <= TypedValue.TYPE_LAST_COLOR_INT) {
      setBackgroundColor(windowBackground.data);
    } else {
      setBackgroundResource(windowBackground.resourceId);
    }

    setGravity(Gravity.CENTER_VERTICAL);
    // Layout params are set here so the header fills the width even when it is added without
    // params.
    setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    setAllCaps(true);
    int padding = getResources().getDimensionPixelSize(R.dimen.small_padding);
    setPadding(padding, padding, padding, padding);
    setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    // The family name comes from a string resource, and Typeface.create falls back to the default
    // family for a name it does not know.
    setTypeface(Typeface.create(getResources().getString(R.string.sans_serif_medium), Typeface.NORMAL));
  }
}
