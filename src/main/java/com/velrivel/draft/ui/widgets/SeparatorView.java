/*
 * Draws a filled downward trapezoid as a separator behind its children. Any color background is
 * turned into the fill color of a paint, and onSizeChanged rebuilds the shape for the current
 * size; onDraw paints it. The two dimension fields are filled by the ButterKnife binding during
 * init, after the superclass constructor has run.
 */
package com.velrivel.draft.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindDimen;
import butterknife.ButterKnife;

import com.velrivel.draft.R;

public class SeparatorView extends FrameLayout
{
    @BindDimen(R.dimen.dp_3) int dp3;
    @BindDimen(R.dimen.dp_8) int indent;

    /**
     * Reports itself convex; the four-point shape built in onSizeChanged is a convex trapezoid.
     */
    private Path path = new Path()
    {
        @Override public boolean isConvex()
        {
            return true;
        }
    };
    private Paint bgPaint;

    public SeparatorView(Context context)
    {
        super(context);
        init(null);
    }

    public SeparatorView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(attrs);
    }

    public SeparatorView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @Override public void setBackground(Drawable background)
    {
        // Only color backgrounds are used; they are drawn as the separator shape in onDraw.
        if (background instanceof ColorDrawable) {
            setBackgroundColor(((ColorDrawable) background).getColor());
        }
    }

    private void init(AttributeSet attrs)
    {
        // FrameLayout skips onDraw by default, so without this the trapezoid would never be
        // painted.
        setWillNotDraw(false);
        // Binding runs before setPadding so dp3 holds its real value there.
        ButterKnife.bind(this);

        // A color background applied during the superclass constructor may already have created
        // the paint; a paint created here gets no corner effect.
        if (bgPaint == null) {
            bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }

        // Adds dp3 pixels of padding at top and bottom, keeping the horizontal padding.
        setPadding(getPaddingLeft(), dp3, getPaddingRight(), dp3);
    }


    @Override public void setBackgroundColor(int color)
    {
        // Clears the real background so only the trapezoid fill shows.
        super.setBackground(null);

        // background color is used in onDraw, so it initializes here if not initialized before.
        if (bgPaint == null) {
            bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            bgPaint.setPathEffect(new CornerPathEffect(dp3 * 2));
        }

        bgPaint.setColor(color);
        invalidate();
    }

    @Override protected void onDraw(Canvas canvas)
    {
        canvas.drawPath(path, bgPaint);
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        path.reset();
        // With w 100, h 10 and indent 8, the top edge runs from 0 to 100 and the bottom edge from
        // 8 to 92, so the sides slant inward.
        path.moveTo(0, 0);
        path.lineTo(indent, h);
        path.lineTo(w - indent, h);
        path.lineTo(w, 0);
        path.close();
    }
}
