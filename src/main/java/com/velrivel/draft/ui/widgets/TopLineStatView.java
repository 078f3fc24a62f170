/*
 * A key/value stat tile inflated from its layout. setTopLineStat copies a TopLineStat's name and
 * value into the two labels, and the layout editor preview shows sample text.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivel.draft.R;
import com.velrivel.draft.models.TopLineStat;

public class TopLineStatView extends FrameLayout {

  @BindView(R.id.top_line_stat_key) TextView key;
  @BindView(R.id.top_line_stat_value) TextView value;

  public TopLineStatView(@NonNull Context context) {
    super(context);
    inflate(context, R.layout.layout_top_line_stat, this);

    // Lets children draw past the padding and past their own bounds.
    setClipToPadding(false);
    setClipChildren(false);

    ButterKnife.bind(this);

    // Sample values appear only in the editor preview; at runtime the labels stay empty until
    // setTopLineStat is called.
    if (isInEditMode()) {
      key.setText("PROJ");
      value.setText("24.7");
    }
  }

  public void setTopLineStat(TopLineStat topLineStat) {
    key.setText(topLineStat.getName());
    value.setText(topLineStat.getValue());
  }
}
