/*
 * Pager adapter for two home tabs, drafts and upcoming, that builds each tab's custom view and
 * tells fragments when they become or stop being the selected page. Fragments are created lazily
 * in getItem and cached in fields, so the pager gets the same instance for a position each time.
 * setPrimaryItem detects selection changes and fires the PrimaryItem and SecondaryItem callbacks.
 */
package com.velrivel.draft.ui.home.manage;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.velrivel.draft.R;
import com.velrivel.draft.ui.fragments.PrimaryItem;
import com.velrivel.draft.ui.fragments.SecondaryItem;
import com.velrivel.draft.ui.home.manage.drafts.HomeDraftsFragment;
import com.velrivel.draft.ui.home.manage.upcoming.HomeUpcomingWindowClusterFragment;

import javax.inject.Inject;

import timber.log.Timber;

public class HomeTabAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.CustomTabProvider {


    private HomeDraftsFragment homeDraftsFragment;
    private HomeUpcomingWindowClusterFragment homeUpcomingFragment;
    /**
     * The page last passed to setPrimaryItem while it was added; used to detect a change of
     * selection.
     */
    private Object lastSelectedItem;

    private final Resources res;

    @Inject
    public HomeTabAdapter(FragmentManager fm, Resources res) {
        super(fm);
        this.res = res;
    }

    /**
     * An IllegalStateException from the superclass update is logged and swallowed, not rethrown.
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            super.finishUpdate(container);
        } catch (IllegalStateException e) {
            Timber.e(e, e.getMessage());
        }

    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        Fragment fragment = (Fragment) object;
        // A page that is not yet added is skipped without being recorded, so its onPrimary call
        // comes on a later setPrimaryItem once it is added.
        if (!fragment.isAdded()) {
            return;
        }
        // The outgoing page gets onSecondary before the incoming one gets onPrimary; repeated
        // calls for the same page fire neither.
        if (lastSelectedItem != fragment) {
            if (lastSelectedItem instanceof SecondaryItem) {
                ((SecondaryItem) lastSelectedItem).onSecondary();
            }
        }
        if (lastSelectedItem != fragment) {
            if (fragment instanceof PrimaryItem) {
                ((PrimaryItem) fragment).onPrimary();
            }
        }
        lastSelectedItem = object;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                if (homeDraftsFragment == null) {
                    homeDraftsFragment = HomeDraftsFragment.newInstance();
                }
                fragment = homeDraftsFragment;
                break;
            case 1:
                if (homeUpcomingFragment == null) {
                    homeUpcomingFragment = HomeUpcomingWindowClusterFragment.newInstance();
                }
                fragment = homeUpcomingFragment;
                break;
            // Any position other than 1 falls back to the cached drafts fragment.
            default:
                if (homeDraftsFragment == null) {
                    homeDraftsFragment = HomeDraftsFragment.newInstance();
                }
                fragment = homeDraftsFragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return res.getString(R.string.home_overview_drafts);
            case 1:
                return res.getString(R.string.home_overview_upcoming);
        }
        // Positions other than 0 and 1 get the drafts title.
        return res.getString(R.string.home_overview_drafts);
    }

    @Override
    public View getCustomTabView(ViewGroup parent, int position) {
        HomeTabLayout tv = new HomeTabLayout(parent.getContext());
        tv.bind(getPageTitle(position), getState(position));
        return tv;
    }

    @Override
    public void tabSelected(View view) {
        view.setSelected(true);
    }

    @Override
    public void tabUnselected(View view) {
        view.setSelected(false);
    }

    /**
     * Position 0 gets an empty state string, and every other position gets "complete".
     */
    private String getState(int position) {
        switch (position) {
            case 0:
                return "";
            case 1:
            case 2:
                return "complete";
        }
        return "complete";
    }

}
