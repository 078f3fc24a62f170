/*
 * Builds and animates a season leaderboard inside the card. The constructor creates a
 * ConstraintLayout and hands it to the view. bindDraftRosters rebuilds the header and one row per
 * roster when the contest id changes. Every call re-sorts rosters by season points and re-chains
 * the rows with an animated ConstraintSet. Two maps keyed by roster id track the rows, and
 * constraintSet is cloned after each rebuild.
 */
package com.velrivel.draft.ui.scoring;

import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.transition.AutoTransition;
import android.support.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.velrivel.draft.models.DraftRoster;
import com.velrivel.draft.models.SeriesContest;
import com.velrivel.draft.support.ISessionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeriesCurrentWeekPresenter {
    private SeriesCurrentWeekView view;
    private ISessionManager sessionManager;
    /**
     * Id of the contest the rows were last built for, compared on each bind to decide whether to
     * rebuild.
     */
    private String lastDraftId = "";
    private SeriesContest seriesContest;
    private ConstraintLayout constraintLayout;
    private ConstraintSet constraintSet;
    private SeriesCurrentWeekRosterPlaceItemView headerView;

    /**
     * Roster id to generated view id, used to address rows in constraintSet.
     */
    private Map<String, Integer> draftRosterToId = new HashMap<>();
    private Map<String, SeriesCurrentWeekRosterPlaceItemView> rosterViews = new HashMap<>();

    public SeriesCurrentWeekPresenter(ISessionManager sessionManager, SeriesCurrentWeekView view) {
        this.view = view;
        this.sessionManager = sessionManager;
        constraintLayout = new ConstraintLayout(view.context());
        // The card fills its parent's width and wraps its height; the inner layout follows the
        // same rule.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setConstraintLayout(constraintLayout, new FrameLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        constraintSet = new ConstraintSet();
    }

    public void bindDraftRosters(SeriesContest item) {
        //manage state so we only initialize the first time, and then rearrange and animate from then on
        if (!lastDraftId.equals(item.getId())) {
            initializeLeaderboardEntries(item);
        }

        // Stored before rearranging, because the rows are rebound with this contest.
        this.seriesContest = item;
        rearrangeListOfRostersAndAnimate(sortBySeasonPoints(item));
    }

    private void initializeLeaderboardEntries(SeriesContest item) {
        this.seriesContest = item;
        lastDraftId = item.getId();
        // seriesContest is set first because addHeader reads its week title; old rows, the old
        // header included, are removed before the new ones are added.
        removeExistingLeaderboardViews();
        addHeader();
        rosterViews.clear();
        draftRosterToId.clear();
        createLeaderboardFromListOfRosters(sortBySeasonPoints(item));
        // Cloning after all rows exist captures their constraints, so rearranging only has to
        // change each row's top link.
        constraintSet.clone(constraintLayout);
    }

    private void addHeader() {
        SeriesCurrentWeekRosterPlaceItemView headerView = new SeriesCurrentWeekRosterPlaceItemView(view.context());
        this.headerView = headerView;
        headerView.setHeader(seriesContest.getCurrentWeekTitle(sessionManager.getUser()));
        // The id lets the first row's top be constrained to this header's bottom.
        headerView.setId(View.generateViewId());
        view.addDraftRosterView(headerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private List<DraftRoster> sortBySeasonPoints(SeriesContest item) {
        List<DraftRoster> list = new ArrayList<>(item.getDraftRosters());
        Collections.sort(list, (draftRoster, t1) -> {
            Float aFl = item.getSeasonPoints(draftRoster);
            Float bFl = item.getSeasonPoints(t1);
            // Comparing b to a sorts in descending order, e.g. points 10, 30, 20 become 30, 20,
            // 10.
            return bFl.compareTo(aFl);
        });

        return list;
    }

    private void removeExistingLeaderboardViews() {
        // Walks backwards so removals do not shift indices still to be checked, down to index 0.
        for (int i = constraintLayout.getChildCount() - 1; i >= 0; i--) {
            if (constraintLayout.getChildAt(i) instanceof SeriesCurrentWeekRosterPlaceItemView) {
                view.removeDraftRosterView(i);
            }
        }
    }

    private void createLeaderboardFromListOfRosters(List<DraftRoster> rosters) {
        for (DraftRoster r : rosters) {
            SeriesCurrentWeekRosterPlaceItemView placeItemView = new SeriesCurrentWeekRosterPlaceItemView(view.context());
            int id = View.generateViewId();
            placeItemView.setId(id);
            draftRosterToId.put(r.getId(), id);
            view.addDraftRosterView(placeItemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            rosterViews.put(r.getId(), placeItemView);
            placeItemView.bindRoster(seriesContest, r);
        }
    }

    private void rearrangeListOfRostersAndAnimate(List<DraftRoster> rosters) {
        AutoTransition autoTransition = new AutoTransition();
        autoTransition.setDuration(500);
        autoTransition.setInterpolator(new AccelerateDecelerateInterpolator());
        // Starting the transition before applyTo makes row moves animate over 500 ms instead of
        // jumping.
        TransitionManager.beginDelayedTransition(constraintLayout, autoTransition);

        // Rows chain down from the header: with sorted rosters B, C, A, B's top links to the
        // header's bottom, C's to B's, and A's to C's.
        int prev = headerView.getId();
        for (int i = 0; i < rosters.size(); i++) {
            DraftRoster draftRoster = rosters.get(i);
            // Unboxing assumes each roster was registered during the last rebuild for this contest
            // id.
            int id = draftRosterToId.get(draftRoster.getId());

            rosterViews.get(draftRoster.getId()).bindRoster(seriesContest, draftRoster);

            constraintSet.connect(id, ConstraintSet.TOP, prev, ConstraintSet.BOTTOM);

            prev = id;
        }

        constraintSet.applyTo(constraintLayout);
    }
}
