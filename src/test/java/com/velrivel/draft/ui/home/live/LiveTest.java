package com.velrivel.draft.ui.home.live;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.velrivel.draft.R;
import com.velrivel.draft.Screens;
import com.velrivel.draft.drafting.DraftRoomTest;
import com.velrivel.draft.drafting.DraftingRecapFragment;
import com.velrivel.draft.drafting.auction.BlindAuctionTest;
import com.velrivel.draft.ui.PostDraftContainerActivity;
import com.velrivel.draft.ui.home.HomeLobbyTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.GameServer;
import standin.GameState;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1200dp")
public class LiveTest {

    @BeforeClass
    public static void startServer() throws Exception {
        GameServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        GameServer.stop();
    }

    /** The user's draft of the sit-and-go, filled by the server's drafters and drafted to the end; returns its id. */
    public static String finishedDraft(String userId, String contestId) throws InterruptedException {
        GameState server = GameServer.state();
        server.secondsPerPick = 0.05;
        String draftId = server.joinContest(contestId, userId);
        server.fillDraft(draftId);
        assertTrue(Screens.runUntil(() -> "complete".equals(server.draft(draftId).get("state").getAsString()), 15000));
        return draftId;
    }

    /** A finished draft of the user's whose games have begun; returns its id. */
    public static String liveDraft(String userId, int size) throws InterruptedException {
        String draftId = finishedDraft(userId, GameServer.state().addContest("NFL", 4, 7 * size / 2, size));
        GameServer.state().goLive(draftId);
        return draftId;
    }

    /** The post-draft screen of the draft, opened with its recap (the app's show-recap intent); returns the recap's view. */
    private static View recap(String draftId) throws Exception {
        Activity post = Screens.start(PostDraftContainerActivity.getPostDraftShowRecapIntent(RuntimeEnvironment.getApplication(), draftId));
        assertTrue("no recap", Screens.runUntil(() -> BlindAuctionTest.recap(post, DraftingRecapFragment.class) != null
                && Screens.texts(BlindAuctionTest.recap(post, DraftingRecapFragment.class).getView()).contains("Snake Draft Recap"), 5000));
        return BlindAuctionTest.recap(post, DraftingRecapFragment.class).getView();
    }

    @Test
    public void theRecapOfADraftUnderWayListsEachPagesOwnPicks() throws Exception {
        GameState server = GameServer.state();
        String userId = server.addUser("rcp@example.com", "password48", "", "rcp", 100).id;
        HomeLobbyTest.signIn("rcp@example.com", "password48");
        server.secondsPerPick = 60;
        // The user is first on the clock: nothing is picked yet.
        String none = server.joinContest(server.addContest("NFL", 4, 7, 3), userId);
        server.fillDraft(none);
        assertTrue(Screens.texts(recap(none)).contains("All"));

        // A drafter of the server's picks first: its pick is on the All page, and not on the RB page.
        GameState.Account early = server.addUser("", "password49", "", "early", 10);
        early.serverDrafter = true;
        String contest = server.addContest("NFL", 4, 7, 3);
        server.joinContest(contest, early.id);
        String one = server.joinContest(contest, userId);
        server.fillDraft(one);
        assertTrue(Screens.runUntil(() -> DraftRoomTest.picksOf(one, early.id).size() == 1, 5000));
        View recap = recap(one);
        assertTrue(Screens.runUntil(() -> Screens.texts(recap).contains("Harborview QB 1"), 5000));
        Screens.tap(HomeLobbyTest.withText(recap, "RB"));
        assertTrue("the RB page lists the quarterback", Screens.runUntil(() -> !Screens.texts(recap).contains("Harborview QB 1"), 5000));
    }

    @Test
    public void liveShowsTheContestAndAStatChangesItsPoints() throws Exception {
        GameState server = GameServer.state();
        String userId = server.addUser("liv@example.com", "password24", "", "liv", 100).id;
        String draftId = liveDraft(userId, 5);
        String booking = DraftRoomTest.picksOf(draftId, userId).get(0).get("booking_id").getAsString();

        Activity home = HomeLobbyTest.home("liv@example.com", "password24");
        Screens.tap(HomeLobbyTest.withText(home.getWindow().getDecorView(), "Live"));
        assertTrue(Screens.runUntil(() -> Screens.shows(home, "$4 5 Player") && GameServer.subscribed("booking_" + booking), 10000));
        assertTrue(Screens.shows(home, "0.0 pts (123.5 pts)"));
        // Nothing has finished yet: the Results tab's empty state.
        Screens.tap(HomeLobbyTest.withText(home.getWindow().getDecorView(), "Results"));
        assertTrue(Screens.runUntil(() -> Screens.shows(home, "No results yet"), 5000));
        // A hundred yards and a touchdown for the user's first pick.
        server.stat(booking, 100, 1);
        assertTrue(Screens.runUntil(() -> Screens.shows(home, "16.0 pts (123.5 pts)"), 5000));

        // The post-draft screen: the roster with its points, the opponents, and the next stat.
        Screens.tap(HomeLobbyTest.withText(home.getWindow().getDecorView(), "Live"));
        Screens.tap(HomeLobbyTest.withText(home.getWindow().getDecorView(), "$4 5 Player"));
        Activity post = Screens.start(Screens.nextStarted(5000));
        assertTrue(Screens.runUntil(() -> Screens.shows(post, "Harborview QB 1") && Screens.shows(post, "16.0")
                && Screens.shows(post, "1st") && Screens.shows(post, "16.0 pts") && Screens.shows(post, "2nd"), 10000));
        // The standings strip shows each cell's points and projection whole, within the cell.
        for (int id : new int[]{R.id.multiple_opponent_top_left, R.id.multiple_opponent_top_right}) {
            TextView text = post.findViewById(id);
            assertTrue(text.getText() + " is cut", text.getLeft() >= 0 && text.getRight() <= ((View) text.getParent()).getWidth()
                    && text.getLineCount() == 1 && text.getLayout().getLineWidth(0) <= text.getWidth());
        }
        server.stat(booking, 200, 1);
        assertTrue(Screens.runUntil(() -> Screens.shows(post, "26.0") && Screens.shows(post, "26.0 pts"), 5000));
    }
}
