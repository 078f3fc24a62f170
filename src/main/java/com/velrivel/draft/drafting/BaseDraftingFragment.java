/*
 * Shared contract for the drafting screens. Subclasses supply the tab layout and the pager, and
 * resetTabs attaches each tab's own view as the custom view of the matching tab. The implemented
 * interfaces let the host pass back presses, pushes, player clicks and swipe-refresh touches to
 * whichever screen is current.
 */
package com.velrivel.draft.drafting;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.velrivel.draft.support.notifications.PushNotificationHandler;
import com.velrivel.draft.ui.OnBackPressedListener;
import com.velrivel.draft.ui.fragments.BaseFragment;
import com.velrivel.draft.ui.queue.view.PlayersQueueFragment;
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout;

import java.util.List;

/**
 * Base of the live drafting screens hosted by DraftingActivity: a tab layout over a pager, back
 * handling for the card overlays, push handling and player clicks from the child pages.
 */
public abstract class BaseDraftingFragment extends BaseFragment implements OnBackPressedListener,
        PushNotificationHandler, PlayerPoolItemLayout.PlayerClickedListener,
        PlayersQueueFragment.SwipeRefreshTouchCallback {

    public abstract TabLayout getTabLayout();

    public abstract ViewPager getViewPager();

    /**
     * The activity was opened again for the given draft.
     */
    public abstract void onNewIntent(String draftId);

    /**
     * Puts each drafting tab's view on the tab at the same index. Tabs come from the pager, so
     * entries beyond the pager's pages are left out.
     */
    protected void resetTabs(List<DraftingState.DraftingTab> tabs) {
        TabLayout tabLayout = getTabLayout();
        // Example: four drafting tabs over a three-tab layout bind only the first three.
        for (int i = 0; i < tabs.size() && i < tabLayout.getTabCount(); i++) {
            DraftingState.DraftingTab tab = tabs.get(i);
            // A view can have only one parent, so it is detached from any earlier tab first.
            // Without this, adding it again in setCustomView would throw.
            if (tab.view.getParent() instanceof ViewGroup) {
                ((ViewGroup) tab.view.getParent()).removeView(tab.view);
            }
            tabLayout.getTabAt(i).setCustomView(tab.view.bind(getString(tab.tab.title), tab.tab.showRankings));
        }
    }

    /**
     * False while another screen covers the drafting screen.
     */
    protected boolean isDraftingVisible() {
        // isResumed turns false as soon as the fragment is paused.
        return isResumed();
    }
}
