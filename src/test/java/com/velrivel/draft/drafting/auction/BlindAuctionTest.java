/*
 * Plays one blind auction through the app against the in-process game server. The user nominates,
 * bids the maximum and wins, then passes on the next nomination while a short pick clock finishes
 * the draft. The test then follows the post-draft recap that the app starts. The recap lookup
 * below digs through the post-draft screen's fragments, and other tests reuse it with their own
 * recap type.
 */
package com.velrivel.draft.drafting.auction;

import android.app.Activity;
import android.content.Intent;

import com.velrivel.draft.R;
import com.velrivel.draft.Screens;
import com.velrivel.draft.drafting.DraftRoomTest;
import com.velrivel.draft.ui.home.HomeLobbyTest;
import com.velrivel.draft.ui.join.JoinContestTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The fixed screen size gives every run the same layout, and JoinContestTest's geocoder shadow
 * stands in for the device's location lookup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1200dp", shadows = JoinContestTest.NewJerseyGeocoder.class)
public class BlindAuctionTest {

    /**
     * The server is started once for the whole class and shares its state across tests, so each
     * test adds its own user.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        GameServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        GameServer.stop();
    }

    @Test
    public void theUserNominatesBidsAndWinsThenTheOthersNominateUntilTheAuctionCompletes() throws Exception {
        GameServer.state().addUser("ada@example.com", "password18", "", "ada", 50);
        GameServer.state().addAuction("NFL", 3, 8, 3);
        // Joining puts the user in a room alone; the assertion after it checks that the room was
        // opened in blind-auction mode.
        Activity room = DraftRoomTest.joinRoom("ada@example.com", "password18", "$3");
        assertTrue(room.getIntent().getBooleanExtra("DraftingActivity.BlindAuction", false));
        // The how-to shows on a first auction; its last page's close button dismisses it.
        android.view.View howTo = room.findViewById(R.id.auction_how_to_swiper);
        assertEquals(android.view.View.VISIBLE, howTo.getVisibility());
        ((android.support.v4.view.ViewPager) room.findViewById(R.id.auction_how_to_view_pager)).setCurrentItem(3);
        Screens.settle();
        Screens.tap(room.findViewById(R.id.auction_how_to_swiper_close_cl));
        assertEquals(android.view.View.GONE, howTo.getVisibility());
        // The budget line: $100 to spend, at most $93 on one player while seven other slots need a dollar each.
        assertTrue(Screens.runUntil(() -> Screens.shows(room, "Finding opponents (1/3)") && Screens.shows(room, "Max") && Screens.shows(room, "$93"), 10000));
        String draftId = room.getIntent().getStringExtra("DraftingActivity.DraftId");
        // The 20-second clock is set before the server fills the draft, so it leaves time for the
        // taps below before the first nomination's pick runs out.
        GameServer.state().secondsPerPick = 20;
        GameServer.state().fillDraft(draftId);
        assertTrue("the user is not the first nominator", Screens.runUntil(() -> Screens.shows(room, "Nominate A Player")
                && Screens.shows(room, "Now nominating: pick 1") && Screens.shows(room, "drafter5"), 5000));

        // The nomination bar opens the player list.
        Screens.tap(HomeLobbyTest.withText(room.findViewById(R.id.auction_nomination_view), "Nominate from player list"));
        Screens.settle();
        Screens.tap(HomeLobbyTest.withText(room.findViewById(R.id.player_pool_list), "Harborview QB 1"));
        Screens.settle();
        Screens.tap(HomeLobbyTest.withText(room.getWindow().getDecorView(), "Nominate player"));
        assertTrue(Screens.runUntil(() -> Screens.shows(room, "Submit Your Bid"), 5000));
        android.widget.EditText bid = room.findViewById(R.id.auction_button_bid_entry).findViewById(R.id.text_input_edit);
        // Max fills in the highest allowed bid, and the plus tap then tests that the control does
        // not go past it.
        Screens.tap(room.findViewById(R.id.auction_button_max));
        Screens.settle();
        Screens.tap(room.findViewById(R.id.auction_button_bid_entry).findViewById(R.id.plus));
        Screens.settle();
        assertEquals("the bid control stops at the maximum bid", "93", bid.getText().toString());
        Screens.tap(room.findViewById(R.id.auction_button_submit));
        // After the $93 win, $7 is left for seven slots, so both the average and the highest
        // possible bid are $1.
        assertTrue("the award did not reach the bankrolls", Screens.runUntil(() -> Screens.shows(room, "$7")
                && Screens.shows(room, "Avg $1 · Max $1"), 5000));
        // This reads the server's own draft record rather than the screen: the first pick of the
        // first roster must carry the $93 price.
        assertEquals(93, GameServer.state().draft(draftId).getAsJsonArray("draft_rosters").get(0).getAsJsonObject()
                .getAsJsonArray("picks").get(0).getAsJsonObject().get("price").getAsInt());

        // The other drafter's nomination comes through; the user passes, and the clock runs the rest.
        assertTrue(Screens.runUntil(() -> Screens.shows(room, "Pass"), 5000));
        // Shrinking the clock to 0.3 seconds lets every remaining pick time out quickly, and the
        // 30-second wait below covers the whole rest of the draft.
        GameServer.state().secondsPerPick = 0.3;
        Screens.tap(room.findViewById(R.id.auction_button_submit));
        Intent next = Screens.nextStarted(30000);
        assertEquals("complete", GameServer.state().draft(draftId).get("state").getAsString());
        assertEquals("com.velrivel.draft.ui.PostDraftContainerActivity", next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("show_recap", false));

        // The recap: the fast facts, one bar per pick, and a position's page.
        Activity post = Screens.start(next);
        // The null check comes first because the recap returns null until the dialog's view
        // exists, and && skips the second part until then.
        assertTrue(Screens.runUntil(() -> recap(post) != null
                && Screens.texts(recap(post).getView()).contains("Harborview QB 1 - $93"), 10000));
        com.github.mikephil.charting.charts.BarChart chart = recap(post).getView().findViewById(R.id.auction_recap_chart);
        // There are 24 bars because the three drafters in the room each fill eight slots.
        assertEquals("each of the 24 picks is one bar", 24, chart.getData().getEntryCount());
        assertTrue("a finished draft offers another", Screens.shows(post, "Draft Another"));
        Screens.tap(HomeLobbyTest.withText(recap(post).getView(), "RB"));
        // The RB names and prices are not fixed, so the page is matched by pattern: a name, a
        // dash, then a dollar amount.
        assertTrue(Screens.runUntil(() -> Screens.texts(recap(post).getView()).stream().anyMatch(t -> t.matches("Harborview RB \\d+ - \\$\\d+")), 5000));
    }

    /**
     * Looks up the blind-auction recap, the type this class's own test expects.
     */
    private static android.support.v4.app.Fragment recap(Activity post) {
        return recap(post, com.velrivel.draft.drafting.auction.recap.BlindAuctionRecapFragment.class);
    }

    /** The post-draft screen's recap dialog of that type, once its view exists; else null. */
    public static android.support.v4.app.Fragment recap(Activity post, Class<? extends android.support.v4.app.Fragment> type) {
        // Only one level is searched: the child fragments of each top-level fragment. The first
        // child that is of the given type and has a view is returned.
        for (android.support.v4.app.Fragment f : ((android.support.v7.app.AppCompatActivity) post).getSupportFragmentManager().getFragments()) {
            for (android.support.v4.app.Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child) && child.getView() != null) return child;
            }
        }
        return null;
    }
}
