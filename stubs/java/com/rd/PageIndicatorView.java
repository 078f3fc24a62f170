// Stand-in for PageIndicatorView (com.romandanylyk:pageindicatorview), which no registry here serves.
package com.rd;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.rd.animation.type.AnimationType;
import com.rd.pageindicatorview.R;

/**
 * One dot per page of a ViewPager, in a row; the current page's dot is in the selected colour and
 * the selection follows the pager while it scrolls.
 */
public class PageIndicatorView extends View
        implements ViewPager.OnPageChangeListener, ViewPager.OnAdapterChangeListener {

    private static final float UNSELECTED_SCALE = 0.7f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator argb = new ArgbEvaluator();
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateCount();
        }
    };
    private int selectedColor;
    private int unselectedColor;
    private boolean autoVisibility;
    private AnimationType animationType;
    private int radius;
    private int spacing;
    private ViewPager viewPager;
    private PagerAdapter adapter;
    private int count;
    private int position;
    private float offset;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Only these attributes are read; the library also takes piv_viewPager, attaching itself
        // to a pager by id, and piv_interactiveAnimation.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PageIndicatorView);
        try {
            selectedColor = a.getColor(R.styleable.PageIndicatorView_piv_selectedColor, Color.WHITE);
            unselectedColor = a.getColor(R.styleable.PageIndicatorView_piv_unselectedColor, Color.GRAY);
            autoVisibility = a.getBoolean(R.styleable.PageIndicatorView_piv_autoVisibility, true);
            int type = a.getInt(R.styleable.PageIndicatorView_piv_animationType, AnimationType.NONE.ordinal());
            animationType = AnimationType.values()[Math.max(0, Math.min(type, AnimationType.values().length - 1))];
            radius = a.getDimensionPixelSize(R.styleable.PageIndicatorView_piv_radius, Math.round(6 * density));
            spacing = a.getDimensionPixelSize(R.styleable.PageIndicatorView_piv_padding, Math.round(8 * density));
        } finally {
            a.recycle();
        }
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public int getUnselectedColor() {
        return unselectedColor;
    }

    public void setUnselectedColor(int color) {
        unselectedColor = color;
        invalidate();
    }

    /** When on, the view hides itself while there are fewer than two pages. */
    public void setAutoVisibility(boolean autoVisibility) {
        this.autoVisibility = autoVisibility;
        updateVisibility();
    }

    public AnimationType getAnimationType() {
        return animationType;
    }

    public void setAnimationType(AnimationType type) {
        animationType = type != null ? type : AnimationType.NONE;
        invalidate();
    }

    /** Follows this pager's pages and position; null detaches from the current pager. */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            viewPager.removeOnAdapterChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            pager.addOnAdapterChangeListener(this);
            position = pager.getCurrentItem();
        }
        offset = 0f;
        setAdapter(pager != null ? pager.getAdapter() : null);
    }

    @Override
    public void onAdapterChanged(ViewPager pager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
        setAdapter(newAdapter);
    }

    private void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(adapterObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(adapterObserver);
        }
        updateCount();
    }

    private void updateCount() {
        // The count comes only from the adapter; the library also lets callers set it with
        // setCount.
        int newCount = adapter != null ? adapter.getCount() : 0;
        if (newCount != count) {
            count = newCount;
            requestLayout();
        }
        position = Math.max(0, Math.min(position, count - 1));
        updateVisibility();
        invalidate();
    }

    private void updateVisibility() {
        if (autoVisibility) {
            setVisibility(count > 1 ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The selection always follows the scroll offset, which the library does only with
        // interactive animation on; otherwise it animates once a page is selected.
        this.position = position;
        offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // onPageScrolled reports every position change, including jumps without scrolling.
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = count * 2 * radius + Math.max(0, count - 1) * spacing + getPaddingLeft() + getPaddingRight();
        int height = 2 * radius + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + radius;
        for (int i = 0; i < count; i++) {
            float weight = selection(i);
            float cx = getPaddingLeft() + radius + i * (2 * radius + spacing);
            float r = animationType == AnimationType.SCALE
                    ? radius * (UNSELECTED_SCALE + (1 - UNSELECTED_SCALE) * weight) : radius;
            paint.setColor((Integer) argb.evaluate(weight, unselectedColor, selectedColor));
            canvas.drawCircle(cx, cy, r, paint);
        }
    }

    /** How selected dot i is, from 0 to 1; while the pager scrolls it moves to the next dot. */
    private float selection(int i) {
        if (animationType == AnimationType.NONE) {
            return i == (offset < 0.5f ? position : position + 1) ? 1f : 0f;
        }
        if (i == position) {
            return 1f - offset;
        }
        return i == position + 1 ? offset : 0f;
    }
}
