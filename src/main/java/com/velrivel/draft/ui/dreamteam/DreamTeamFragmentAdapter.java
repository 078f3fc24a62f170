/*
 * Drives a tabbed pager with one page per distinct roster of the player pool, plus a final team
 * page. setPlayerPool stores the contest data and derives the roster list from RosterHelper.
 * getCount, getItem and getPageTitle all index that list, so setPlayerPool must be called before
 * the pager queries the adapter. Each tab is a TabLayout showing the page title, and selecting a
 * tab toggles that view's selected state.
 */
package com.velrivel.draft.ui.dreamteam;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.velrivel.draft.models.Contest;
import com.velrivel.draft.models.DreamTeamContest;
import com.velrivel.draft.models.PlayerPool;
import com.velrivel.draft.models.RosterHelper;
import com.velrivel.draft.models.Slot;
import com.velrivel.draft.models.Ticket;
import com.velrivel.draft.ui.dreamteam.fragments.DreamTeamPlayersFragment;
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DreamTeamFragmentAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.CustomTabProvider {
    private final RosterHelper rosterHelper;
    private PlayerPool playerPool;
    private List<Slot> rosters;

    private DreamTeamContest dreamTeamContest;
    private Contest contest;

    /**
     * The LinkedHashMap keeps its key order, and that order becomes the tab order through rosters.
     */
    private LinkedHashMap<Slot, ArrayList<Slot>> distinctRosters;

    private PlayerPoolItemLayout.PlayerClickedListener playerClickedListener;
    private Ticket ticket;

    public DreamTeamFragmentAdapter(FragmentManager fm, RosterHelper rosterHelper) {
        super(fm);
        this.rosterHelper = rosterHelper;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions below rosters.size() are roster pages, and the single position after them is
        // the lineup page. With 3 rosters, positions 0 to 2 are players pages and position 3 is
        // the team page.
        if (position < rosters.size()) {
            return DreamTeamPlayersFragment.newInstance(rosters.get(position));
        }

        return DreamTeamLineupFragment.newInstance(contest, dreamTeamContest, ticket);
    }

    public void setPlayerPool(PlayerPool playerPool, Contest contest, DreamTeamContest dreamTeamContest, Ticket ticket) {
        this.contest = contest;
        this.dreamTeamContest = dreamTeamContest;
        this.ticket = ticket;

        distinctRosters = rosterHelper.getDistinctRosters(playerPool);
        rosters = new ArrayList<>(distinctRosters.keySet());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position < rosters.size()) {
            // Roster pages are titled with the roster name in upper case, and the last page is
            // titled TEAM.
            return rosters.get(position).getName().toUpperCase();
        }

        return "TEAM";
    }

    @Override
    public int getCount() {
        return rosters.size() + 1;
    }

    @Override
    public View getCustomTabView(ViewGroup parent, int position) {
        TabLayout tabLayout = new TabLayout(parent.getContext());
        tabLayout.bind(getPageTitle(position));
        return tabLayout;
    }

    @Override
    public void tabSelected(View tab) {
        tab.setSelected(true);
    }

    @Override
    public void tabUnselected(View tab) {
        tab.setSelected(false);
    }

    public void setPlayerClickedListener(PlayerPoolItemLayout.PlayerClickedListener playerClickedListener) {
        this.playerClickedListener = playerClickedListener;
    }
}
