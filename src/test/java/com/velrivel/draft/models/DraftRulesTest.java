/*
 * Drives Draft and DraftHelper with models parsed from JSON. One test plays NewPick updates
 * through a two-roster, one-slot draft; the other asks which bookings are taken or can no longer
 * fit a roster. The draft() and pick() builders fix roster ids r1/r2 and slot S-QB, so the pick
 * numbers and roster ids in the tests must match them.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The draft rules the room rests on: whose turn it is, which picks apply, when a draft completes, which slots are free. */
@RunWith(RobolectricTestRunner.class)
public class DraftRulesTest {

    private static final Gson GSON = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    /**
     * QB accepts only QB, and FLEX accepts RB and WR, so a QB never fits FLEX.
     */
    private static final String QB = "{\"id\":\"S-QB\",\"name\":\"QB\",\"accepted_position_ids\":[\"QB\"]}";
    private static final String FLEX = "{\"id\":\"S-FLEX\",\"name\":\"FLEX\",\"accepted_position_ids\":[\"RB\",\"WR\"]}";

    private static User user(String id) {
        return GSON.fromJson("{\"id\":\"" + id + "\"}", User.class);
    }

    /** A running two-person draft with one slot a roster; u1 picks first. */
    private static Draft draft(String firstPicks) {
        // Two rosters with one slot each make two picks in all, and pick 1 belongs to r1.
        return GSON.fromJson("{\"id\":\"d\",\"state\":\"drafting\",\"max_participants\":2,\"current_pick_number\":1,"
                + "\"current_roster_id\":\"r1\",\"draft_rosters\":[{\"id\":\"r1\",\"user_id\":\"u1\",\"pick_order\":1,\"picks\":["
                + firstPicks + "]},{\"id\":\"r2\",\"user_id\":\"u2\",\"pick_order\":2,\"picks\":[]}],\"users\":[],\"payouts\":[],"
                + "\"slots\":[" + QB + "]}", Draft.class);
    }

    /**
     * The pick also carries the roster and pick number (number + 1) that the draft should move to
     * next.
     */
    private static NewPick pick(int number, String rosterId, String bookingId, String nextRosterId) {
        return GSON.fromJson("{\"draft_id\":\"d\",\"pick\":{\"id\":\"p" + number + "\",\"booking_id\":\"" + bookingId
                + "\",\"pick_number\":" + number + ",\"slot_id\":\"S-QB\",\"draft_roster_id\":\"" + rosterId + "\"},"
                + "\"booking\":{\"id\":\"" + bookingId + "\",\"position_id\":\"QB\"},\"current_roster_id\":\"" + nextRosterId
                + "\",\"current_pick_number\":" + (number + 1) + "}", NewPick.class);
    }

    @Test
    public void picksApplyOnlyInSequenceMoveTheTurnAndTheLastOneCompletesTheDraft() {
        Draft draft = draft("");
        assertTrue(draft.isTurn(user("u1")));
        assertFalse(draft.isTurn(user("u2")));

        assertTrue(draft.update(pick(1, "r1", "b1", "r2")));
        assertTrue(draft.isTurn(user("u2")));
        // The update moved the pick number from 1 to 2, as the NewPick said.
        assertEquals(Integer.valueOf(2), draft.getCurrentPickNumber());
        assertFalse("a repeated pick applied twice", draft.update(pick(1, "r1", "b1", "r2")));
        // Pick 3 skips pick 2, so it is refused and the count stays at 2.
        assertFalse("a pick out of order applied", draft.update(pick(3, "r2", "b3", "r1")));
        assertEquals(Integer.valueOf(2), draft.getCurrentPickNumber());
        assertTrue(draft.isDrafting());

        // Pick 2 is the second of two (one slot times two rosters), which ends the draft.
        assertTrue(draft.update(pick(2, "r2", "b2", "r1")));
        assertTrue("the last pick did not complete the draft", draft.isComplete());
    }

    @Test
    public void aPositionIsFilledOnlyWhenNoSlotThatAcceptsItIsLeft() {
        // u1's roster already holds b1 in its QB slot.
        Draft draft = draft("{\"id\":\"p1\",\"booking_id\":\"b1\",\"pick_number\":1,\"slot_id\":\"S-QB\",\"draft_roster_id\":\"r1\"}");
        // The pool lists a FLEX slot beside QB, while the draft itself lists only QB.
        PlayerPool pool = GSON.fromJson("{\"id\":\"pp\",\"time_window_id\":\"tw\",\"sport_id\":\"NFL\",\"week\":\"1\",\"bookings\":["
                + "{\"id\":\"b1\",\"position_id\":\"QB\"},{\"id\":\"b2\",\"position_id\":\"QB\"},{\"id\":\"b3\",\"position_id\":\"RB\"}],"
                + "\"players\":[],\"positions\":[],\"slots\":[" + QB + "," + FLEX + "]}", PlayerPool.class);

        // b1 is the booking in u1's pick.
        DraftHelper.PickStruct taken = DraftHelper.Companion.isPicked(draft, pool, pool.getBookings().get(0), user("u1"));
        assertTrue(taken.getPicked());
        assertTrue("a second QB fits no slot", DraftHelper.Companion.isPicked(draft, pool, pool.getBookings().get(1), user("u1")).getFilled());
        assertFalse("the FLEX slot still takes a RB", DraftHelper.Companion.isPicked(draft, pool, pool.getBookings().get(2), user("u1")).getFilled());
        // r2 has no picks, so a QB still fits u2's QB slot.
        assertFalse("the other drafter's QB slot is free", DraftHelper.Companion.isPicked(draft, pool, pool.getBookings().get(1), user("u2")).getFilled());
    }
}
