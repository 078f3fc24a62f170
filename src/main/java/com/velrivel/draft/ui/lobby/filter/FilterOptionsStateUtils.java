package com.velrivel.draft.ui.lobby.filter;

import com.velrivel.draft.models.Contest;

public class FilterOptionsStateUtils {

    /**
     * Check's if a contest matches a filter state
     * @return True if the contest matches the filter state, false otherwise
     */
    public static boolean matchesFilter(final FilterOptionsState filterOptionsState, final Contest contest) {
        // Check if the contest is within the amount range
        return isWithinAmountRange(filterOptionsState, contest);

    }

    private static boolean isWithinAmountRange(final FilterOptionsState filterOptionsState,
                                               final Contest contest) {
        // Size is matched on the contest's maximum participant count, not on how many have joined.
        final int MAX_CONTEST_SIZE = contest.getMaxParticipants();
        final int ENTRY_COST = (int) contest.getEntryCost();

        final int minSize = filterOptionsState.getMinContestSize();
        // A max size of 13 is treated as "no upper limit", so any contest at least minSize passes.
        // For example, min 2 and max 13 accepts a 1000-player contest.
        final int maxSize = filterOptionsState.getMaxContestSize() == 13 ? Integer.MAX_VALUE :
                filterOptionsState.getMaxContestSize();

        final int minCost = filterOptionsState.getMinEntryCost();
        final int maxCost = filterOptionsState.getMaxEntryCost();

        // Both ranges are inclusive at each end, and a contest must satisfy both the size range
        // and the cost range.
        return (MAX_CONTEST_SIZE >= minSize && MAX_CONTEST_SIZE <= maxSize) &&
                (ENTRY_COST >= minCost && ENTRY_COST <= maxCost);
    }
}
