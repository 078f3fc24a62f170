/*
 * Holds the drafting screen's state: open rx subscriptions, the current draft, the drafts seen so
 * far by id, the selected tab, the tab list and queue-saving bookkeeping. setCurrentDraft with a
 * context records the draft, caches it by id and rebuilds the tabs. The queue is worth saving only
 * when it is marked dirty, the draft is not showing results, and the queue differs from the last
 * ranks. The unsubscribe methods end groups of subscriptions when leaving a draft or the whole
 * screen.
 */
package com.velrivel.draft.drafting;

import android.content.Context;

import com.velrivel.draft.R;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.support.SubscriptionHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class DraftingState {

    public Subscription tabSub;
    public Subscription playerQueueSub;
    public Subscription emojiSelectSub;
    public Subscription emojiReactSub;
    public Subscription draftCompletedSub;
    public Subscription createQueueSub;
    public Subscription draftSub;
    public Subscription draftingSub;
    public Subscription currentDraftSub;
    public Subscription getDraftingSub;
    public Drafting currentDrafting;

    Subscription draftChangedSub;
    String currentDraftId;
    Draft currentDraft;

    /**
     * Stores each draft passed to setCurrentDraft(Draft, Context) under its id; a later draft with
     * the same id replaces the earlier entry.
     */
    Map<String, Draft> drafts = new HashMap<>();
    /**
     * Starts on INFO, and currentTabPosition looks it up in tabs.
     */
    Tab curentTab = Tab.INFO;
    boolean dirtyQueue = false;

    /**
     * Stays empty until setTabs runs.
     */
    private List<DraftingTab> tabs = new ArrayList<>(4);

    /**
     * Holds the previous list whenever setTabs replaces it.
     */
    private List<DraftingTab> oldTabs;

    /**
     * Player ids as last recorded, compared with the current queue in canSaveQueue(List).
     */
    List<String> lastRanks = new ArrayList<>();

    public Draft getCurrentDraft() {
        return currentDraft;
    }

    public void setCurrentDraft(Draft currentDraft) {
        this.currentDraft = currentDraft;
        // draft must not be null, since getId is called on it.
        this.currentDraftId = currentDraft.getId();
    }


    public String getCurrentDraftId() {
        return currentDraft.getId();
    }

    public boolean isDirtyQueue() {
        return dirtyQueue;
    }

    public void setDirtyQueue(boolean dirtyQueue) {
        this.dirtyQueue = dirtyQueue;
    }

    public List<String> getLastRanks() {
        return lastRanks;
    }

    public void setLastRanks(List<String> lastRanks) {
        this.lastRanks = lastRanks;
    }

    public Tab getCurentTab() {
        return curentTab;
    }

    public void setCurentTab(Tab curentTab) {
        this.curentTab = curentTab;
    }

    public List<DraftingTab> getTabs() {
        return tabs;
    }

    public void setCurrentDraft(Draft draft, Context context) {
        this.setCurrentDraft(draft);
        drafts.put(draft.getId(), draft);
        setTabs(draft, context);
    }

    public void setTabs(Draft draft, Context context) {
        List<DraftingTab> tabList = new ArrayList<>();
        tabList.add(new DraftingTab(Tab.PLAYERS, new DraftingTabLayout(context)));
        tabList.add(new DraftingTab(Tab.QUEUE, new DraftingTabLayout(context)));
        // PLAYERS and QUEUE are always added. TEAMS and INFO are left out only when the draft is
        // both an auction and a season draft, which gives 2 tabs instead of 4.
        if(!draft.isAuction() || !draft.isSeason()) {
            tabList.add(new DraftingTab(Tab.TEAMS, new DraftingTabLayout(context)));
            tabList.add(new DraftingTab(Tab.INFO, new DraftingTabLayout(context)));
        }
        oldTabs = tabs;
        tabs = tabList;
    }

    /**
     * Returns the index of curentTab, or 0 when it is absent. For example, INFO in a two-tab
     * auction season draft falls back to 0, the PLAYERS tab.
     */
    public int currentTabPosition() {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).tab.equals(curentTab)) {
                return i;
            }
        }
        return 0;
    }

    public boolean canSaveQueue() {
        // currentDraft must already be set.
        return dirtyQueue && !currentDraft.isResults();
    }

    /**
     * List.equals compares contents in order. Equal lists clear the dirty flag and return false,
     * while any difference, including reordering, returns true and leaves the flag unchanged.
     */
    public boolean canSaveQueue(List<String> playerIds) {
        if(lastRanks.equals(playerIds)) {
            dirtyQueue = false;
            return false;
        }
        return true;
    }

    public void unsubscribeFromEmojiChannel() {
        SubscriptionHelper.unsubscribe(emojiSelectSub, emojiReactSub);
        // Nulled so that later code sees no open emoji subscriptions.
        emojiSelectSub = null;
        emojiReactSub = null;
    }

    public void unsubscribeFromDraft() {
        // Ends the subscriptions tied to one draft and clears the ranks, but leaves tabSub and
        // draftChangedSub running; the fields keep their references.
        SubscriptionHelper.unsubscribe(currentDraftSub, draftingSub, playerQueueSub, createQueueSub, draftSub, getDraftingSub, draftCompletedSub, emojiReactSub, emojiSelectSub);
        lastRanks.clear();
    }

    public void unsubscribe() {
        // Ends every subscription this class holds, including tabSub and draftChangedSub.
        SubscriptionHelper.unsubscribe(currentDraftSub, draftingSub, playerQueueSub, createQueueSub, draftSub, getDraftingSub, tabSub, draftChangedSub, draftSub, draftCompletedSub, emojiReactSub, emojiSelectSub);
    }

    /**
     * Pairs a tab kind with its header view. Two DraftingTabs are equal when their Tab is the
     * same, whatever their views are.
     */
    public class DraftingTab {
        DraftingTabLayout view;
        Tab tab;

        public DraftingTab(Tab tab, DraftingTabLayout tabText) {
            this.tab = tab;
            this.view = tabText;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof DraftingTab)) return false;

            DraftingTab that = (DraftingTab) o;

            return tab == that.tab;

        }

        @Override
        public int hashCode() {
            return tab.hashCode();
        }

        public Tab getTab() {
            return tab;
        }
    }

    public enum Tab {
        PLAYERS(R.string.drafting_tab_players, false), QUEUE(R.string.drafting_tab_queue, true), INFO(R.string.drafting_tab_info, false), TEAMS(R.string.drafting_tab_teams, false);

        /**
         * A string resource id for the tab's title; showRankings is true only for QUEUE, whose
         * header shows a count.
         */
        public final int title;
        public final boolean showRankings;

        Tab(int title, boolean showRankings) {
            this.title = title;
            this.showRankings = showRankings;
        }
    }
}
