package com.velrivel.draft.drafting.auction;

import android.app.Activity;
import android.content.Intent;

import com.velrivel.draft.R;
import com.velrivel.draft.Screens;
import com.velrivel.draft.ui.join.JoinContestTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.GameServer;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1200dp", shadows = JoinContestTest.NewJerseyGeocoder.class)
public class BlindAuctionTest {

    @BeforeClass
    public static void startServer() throws Exception {
        GameServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        GameServer.stop();
    }

    private static boolean shows(Activity activity, String text) {
        return Screens.texts(activity.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void anAuctionContestOpensTheAuctionRoomWhereTheUserNominatesFirst() throws Exception {
        JoinContestTest.locationOn();
        GameServer.state().addUser("ada@example.com", "password18", "", "ada", 50);
        GameServer.state().addAuction("NFL", 3, 5, 2);
        Activity contest = JoinContestTest.contest("ada@example.com", "password18", "$3");
        contest.findViewById(R.id.contest_join_button).performClick();
        Intent drafting = Screens.nextStarted(10000);
        assertTrue(drafting.getBooleanExtra("DraftingActivity.BlindAuction", false));
        Activity room = Screens.start(drafting);
        // The budget line: $100 to spend, at most $93 on one player while seven other slots need a dollar each.
        assertTrue(Screens.runUntil(() -> shows(room, "Finding opponents (1/2)") && shows(room, "Max") && shows(room, "$93"), 10000));
        GameServer.state().secondsPerPick = 20;
        GameServer.state().fillDraft(drafting.getStringExtra("DraftingActivity.DraftId"));
        assertTrue("the user is not the first nominator", Screens.runUntil(() -> shows(room, "Nominate A Player")
                && shows(room, "Now nominating: pick 1") && shows(room, "drafter5"), 5000));
    }
}
