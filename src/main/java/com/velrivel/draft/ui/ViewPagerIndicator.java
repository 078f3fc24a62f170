/*
 * Dot indicator for a ViewPager, built as a horizontal, centered LinearLayout with one child view
 * per page. setupWithViewPager rebuilds the dots from the adapter's count and registers a
 * listener. Each page change calls select, which sets the selected state on only the matching dot,
 * so its state-dependent background redraws. The pager reference is kept only to detach the
 * listener when a new pager is set up.
 */
package com.velrivel.draft.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per page of a ViewPager; the dot of the current page is selected. Each dot's
 * background comes from the IndicatorCreator and should react to the selected state.
 */
public class ViewPagerIndicator extends LinearLayout {

    /**
     * Supplies the background of the dot at index. The same drawable shows both states, so it
     * is usually a StateListDrawable with a state_selected entry.
     */
    public interface IndicatorCreator {
        Drawable createDrawable(int index, Context context);
    }

    /**
     * White dots: opaque when selected, translucent otherwise.
     */
    private static final IndicatorCreator DEFAULT_CREATOR = (index, context) -> {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, dot(Color.WHITE));
        // An empty state set matches every state, and StateListDrawable takes the first matching
        // entry. So this fallback has to come after the selected entry.
        drawable.addState(new int[]{}, dot(0x66ffffff));
        return drawable;
    };

    private final int dotSize;
    private final int dotMargin;
    private IndicatorCreator indicatorCreator = DEFAULT_CREATOR;
    private ViewPager viewPager;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are 8 dp and 4 dp in pixels. At density 2 each dot is 16 px wide with 8 px on both
        // sides, taking 32 px of the row.
        dotSize = Math.round(8 * density);
        dotMargin = Math.round(4 * density);
    }

    /**
     * Takes effect at the next setupWithViewPager.
     */
    public void setIndicatorCreator(IndicatorCreator indicatorCreator) {
        // Passing null restores the white default dots.
        this.indicatorCreator = indicatorCreator != null ? indicatorCreator : DEFAULT_CREATOR;
    }

    /**
     * Builds one dot per page of the pager's current adapter and follows page changes. Calling it
     * again, for example after the adapter's data changed, rebuilds the dots and moves the
     * listener to the new pager.
     */
    public void setupWithViewPager(ViewPager pager) {
        if (viewPager != null) {
            // Detaching from the previous pager first stops its page changes from moving these
            // dots.
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(pageChangeListener);

        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter gets no dots.
        int count = adapter != null ? adapter.getCount() : 0;
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            dot.setBackground(indicatorCreator.createDrawable(i, getContext()));
            LayoutParams params = new LayoutParams(dotSize, dotSize);
            params.setMargins(dotMargin, 0, dotMargin, 0);
            addView(dot, params);
        }
        // Marks the pager's current page at once, since onPageSelected fires only on later
        // changes. A position with no dot leaves every dot unselected.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    private static Drawable dot(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }
}
