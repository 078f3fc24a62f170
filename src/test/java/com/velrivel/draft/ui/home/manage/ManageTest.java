/*
 * Sets up three drafts for one user on the GameServer, one still filling, one finished and one
 * being drafted, then checks what Home's Manage tab lists and where tapping each leads. The draft
 * made for the user is then turned down, and the test checks that it leaves the list and its entry
 * is refunded. Taps on the list go through tapListed, which copes with cards being rebuilt between
 * finding and tapping.
 */
package com.velrivel.draft.ui.home.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1200dp")
public class ManageTest {

    @BeforeClass
    public static void startServer() throws Exception {
        GameServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        GameServer.stop();
    }

    @Test
    public void manageListsTheUsersDraftsAndOpensThem() throws Exception {
        GameState server = GameServer.state();
        String userId = server.addUser("max@example.com", "password23", "", "max", 100).id;
        // A ten-team draft still filling, a finished head-to-head, and a running draft made for the user.
        server.joinContest(server.addContest("NFL", 2, 18, 10), userId);
        LiveTest.finishedDraft(userId, server.addContest("NFL", 4, 7, 2));
        // secondsPerPick is server-wide and finishedDraft left it at 0.05; it is raised before the
        // third draft is filled, so that draft is still running during the checks.
        server.secondsPerPick = 30;
        server.fillDraft(server.autoDraft(server.addContest("NFL", 3, 27, 10), userId));

        Activity home = HomeLobbyTest.home("max@example.com", "password23");
        Screens.tap(HomeLobbyTest.withText(home.getWindow().getDecorView(), "Manage"));
        assertTrue(Screens.runUntil(() -> Screens.shows(home, "$2 10 Player") && Screens.shows(home, "$3 10 Player"), 10000));
        // The running draft opens its room, the finished one (under Upcoming, in its time window) its results.
        View drafts = home.getWindow().getDecorView();
        tapListed(drafts, "$2 10 Player");
        assertEquals("com.velrivel.draft.drafting.DraftingActivity", Screens.nextStarted(5000).getComponent().getClassName());
        assertTrue(Screens.shows(home, "Main slate") && Screens.shows(home, "$52"));
        Screens.tap(HomeLobbyTest.withText(drafts, "Upcoming"));
        tapListed(drafts, "$4 Head to Head");
        Intent post = Screens.nextStarted(5000);
        assertEquals("com.velrivel.draft.ui.PostDraftContainerActivity", post.getComponent().getClassName());

        // The draft made for the user is turned down: it leaves the list and its entry comes back.
        Screens.tap(HomeLobbyTest.withText(drafts, "Drafts"));
        tapListed(drafts, "Cancel");
        assertTrue(Screens.runUntil(() -> !Screens.shows(home, "$3 10 Player"), 5000));
        // 100 less the $2 and $4 entries is 94: the $3 of the turned-down draft is back.
        assertEquals(94, server.findUser("max@example.com").cash, 0.001);
    }

    /** Taps the text in Manage's lists, which each pick of the running draft (every 300 ms) rebuilds: a card replaced meanwhile is found again. */
    private static void tapListed(View root, String text) {
        for (int tries = 1; ; tries++) {
            try {
                // Idling the main looper first runs any pending rebuild, so the search sees the
                // cards as they are now.
                shadowOf(Looper.getMainLooper()).idle();
                Screens.tap(HomeLobbyTest.withText(root, text));
                return;
            } catch (AssertionError replaced) {
                // Any AssertionError from finding or tapping is retried; the fifth one is thrown,
                // so a text that is truly absent still fails.
                if (tries == 5) throw replaced;
            }
        }
    }
}
