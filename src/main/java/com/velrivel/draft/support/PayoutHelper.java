/*
 * Builds prize text for a contest's payouts. hasPrizes guards cleanPayouts. cleanPayouts sorts a
 * copy of the payouts by place, merges runs of consecutive places that pay the same prize string,
 * and writes two newline-joined columns whose lines pair up by index. CleanPayout only carries the
 * two strings.
 */
package com.velrivel.draft.support;

import com.velrivel.draft.models.Contest;
import com.velrivel.draft.models.Payout;
import com.velrivel.draft.models.Tournament;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Prize checks and the two-column payout text (places and prizes) shown in prize dialogs.
 */
public final class PayoutHelper {

    private PayoutHelper() {
    }

    public static boolean hasPrizes(Contest contest) {
        return contest.getPayouts() != null && !contest.getPayouts().isEmpty();
    }

    /**
     * Tournaments pay across rounds, so their full prize list lives on a separate screen.
     */
    public static boolean hasMorePrizes(Contest contest) {
        return contest instanceof Tournament;
    }

    /**
     * Payouts sorted by place, one line per prize. Consecutive places paying the same prize share
     * a line, e.g. places "1st\n2nd - 4th" with prizes "$50.00\n$10.00". Returns null when the
     * contest has no payouts.
     */
    public static CleanPayout cleanPayouts(Contest contest) {
        if (!hasPrizes(contest)) {
            return null;
        }
        // Sorting a copy leaves the contest's own payout list in its order.
        List<Payout> payouts = new ArrayList<>(contest.getPayouts());
        Collections.sort(payouts, (a, b) -> a.getPlace() - b.getPlace());

        StringBuilder places = new StringBuilder();
        StringBuilder prizes = new StringBuilder();
        int i = 0;
        while (i < payouts.size()) {
            Payout first = payouts.get(i);
            int last = i;
            // A run grows only while the prize string matches and the place is exactly one more.
            // For example, places 2, 3 and 4 at $10 merge, but a later place 6 at $10 starts its
            // own line: "1st\n2nd - 4th\n6th".
            while (last + 1 < payouts.size()
                    && payouts.get(last + 1).getPrizeString().equals(first.getPrizeString())
                    && payouts.get(last + 1).getPlace() == payouts.get(last).getPlace() + 1) {
                last++;
            }
            if (places.length() > 0) {
                places.append('\n');
                prizes.append('\n');
            }
            places.append(DraftHelper.Companion.ordinal(first.getPlace(), true));
            // A single-place run shows one ordinal; the prize line is written once per run, so the
            // columns stay aligned.
            if (last > i) {
                places.append(" - ").append(DraftHelper.Companion.ordinal(payouts.get(last).getPlace(), true));
            }
            prizes.append(first.getPrizeString());
            i = last + 1;
        }
        return new CleanPayout(places.toString(), prizes.toString());
    }

    public static class CleanPayout {
        public final String places;
        public final String prizes;

        public CleanPayout(String places, String prizes) {
            this.places = places;
            this.prizes = prizes;
        }
    }
}
