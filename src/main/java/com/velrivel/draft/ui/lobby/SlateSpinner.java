/*
 * A transparent spinner in drop-down mode that resizes its list to match its own measured size on
 * each measure pass.
 */
package com.velrivel.draft.ui.lobby;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;

public class SlateSpinner extends AppCompatSpinner {


    public SlateSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutMode(android.widget.Spinner.MODE_DROPDOWN);
        setBackground(new ColorDrawable(Color.TRANSPARENT));
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The list width equals the spinner's width, and it is offset by the spinner's height. As
        // a result it opens directly beneath the spinner instead of over it.
        setDropDownWidth(getMeasuredWidth());
        setDropDownVerticalOffset(getMeasuredHeight());
    }
}
