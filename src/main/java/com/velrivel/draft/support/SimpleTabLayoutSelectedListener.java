/*
 * All three TabLayout callbacks are no-ops, so a subclass that never overrides one simply ignores
 * that event.
 */
package com.velrivel.draft.support;

import android.support.design.widget.TabLayout;

/**
 * Tab listener with empty callbacks, so a subclass overrides only the ones it needs.
 */
public abstract class SimpleTabLayoutSelectedListener implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
