/*
 * Parses auction drafts with Gson and compares DraftHelper's bid figures against hand-worked
 * values as picks pile up on a single roster.
 */
package com.velrivel.draft.models;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velrivel.draft.support.DraftHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The auction's budget rules in DraftHelper: the most a drafter may bid and the average left per open slot. */
@RunWith(RobolectricTestRunner.class)
public class AuctionRulesTest {

    /**
     * Underscore naming lets JSON keys such as salary_cap_amount and pick_number fill the
     * camel-case model fields.
     */
    private static final Gson GSON = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    /** A $100 auction with three slots a roster; u1 has bought the given prices. */
    private static Draft auction(int... prices) {
        StringBuilder picks = new StringBuilder();
        for (int i = 0; i < prices.length; i++) {
            // Each pick gets its own id and booking (p0/b0, p1/b1, ...), a 1-based pick number and
            // the same slot S, so only the prices differ between cases.
            picks.append(i > 0 ? "," : "").append("{\"id\":\"p").append(i).append("\",\"booking_id\":\"b").append(i)
                    .append("\",\"pick_number\":").append(i + 1).append(",\"slot_id\":\"S\",\"price\":").append(prices[i]).append('}');
        }
        // All three slots are this one JSON object, so every roster has three identical slots.
        String slot = "{\"id\":\"S\",\"name\":\"P\",\"accepted_position_ids\":[\"P\"]}";
        return GSON.fromJson("{\"id\":\"a\",\"state\":\"drafting\",\"max_participants\":2,\"contest_type\":{\"id\":\"t\",\"style\":\"auction\","
                + "\"salary_cap_amount\":100},\"draft_rosters\":[{\"id\":\"r1\",\"user_id\":\"u1\",\"pick_order\":1,\"picks\":[" + picks
                + "]}],\"users\":[],\"payouts\":[],\"slots\":[" + slot + "," + slot + "," + slot + "]}", Draft.class);
    }

    @Test
    public void theMaximumBidKeepsADollarForEachOtherOpenSlotAndTheAverageSplitsWhatIsLeft() {
        User u1 = GSON.fromJson("{\"id\":\"u1\"}", User.class);
        // With no picks, 100 minus $1 for each of the two other slots gives 98.
        assertEquals("three open slots: two dollars held back", 98, DraftHelper.Companion.getMaxBid(auction(), u1), 0.001);
        // 100 / 3 is about 33.33; a delta of 1 accepts the value rounded either way.
        assertEquals(100.0 / 3, DraftHelper.Companion.getAverageBid(auction(), u1), 1);
        assertEquals("$40 spent, two slots open: one dollar held back", 59, DraftHelper.Companion.getMaxBid(auction(40), u1), 0.001);
        // The 60 left, split over two open slots, gives 30.
        assertEquals(30, DraftHelper.Companion.getAverageBid(auction(40), u1), 0.001);
        // 40 + 5 spent leaves 55 with one slot open, so nothing is held back.
        assertEquals("the last slot may take all that is left", 55, DraftHelper.Companion.getMaxBid(auction(40, 5), u1), 0.001);
        assertEquals("a full roster has no average", 0, DraftHelper.Companion.getAverageBid(auction(40, 5, 55), u1), 0.001);
    }
}
