/*
 * Drives a two-page pager of social lists, where page 0 shows followers and page 1 shows
 * following, each as a SocialFragment. It also gives PagerSlidingTabStrip custom tab views for the
 * matching relationship and toggles their selected state as the strip reports selection changes.
 * The FragmentManager comes from the activity graph through constructor injection.
 */
package com.velrivel.draft.ui.following;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.RelationshipUser;

import java.util.List;

import javax.inject.Inject;

public class FollowersPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.CustomTabProvider
{
    private List<RelationshipUser> previous;
    private Draft draft;
    private InviteData inviteData;

    @Inject
    public FollowersPagerAdapter(FragmentManager fm) {
        super(fm);

    }

    public void setSettings(InviteData inviteData) {
        this.inviteData = inviteData;
    }

    @Override
    public Fragment getItem(int i) {
        // Any index other than 0 falls to FOLLOWING, which with getCount fixed at 2 means index 1.
        if(i == 0)
            return SocialFragment.Companion.newInstance(FollowersTabLayout.Relationship.FOLLOWERS);
        else
            return SocialFragment.Companion.newInstance(FollowersTabLayout.Relationship.FOLLOWING);
    }

    @Override
    public View getCustomTabView(ViewGroup parent, int position) {
        // A new tab view is made on each call, and FollowersTabLayout injects itself and starts
        // its own count subscription in bind.
        FollowersTabLayout tab = new FollowersTabLayout(parent.getContext());
        tab.bind(position == 0 ? FollowersTabLayout.Relationship.FOLLOWERS : FollowersTabLayout.Relationship.FOLLOWING);
        return tab;
    }

    @Override
    public void tabSelected(View tab) {
        tab.setSelected(true);
    }

    @Override
    public void tabUnselected(View tab) {
        tab.setSelected(false);
    }

    @Override
    public int getCount() {
        // getItem, getCustomTabView and getPageTitle all map position 0 to followers and every
        // other position to following.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "Followers" : "Following";
    }
}
