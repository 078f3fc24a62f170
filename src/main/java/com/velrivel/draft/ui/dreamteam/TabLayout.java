/*
 * A FrameLayout holding one centred, all-caps TextView whose colour follows the view's selected
 * state; bind sets the text, and the selected state changes the colour.
 */
package com.velrivel.draft.ui.dreamteam;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velrivel.draft.R;

/**
 * One tab of the dream team pager strip: its page title, in the primary colour while selected.
 */
public class TabLayout extends FrameLayout {

    private final TextView title;

    public TabLayout(Context context) {
        super(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setAllCaps(true);
        // State lists are matched in order, so the selected entry must come before the empty
        // catch-all; a selected tab shows primary and any other shows gray.
        title.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{ContextCompat.getColor(context, R.color.primary), ContextCompat.getColor(context, R.color.gray)}));
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void bind(CharSequence text) {
        title.setText(text);
    }
}
