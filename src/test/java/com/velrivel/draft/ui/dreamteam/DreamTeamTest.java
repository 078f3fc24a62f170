/*
 * Takes one user through a Dream Team contest from start to end: joining from the contest card,
 * filling a lineup, paying the fee, then finding the entry under Manage and editing it. The server
 * is given the contest and a second user's entry first, and the last check reads the test user's
 * entry back from GameServer to confirm the edit reached it. The add helper finds a player's row
 * by name and taps that row's own button; it is public so other tests can use it.
 */
package com.velrivel.draft.ui.dreamteam;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrivel.draft.R;
import com.velrivel.draft.Screens;
import com.velrivel.draft.ui.home.HomeLobbyTest;
import com.velrivel.draft.ui.join.JoinContestTest;
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.GameServer;
import standin.GameState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1200dp", shadows = JoinContestTest.NewJerseyGeocoder.class)
public class DreamTeamTest {

    @BeforeClass
    public static void startServer() throws Exception {
        GameServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        GameServer.stop();
    }

    @Test
    public void aDreamTeamLineupIsBuiltEnteredShownUnderManageAndEdited() throws Exception {
        GameState server = GameServer.state();
        server.addUser("drm@example.com", "password33", "", "drm", 100);
        // A second user enters before the test user, so the card reads 1/2 at first and 2/2 once
        // the test user has joined.
        String contestId = server.addDreamTeam("NFL", 3, 5, 2, true);
        server.enterDreamTeam(contestId, server.addUser("riv@example.com", "password34", "", "riv", 100).id);
        JoinContestTest.locationOn();
        Activity contest = JoinContestTest.contest("drm@example.com", "password33", "$3");
        // The top card's badge shows its word: the contest's prize pool is guaranteed.
        assertTrue(Screens.runUntil(() -> Screens.shows(contest, "Dream Team") && Screens.shows(contest, "1/2")
                && Screens.texts(contest.getWindow().getDecorView()).stream().anyMatch(t -> t.trim().equals("GUARANTEED")), 5000));
        Screens.tap(contest.findViewById(R.id.contest_join_button));

        // The lineup builder: a page per slot, and the team; the team is submitted only with every slot filled.
        Activity team = Screens.start(Screens.nextStarted(5000));
        assertTrue(Screens.runUntil(() -> Screens.shows(team, "Build your dream team") && Screens.shows(team, "Harborview QB 1"), 5000));
        for (String name : new String[]{"Harborview QB 1", "Harborview RB 3", "Harborview WR 5"}) add(team, name);
        View submit = HomeLobbyTest.withText(team.getWindow().getDecorView(), "Submit team");
        // With three players in, the button stays disabled and gray; the fourth add fills the last
        // slot and turns it enabled and primary.
        assertFalse(submit.isEnabled());
        assertEquals("greyed while a slot is empty", team.getColor(R.color.gray), Screens.background(submit));
        add(team, "Ridgemont TE 1");
        assertTrue(submit.isEnabled());
        assertEquals(team.getColor(R.color.primary), Screens.background(submit));
        Screens.tap(submit);
        assertTrue(Screens.runUntil(() -> Screens.dialog() != null && Screens.texts(Screens.dialog().getView()).contains("Submit your lineup for $3?"), 5000));
        Screens.tap(HomeLobbyTest.withText(Screens.dialog().getView(), "Confirm"));
        assertTrue(Screens.runUntil(team::isFinishing, 5000));
        // The $3 fee comes out of 100, leaving 97.
        assertEquals(97, server.findUser("drm@example.com").cash, 0.001);

        // Manage lists the filled contest; it opens on the user's lineup, whose Edit changes the entry on the server.
        Activity home = HomeLobbyTest.home("drm@example.com", "password33");
        Screens.tap(HomeLobbyTest.withText(home.getWindow().getDecorView(), "Manage"));
        assertTrue(Screens.runUntil(() -> Screens.shows(home, "$3 Dream Team"), 10000));
        Screens.tap(HomeLobbyTest.withText(home.getWindow().getDecorView(), "Upcoming"));
        Screens.tap(HomeLobbyTest.withText(home.getWindow().getDecorView(), "$3 Dream Team"));
        Activity lineup = Screens.start(Screens.nextStarted(5000));
        // 2/2 shows that both entries are now in the contest.
        assertTrue(Screens.runUntil(() -> Screens.shows(lineup, "2/2") && Screens.shows(lineup, "Harborview QB 1") && Screens.shows(lineup, "Harborview WR 5"), 5000));
        Screens.tap(HomeLobbyTest.withText(lineup.getWindow().getDecorView(), "Edit"));
        Activity edit = Screens.start(Screens.nextStarted(5000));
        assertTrue(Screens.runUntil(() -> Screens.shows(edit, "Ridgemont QB 2"), 5000));
        add(edit, "Ridgemont QB 2");
        // The quarterback slot is over full: the player to let go is chosen.
        Screens.start(Screens.nextStarted(5000));
        assertTrue(Screens.runUntil(() -> Screens.dialog() != null, 5000));
        Screens.tap(HomeLobbyTest.withText(Screens.dialog().getView(), "Harborview QB 1"));
        // Back on the TEAM page, the changed lineup can be submitted.
        Screens.tap(HomeLobbyTest.withText(edit.getWindow().getDecorView(), "TEAM"));
        Screens.tap(HomeLobbyTest.withText(edit.getWindow().getDecorView(), "Submit team"));
        assertTrue(Screens.runUntil(edit::isFinishing, 5000));
        JsonObject entry = null;
        // Scans the contest's entries for the one whose user_id is the test user's; a later match
        // would replace an earlier one.
        for (JsonElement e : server.capContest(contestId).getAsJsonArray("entries")) {
            if (e.getAsJsonObject().get("user_id").getAsString().equals(server.findUser("drm@example.com").id)) entry = e.getAsJsonObject();
        }
        // The added quarterback's booking id must be in the saved lineup and the released one's
        // must be gone.
        assertTrue(entry.getAsJsonObject("lineup").getAsJsonArray("booking_ids").toString().contains("BNFL-RDG-QB2"));
        assertFalse(entry.getAsJsonObject("lineup").getAsJsonArray("booking_ids").toString().contains("BNFL-HBR-QB1"));
    }

    /** Taps "Add player" on the row of the player of that name. */
    public static void add(Activity team, String name) throws InterruptedException {
        // The name's TextView is only part of a row; climbing the parents to the
        // PlayerPoolItemLayout keeps the search for "Add player" inside that one row, since every
        // row has such a button.
        View row = HomeLobbyTest.withText(team.getWindow().getDecorView(), name);
        while (!(row instanceof PlayerPoolItemLayout)) row = (View) row.getParent();
        Screens.tap(HomeLobbyTest.withText(row, "Add player"));
        // The condition never holds, so this always waits the full second for the add to take
        // effect before the frames are run.
        Screens.runUntil(() -> false, 1000);
        Screens.frames(team.getWindow().getDecorView());
    }
}
