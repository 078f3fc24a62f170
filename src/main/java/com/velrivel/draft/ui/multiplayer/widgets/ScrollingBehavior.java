/*
 * Lets the scrolling content under an AppBarLayout react to the app bar moving by keeping its
 * bottom padding equal to the part of the app bar's scroll range that has not been scrolled away.
 * The child is padded and laid out again only when that value changes.
 */
package com.velrivel.draft.ui.multiplayer.widgets;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class ScrollingBehavior extends AppBarLayout.ScrollingViewBehavior {

    private AppBarLayout appBarLayout;

    public ScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onDependentViewChanged(
            final CoordinatorLayout parent,
            final View child,
            final View dependency) {
        if (appBarLayout == null) {
            // The first dependency passed in is cached as the app bar and reused for later calls.
            appBarLayout = (AppBarLayout) dependency;
        }
        boolean result = super.onDependentViewChanged(parent, child, dependency);
        int bottomPadding = calculateBottomPadding(appBarLayout);

        boolean paddingUpdateRequired = bottomPadding != child.getPaddingBottom();
        if (paddingUpdateRequired) {
            child.setPadding(child.getPaddingLeft(),
                    child.getPaddingTop(),
                    child.getPaddingRight(),
                    bottomPadding);
            child.requestLayout();
        }

        // Reports a change if the padding moved or if the superclass changed the child.
        return paddingUpdateRequired || result;
    }

    /**
     * An app bar with a scroll range of 200 whose top is at -50 gives 150. At top 0 the padding is
     * 200, and at top -200 it is 0.
     */
    private int calculateBottomPadding(AppBarLayout child) {
        return child.getTotalScrollRange() + child.getTop();
    }
}
