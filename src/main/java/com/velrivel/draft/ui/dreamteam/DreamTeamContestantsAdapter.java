/*
 * Lists a contest's entries in a RecyclerView, placing the current user's own entries first and
 * then every entry in the order received, so the user's entries appear twice. setEntries rebuilds
 * both lists and the fallback rank map. onBindViewHolder picks a row from the combined index
 * range, and each row click sends that row's current entry to DreamTeamBus.
 */
package com.velrivel.draft.ui.dreamteam;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.velrivel.draft.models.DreamTeamContest;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.BaseViewHolder;
import com.velrivel.draft.ui.widgets.league.LeagueUserView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class DreamTeamContestantsAdapter extends RecyclerView.Adapter<DreamTeamContestantsAdapter.ContestantsHolder> {
    private final DreamTeamBus dreamTeamBus;
    private DreamTeamContest contest;
    private User user;
    /**
     * Holds the entries whose user id equals the injected user's id; they fill the first rows.
     */
    private List<DreamTeamContest.Entry> me = new ArrayList<>();
    /**
     * Holds the 1-based order of each entry within the list it arrived in. It is used as the rank
     * when an entry has none.
     */
    private Map<DreamTeamContest.Entry, Integer> position = new HashMap<>();
    private List<DreamTeamContest.Entry> entries = new ArrayList<>();

    @Inject
    public DreamTeamContestantsAdapter(DreamTeamBus dreamTeamBus, User user) {
        this.dreamTeamBus = dreamTeamBus;
        this.user = user;
    }

    public void setEntries(DreamTeamContest contest, List<DreamTeamContest.Entry> entries) {
        this.contest = contest;
        List<DreamTeamContest.Entry> newEntries = new ArrayList<>();
        me.clear();

        int n = 1;
        for (DreamTeamContest.Entry entry : entries) {
            if (user.getId().equals(entry.getUserId())) {
                me.add(entry);
            }

            newEntries.add(entry);
            position.put(entry, n++);
        }

        this.entries = newEntries;
        notifyDataSetChanged();
    }

    @Override public ContestantsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LeagueUserView itemView = new LeagueUserView(parent.getContext());
        final ContestantsHolder holder = new ContestantsHolder(itemView);
        // The listener reads holder.entry at click time instead of capturing one entry, so it
        // follows whatever the holder was last bound to.
        itemView.setOnClickListener((v) -> {
            dreamTeamBus.entryClicked(holder.entry);
        });
        return holder;
    }

    @Override public void onBindViewHolder(ContestantsHolder holder, int position) {
        DreamTeamContest.Entry entry;
        // Rows below me.size() show the user's own entries, and later rows index entries after
        // subtracting that offset. With 2 own entries, row 5 shows entries.get(3).
        if (position < me.size()) {
            entry = me.get(position);
        } else {
            entry = entries.get(position - me.size());
        }

        holder.entry = entry;

        if (entry != null) {
           // A null or zero rank falls back to the entry's list order, so the third entry with
           // rank 0 shows 3. Null winnings show as 0.0.
           holder.itemView.bindUser(contest, position,
                   entry.getRank() == null || entry.getRank() == 0 ? this.position.get(entry) : entry.getRank(),
                   contest.findUser(entry.getUserId()), entry.getPoints(),
                   entry.getWinnings() == null ? 0.0 : entry.getWinnings().doubleValue());

        }
    }

    @Override public int getItemCount() {
        return me.size() + entries.size();
    }

    public static class ContestantsHolder extends BaseViewHolder<LeagueUserView> {
        /** Keeps track of entry object this view is rendering **/
        public DreamTeamContest.Entry entry;

        public ContestantsHolder(LeagueUserView itemView) {
            super(itemView);
        }
    }
}
