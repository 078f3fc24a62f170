/*
 * Checks swapping a drafted player against the shared GameServer, first from the post-draft screen
 * and then through a swap_available push that opens the mass swap. Each test adds a user and
 * finished drafts through LiveTest.finishedDraft, acts through the screens, and reads the drafts'
 * first pick back with DraftRoomTest.picksOf to see the server's record change. The first test
 * turns on the server's requireConfirmation flag to show that the pick stays unchanged until the
 * user proceeds. The second replaces one player across two drafts, then checks Live and the
 * summary page.
 */
package com.velrivel.draft.ui.swap;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.velrivel.draft.R;
import com.velrivel.draft.Screens;
import com.velrivel.draft.drafting.DraftRoomTest;
import com.velrivel.draft.models.PushNotification;
import com.velrivel.draft.support.stores.TeamsStore;
import com.velrivel.draft.ui.dreamteam.DreamTeamTest;
import com.velrivel.draft.ui.home.HomeActivity;
import com.velrivel.draft.ui.home.HomeLobbyTest;
import com.velrivel.draft.ui.home.live.LiveTest;

import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.GameServer;
import standin.GameState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1200dp")
public class SwapTest {

    @BeforeClass
    public static void startServer() throws Exception {
        GameServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        GameServer.stop();
    }

    @Test
    public void aDraftedPlayerIsSwappedFromThePostDraftScreenAfterTheServersConfirmation() throws Exception {
        GameState server = GameServer.state();
        // The returned record's id ties the finished drafts and the pick queries to this user.
        String userId = server.addUser("swp@example.com", "password31", "", "swp", 100).id;
        // The returned draft id is used at the end to read this user's picks from the server.
        String draftId = LiveTest.finishedDraft(userId, server.addContest("NFL", 4, 7, 2));
        Activity home = HomeLobbyTest.home("swp@example.com", "password31");
        Screens.tap(HomeLobbyTest.withText(home.getWindow().getDecorView(), "Manage"));
        // Manage loads its contests after opening, so the entry is awaited before switching to
        // Upcoming.
        assertTrue(Screens.runUntil(() -> Screens.shows(home, "$4 Head to Head"), 10000));
        Screens.tap(HomeLobbyTest.withText(home.getWindow().getDecorView(), "Upcoming"));
        Screens.tap(HomeLobbyTest.withText(home.getWindow().getDecorView(), "$4 Head to Head"));
        Activity post = Screens.start(Screens.nextStarted(5000));
        // The post-draft screen shows short names such as "H. QB 1", while the swap screen shows
        // full names.
        assertTrue(Screens.runUntil(() -> Screens.shows(post, "H. QB 1"), 5000));

        // The user's first-round quarterback: only quarterbacks whose games have not started are offered.
        Screens.tap(HomeLobbyTest.withText(post.getWindow().getDecorView(), "H. QB 1"));
        Activity swap = Screens.start(Screens.nextStarted(5000));
        assertTrue(Screens.runUntil(() -> Screens.shows(swap, "Harborview QB 3"), 5000));
        // Any text ending like "RB 2" would be a non-quarterback being offered, which fails with
        // that text as the message.
        for (String text : Screens.texts(swap.getWindow().getDecorView())) assertFalse(text, text.matches(".* (RB|WR|TE) \\d"));
        DreamTeamTest.add(swap, "Harborview QB 3");
        // The slot holds one player: the one to let go is chosen.
        Screens.start(Screens.nextStarted(5000));
        assertTrue(Screens.runUntil(() -> Screens.dialog() != null, 5000));
        Screens.tap(HomeLobbyTest.withText(Screens.dialog().getView(), "Harborview QB 1"));
        View submit = swap.findViewById(R.id.swap_player_submit);
        // Submit shows only once the player to let go has been chosen.
        assertTrue(Screens.runUntil(submit::isShown, 5000));
        Screens.tap(submit);
        assertTrue(Screens.texts(Screens.dialog().getView()).contains("Swap Harborview QB 1 for Harborview QB 3?"));

        // With the flag on, the server asks for confirmation before swapping, and the finally
        // turns it off so later tests on the shared server skip that step.
        server.requireConfirmation = true;
        try {
            Screens.tap(HomeLobbyTest.withText(Screens.dialog().getView(), "Yes"));
            assertTrue(Screens.runUntil(() -> Screens.dialog() != null && Screens.texts(Screens.dialog().getView()).contains("Confirm your swap - The swap cannot be undone."), 5000));
            // Before Proceed the first pick still holds the original player, which shows that
            // nothing changed before the confirmation.
            assertEquals("BNFL-HBR-QB1", DraftRoomTest.picksOf(draftId, userId).get(0).get("booking_id").getAsString());
            Screens.tap(HomeLobbyTest.withText(Screens.dialog().getView(), "Proceed"));
            assertTrue(Screens.runUntil(swap::isFinishing, 5000));
        } finally {
            server.requireConfirmation = false;
        }
        // After Proceed the server's first pick holds the new quarterback.
        assertEquals("BNFL-HBR-QB3", DraftRoomTest.picksOf(draftId, userId).get(0).get("booking_id").getAsString());
        assertTrue(Screens.runUntil(() -> Screens.shows(post, "H. QB 3") && !Screens.shows(post, "H. QB 1"), 5000));
    }

    @Test
    public void aSwapAvailablePushOpensTheMassSwapThatReplacesAPlayerAcrossDraftsAndLiveSummarisesIt() throws Exception {
        GameState server = GameServer.state();
        String userId = server.addUser("mas@example.com", "password32", "", "mas", 100).id;
        // Two head-to-heads of the same slate, each with the user's first pick at quarterback.
        String first = LiveTest.finishedDraft(userId, server.addContest("NFL", 4, 7, 2));
        String second = LiveTest.finishedDraft(userId, server.addContest("NFL", 5, 9, 2));
        // A new process starts with no teams; the sandbox keeps the ones an earlier test loaded, which a new start would not reload.
        TeamsStore.INSTANCE.setTeams(new HashMap<>());
        // Signs in without opening Home; Home is started below from the push's intent.
        HomeLobbyTest.signIn("mas@example.com", "password32");
        Bundle payload = new Bundle();
        // The reason value decides what the push opens.
        payload.putString("reason", "swap_available");
        // The intent built from the push starts Home, and Home in turn starts the swaps screen,
        // which nextStarted returns.
        Activity home = Screens.start(HomeActivity.createNotificationExtras(RuntimeEnvironment.getApplication(),
                new PushNotification(payload, new Gson(), new Bundle())));
        Activity swaps = Screens.start(Screens.nextStarted(5000));
        assertTrue(Screens.runUntil(() -> Screens.shows(swaps, "$5 Head to Head") && Screens.shows(swaps, "$4 Head to Head"), 5000));

        Screens.tap(HomeLobbyTest.withText(swaps.getWindow().getDecorView(), "Mass swap"));
        // "2 contests" shows that QB 1 is found in both drafts.
        assertTrue(Screens.runUntil(() -> Screens.shows(swaps, "Harborview QB 1") && Screens.shows(swaps, "2 contests"), 5000));
        Screens.tap(HomeLobbyTest.withText(swaps.getWindow().getDecorView(), "Harborview QB 1"));
        assertTrue(Screens.runUntil(() -> Screens.shows(swaps, "Harborview QB 4"), 5000));
        // The replacements follow the user's rankings (here the pool's order), the first ranked first.
        java.util.List<String> shown = Screens.texts(swaps.getWindow().getDecorView());
        // indexOf gives −1 for a missing text, so the 0 <= check makes sure QB 3 is shown before
        // the order chain is tested.
        assertTrue(shown.toString(), 0 <= shown.indexOf("Harborview QB 3") && shown.indexOf("Harborview QB 3") < shown.indexOf("Harborview QB 4")
                && shown.indexOf("Harborview QB 4") < shown.indexOf("Ridgemont QB 1"));
        DreamTeamTest.add(swaps, "Harborview QB 4");
        Screens.tap(HomeLobbyTest.withText(swaps.getWindow().getDecorView(), "SWAP LIST"));
        Screens.tap(swaps.findViewById(R.id.mass_swap_queue_submit));
        // Without the confirmation flag the swap goes through at once, and both drafts' picks
        // already hold QB 4 when the dialog shows.
        assertTrue(Screens.runUntil(() -> Screens.dialog() != null && Screens.texts(Screens.dialog().getView()).contains("Swap in progress"), 5000));
        for (String draftId : new String[]{first, second}) {
            assertEquals("BNFL-HBR-QB4", DraftRoomTest.picksOf(draftId, userId).get(0).get("booking_id").getAsString());
        }
        Screens.tap(HomeLobbyTest.withText(Screens.dialog().getView(), "OK"));

        // Once the games are on, Live shows the completed swap, and its summary what went in.
        server.goLive(first);
        server.goLive(second);
        Screens.tap(HomeLobbyTest.withText(home.getWindow().getDecorView(), "Live"));
        // Live lists one completed swap entry, though two drafts changed; the summary below counts
        // 2 players swapped in.
        assertTrue(Screens.runUntil(() -> Screens.shows(home, "Mass swap complete") && Screens.shows(home, "1 swaps completed"), 10000));
        Screens.tap(HomeLobbyTest.withText(home.getWindow().getDecorView(), "Mass swap complete"));
        Activity summary = Screens.start(Screens.nextStarted(5000));
        assertTrue(Screens.runUntil(() -> Screens.shows(summary, "Harborview QB 1") && Screens.shows(summary, "Harborview QB 4")
                && Screens.shows(summary, "2 players swapped in"), 5000));
        // The page shows them: neither they nor a parent is see-through.
        for (String name : new String[]{"Harborview QB 1", "Harborview QB 4"}) {
            // The climb stops at the root, whose parent is not a View.
            for (View v = HomeLobbyTest.withText(summary.getWindow().getDecorView(), name); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                // Any alpha below 1 on the chain fails, with the player's name in the message.
                assertEquals(name + " is see-through", 1f, v.getAlpha(), 0f);
            }
        }
    }
}
