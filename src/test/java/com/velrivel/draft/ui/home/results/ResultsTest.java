/*
 * Plays a head-to-head to its end on the GameServer: the user's first pick scores, the draft is
 * closed and paid, and the result is followed from Home's Results tab to the window's contests and
 * on to the contest's results screen. The cash the server settled is checked as well as what each
 * screen shows.
 */
package com.velrivel.draft.ui.home.results;

import android.app.Activity;
import android.content.Intent;

import com.velrivel.draft.Screens;
import com.velrivel.draft.drafting.DraftRoomTest;
import com.velrivel.draft.ui.home.HomeLobbyTest;
import com.velrivel.draft.ui.home.live.LiveTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.GameServer;
import standin.GameState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1200dp")
public class ResultsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        GameServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        GameServer.stop();
    }

    @Test
    public void resultsListTheFinishedContestWithItsWinnings() throws Exception {
        GameState server = GameServer.state();
        String userId = server.addUser("rex@example.com", "password25", "", "rex", 100).id;
        String draftId = LiveTest.liveDraft(userId, 2);
        String booking = DraftRoomTest.picksOf(draftId, userId).get(0).get("booking_id").getAsString();
        server.stat(booking, 100, 1);
        // closeDraft comes after the stat, so the draft closes with the user ahead 16.0 to 0.0 and
        // paid the prize.
        server.closeDraft(draftId);

        Activity home = HomeLobbyTest.home("rex@example.com", "password25");
        Screens.tap(HomeLobbyTest.withText(home.getWindow().getDecorView(), "Results"));
        // The time window's tile with what it won; it opens the window's contests, and a contest its results.
        assertTrue(Screens.runUntil(() -> Screens.shows(home, "Main slate") && Screens.shows(home, "Won") && Screens.shows(home, "$7"), 10000));
        // Worked through: 100 starting cash, less the 4 entry, plus the 7 prize, is 103.
        assertEquals("the $4 entry and the $7 prize", 103, server.findUser("rex@example.com").cash, 0.001);
        Screens.tap(HomeLobbyTest.withText(home.getWindow().getDecorView(), "Main slate"));
        Activity cluster = Screens.start(Screens.nextStarted(5000));
        assertTrue(Screens.runUntil(() -> Screens.shows(cluster, "$4 Head to Head") && Screens.shows(cluster, "Won 16.0 to 0.0")
                && Screens.shows(cluster, "1/2"), 10000));
        Screens.tap(HomeLobbyTest.withText(cluster.getWindow().getDecorView(), "$4 Head to Head"));
        Intent post = Screens.nextStarted(5000);
        assertEquals("com.velrivel.draft.ui.PostDraftContainerActivity", post.getComponent().getClassName());
        // The results screen is launched from this intent, so the draft id it carries is what ties
        // that screen to this draft.
        assertEquals(draftId, post.getStringExtra("draft_argument"));
        // The head-to-head results: the touchdown's 6-0 game score beside the user's first pick.
        Activity results = Screens.start(post);
        // startsWith, because the line holding the score need not end at "6-0".
        assertTrue(Screens.runUntil(() -> Screens.texts(results.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("6-0")), 5000));
    }
}
