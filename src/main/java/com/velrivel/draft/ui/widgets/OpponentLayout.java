/*
 * Inflates layout_opponent into this LinearLayout and fills its image, title and subtitle from the
 * op_imgSrc, op_title and op_subtitle XML attributes.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrivel.draft.R;

public class OpponentLayout extends LinearLayout {
    public OpponentLayout(Context context) {
        this(context, null);
    }

    public OpponentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OpponentLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.layout_opponent, this);

        // When attrs is null, as from the one-argument constructor, no attribute is set, so title,
        // subtitle and image all come back null.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.OpponentLayout, 0, 0);
        String title = typedArray.getString(R.styleable.OpponentLayout_op_title);
        String subtitle = typedArray.getString(R.styleable.OpponentLayout_op_subtitle);
        Drawable imgSrc = typedArray.getDrawable(R.styleable.OpponentLayout_op_imgSrc);
        // Recycled right after reading, since the values already extracted stay valid.
        typedArray.recycle();

        // A null drawable removes the background, and a null string shows as empty text.
        findViewById(R.id.opponent_image).setBackground(imgSrc);
        ((TextView) findViewById(R.id.opponent_title)).setText(title);
        ((TextView) findViewById(R.id.opponent_subtitle)).setText(subtitle);
    }
}
