package com.velrivel.draft.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.astuetz.PagerSlidingTabStrip;

/**
 * A tab strip that, for an odd tab count, lets the middle tab size to its content while the other
 * tabs split the remaining width by equal weight. Even counts keep the layout the parent class
 * builds.
 */
public class StatsSlidingTabStrip extends PagerSlidingTabStrip {

    public StatsSlidingTabStrip(Context context) {
        super(context);
    }

    public StatsSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatsSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Middle tab wraps its content, the others share the remaining width equally
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The parent strip's first child is the LinearLayout that holds the tab views.
        LinearLayout tabsContainer = (LinearLayout) getChildAt(0);
        // Only applies to an odd number of tabs
        if (tabsContainer.getChildCount() % 2 == 1) {
            for (int i = 0; i < tabsContainer.getChildCount(); i++) {
                // Integer division picks the centre: with 5 tabs, 5 / 2 = 2, so index 2 is the
                // middle.
                final boolean isMiddle = i == (tabsContainer.getChildCount() / 2);
                View tab = tabsContainer.getChildAt(i);
                LinearLayout.LayoutParams layoutParams;
                if (isMiddle) {
                    layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    // Gives the wrapped tab the strip's horizontal padding and keeps its own top
                    // and bottom padding.
                    tab.setPadding(getTabPaddingLeftRight(), tab.getPaddingTop(), getTabPaddingLeftRight(), tab.getPaddingBottom());
                } else {
                    // Zero width with weight 1 makes the side tabs split whatever width is left
                    // after the middle tab.
                    layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
                }
                tab.setLayoutParams(layoutParams);
            }
        }
    }
}
