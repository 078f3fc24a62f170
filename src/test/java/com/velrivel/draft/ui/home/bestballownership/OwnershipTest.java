/*
 * Gives one user two finished head-to-head drafts on the GameServer, signs in, and walks Home's
 * Manage tab to the ownership screen and then into one player's drafts. The server is started once
 * for the class and keeps its accounts and contests until the class ends. The fixed w411dp-h1200dp
 * screen gives every run the same layout.
 */
package com.velrivel.draft.ui.home.bestballownership;

import android.app.Activity;

import com.velrivel.draft.Screens;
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

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1200dp")
public class OwnershipTest {

    @BeforeClass
    public static void startServer() throws Exception {
        GameServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        GameServer.stop();
    }

    @Test
    public void ownershipShowsTheTableAndAPlayersDrafts() throws Exception {
        GameState server = GameServer.state();
        String userId = server.addUser("oli@example.com", "password26", "", "oli", 100).id;
        // Two two-team contests with $4 and $6 entries; the same player is the user's first pick
        // in both, which gives the 100% and 4 + 6 = $10 asserted below.
        LiveTest.finishedDraft(userId, server.addContest("NFL", 4, 7, 2));
        LiveTest.finishedDraft(userId, server.addContest("NFL", 6, 7, 2));
        Activity home = HomeLobbyTest.home("oli@example.com", "password26");
        Screens.tap(HomeLobbyTest.withText(home.getWindow().getDecorView(), "Manage"));
        // The two finished drafts of the time window bring the ownership tile under Upcoming.
        assertTrue(Screens.runUntil(() -> Screens.shows(home, "Daily contest ownership"), 10000));
        Screens.tap(HomeLobbyTest.withText(home.getWindow().getDecorView(), "Upcoming"));
        Screens.tap(HomeLobbyTest.withText(home.getWindow().getDecorView(), "Daily contest ownership"));
        // Robolectric records a started intent without launching it, so the intent the tap fired
        // is taken here and launched by Screens.start.
        Activity ownership = Screens.start(Screens.nextStarted(5000));
        // The first pick of both drafts: in 2 of 2 drafts, $10 of entry fees.
        assertTrue(Screens.runUntil(() -> Screens.texts(ownership.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Harborview QB 1", "100%", "$10")), 10000));
        Screens.tap(HomeLobbyTest.withText(ownership.getWindow().getDecorView(), "Harborview QB 1"));
        // The player's drafts list one "Head to Head" line per draft that holds the player, so a
        // count of exactly 2 means both drafts are there.
        assertTrue(Screens.runUntil(() -> Screens.shows(ownership, "QB HBR")
                && Screens.texts(ownership.getWindow().getDecorView()).stream().filter("Head to Head"::equals).count() == 2, 5000));
    }
}
