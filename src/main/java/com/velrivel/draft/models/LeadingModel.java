/*
 * Builds a leaderboard view of a draft by grouping its rosters by point total and keeping the
 * distinct totals in descending order. Rank, payout, tie and leader checks all look up groups in
 * that map by score.
 */
package com.velrivel.draft.models;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeadingModel {
    Draft draft;

    List<Float> scoresSorted;
    Map<Float, List<DraftRoster>> positions;

    /**
     * Each roster's score comes from draft.getPoints; equal floats share one list, so scores 50,
     * 50 and 40 give keys 50 and 40 holding two rosters and one.
     */
    public static LeadingModel newLeadingModel(Draft draft)  {
        Map<Float, List<DraftRoster>> positions = new HashMap<>();

        for(DraftRoster draftRoster : draft.getDraftRosters()) {
            float points = draft.getPoints(draftRoster);
            List<DraftRoster> rosters = positions.get(points);
            if(rosters == null) {
                rosters = new ArrayList<>();
                positions.put(points, rosters);
            }
            rosters.add(draftRoster);
        }

        List<Float> scoresSorted = new ArrayList<>(positions.keySet());
        Collections.sort(scoresSorted, Collections.reverseOrder());

        LeadingModel model = new LeadingModel();
        model.positions = positions;
        model.draft = draft;
        model.scoresSorted = scoresSorted;

        return model;
    }

    private int numberOfLeaders(){
        float topScore = scoresSorted.get(0);
        return positions.get(topScore).size();
    }

    /**
     * Looks up the roster's own getPoints value rather than draft.getPoints, and returns false
     * when no group has that score.
     */
    public boolean hasTies(DraftRoster draftRoster) {
        if(positions == null || draftRoster == null || positions.get(draftRoster.getPoints()) == null) {
            return false;
        }

        return positions.get(draftRoster.getPoints()).size() > 1;
    }

    public double getTies(DraftRoster draftRoster) {
        return positions.get(draftRoster.getPoints()).size();
    }

    public boolean isLeadingScore(DraftRoster draftRoster) {
        float topScore = scoresSorted.get(0);
        return positions.get(topScore).contains(draftRoster);
    }

    /**
     * Payouts are indexed by distinct score position: with totals 50, 50, 40, both 50 rosters get
     * payout 0 and the 40 roster payout 1, or null when fewer payouts exist.
     */
    public Payout getPayout(DraftRoster draftRoster) {
        int index = scoresSorted.indexOf(draft.getPoints(draftRoster));
        if(index < draft.getPayouts().size()) {
            return draft.getPayouts().get(index);
        }
        return null;
    }

    /**
     * Competition ranking that adds the size of each higher group: with 50, 50, 40 the 40 roster
     * ranks 1 + 2 = 3.
     */
    public int getRank(DraftRoster draftRoster) {
        float points = draft.getPoints(draftRoster);
        int rank = 1;
        for(int i = 0; i < scoresSorted.size(); i++) {
            float score = scoresSorted.get(i);
            if(score == points) break;
            rank += positions.get(score).size();
        }
        return rank;
    }


    /**
     * Reads the top score, so the draft needs at least one roster.
     */
    public boolean hasPrize() {
        return scoresSorted.get(0) > 0;
    }
}
