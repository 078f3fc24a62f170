/*
 * Draws a flag-shaped badge with a notch cut into one end, behind a centered white bold label.
 * Background colors are stored in bgPaint instead of being set as a view background, and the
 * outline path is rebuilt in onSizeChanged. setText pads the label with extra spaces on the
 * notched side. setReversed moves the notch to the right, and it needs to be called before layout
 * and before setText, because both read isReversed only when they run.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.velrivel.draft.R;

public class BadgeView extends FrameLayout {
    private boolean isReversed;

    int dp3;
    int indent;

    private AppCompatTextView textView;
    private int color;
    private Paint bgPaint;
    /**
     * Reports itself convex regardless of its points.
     */
    private Path path = new Path(){
        @Override
        public boolean isConvex() {
            return true;
        }
    };

    public BadgeView(Context context) {
        super(context);
        init(null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @Override
    public void setBackground(Drawable background) {
        // Only ColorDrawable backgrounds are used, and only as the fill color; any other
        // background is ignored.
        if (background instanceof ColorDrawable) {
            color = ((ColorDrawable) background).getColor();
            setBackgroundColor(color);
        }
    }

    private void init(AttributeSet attrs) {
        // bgPaint may already have been set by the super constructor through setBackgroundColor.
        if (bgPaint == null) {
            bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        // A FrameLayout skips onDraw unless this flag is cleared, and onDraw is where the badge
        // shape is painted.
        setWillNotDraw(false);
        // Binding fills dp3 and indent, which the padding below and onSizeChanged read.
        ButterKnife.bind(this);
        // The label is built from the badge's own attributes, then its typeface, color, size and
        // background are overridden.
        textView = new AppCompatTextView(getContext(), attrs);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        textView.setTypeface(Typeface.create(getResources().getString(R.string.sans_serif_medium), Typeface.BOLD));
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        textView.setBackground(null);
        ViewCompat.setElevation(textView, ViewCompat.getElevation(this));
        addView(textView, params);
        // Only the top and bottom padding change, to dp3.
        setPadding(getPaddingLeft(), dp3, getPaddingRight(), dp3);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Clears any real background so only the painted path shows.
        super.setBackground(null);
        // May be called from the super constructor before field initialization
        if (bgPaint == null) {
            bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        bgPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, bgPaint);
    }

    /**
     * Five leading and three trailing spaces leave room for the left notch; reversed mode swaps
     * them to suit the right notch.
     */
    public void setText(String text) {
        if (!isReversed)
            textView.setText("     " + text + "   ");
        else {
            textView.setText("   " + text + "     ");
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!isReversed) {
            // non-reverse mode
            path.reset();
            path.moveTo(0, 0);
            path.lineTo(w, 0);
            path.lineTo(w, h);
            path.lineTo(0, h);
            // For w=100, h=20 and indent=8 the points are (0,0), (100,0), (100,20), (0,20) and
            // (8,10), which cuts a notch into the left edge.
            path.lineTo(indent, h / 2);
            path.close();
        } else {
            // reverse mode
            path.reset();
            path.moveTo(0, 0);
            path.lineTo(0, h);
            path.lineTo(w, h);
            // When reversed, the notch tip sits at (w - indent, h / 2) on the right edge.
            path.lineTo(w - indent, h / 2);
            path.lineTo(w, 0);
            path.close();
        }
    }

    public CharSequence getText() {
        return textView.getText();
    }

    /**
     * The int is a string resource id.
     */
    public void setText(int roundNumber) {
        setText(getResources().getString(roundNumber));
    }

    public void setReversed() {
        isReversed = true;
    }
}
