/*
 * Drives the daily rankings screen end to end under Robolectric against a GameServer shared by the
 * whole class. Each test adds its own user and signs in through HomeLobbyTest.home, and most reach
 * the screen through rankings(), which walks from the first sport tab on Home to RankingsActivity
 * and waits for the ranked queue to bind. The row, limit, done and dragFirstBelowSecond helpers
 * act on that screen's views, while Screens taps, runs frames and reads texts. The tests check
 * that a dragged order and a lowered QB maximum come back on reopening, that minimums larger than
 * the roster are refused, that a player removed during a search is listed once, and that bulk
 * entry either sends the user to deposit or takes the cost from the balance.
 */
package com.velrivel.draft.ui.rankings;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import com.afollestad.materialdialogs.DialogAction;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrivel.draft.R;
import com.velrivel.draft.Screens;
import com.velrivel.draft.ui.home.HomeLobbyTest;
import com.velrivel.draft.ui.join.JoinContestTest;
import com.velrivel.draft.ui.widgets.SortPlayerItemLayout;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1200dp", shadows = JoinContestTest.NewJerseyGeocoder.class)
public class RankingsTest {

    /**
     * One server serves every test in the class, so each test registers a user under its own email
     * instead of expecting an empty state.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        GameServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        GameServer.stop();
    }

    /** Opens the rankings from the first sport's lobby item on Home. */
    static Activity rankings(Activity home) throws Exception {
        // The tab can take up to 10 seconds after sign-in, and a timeout fails this assertion
        // rather than letting a null view be tapped.
        assertTrue(Screens.runUntil(() -> HomeLobbyTest.firstSportTab(home) != null, 10000));
        Screens.tap(HomeLobbyTest.firstSportTab(home));
        // The lobby item's text shows only once the tab's content has loaded, so this wait is
        // longer than the others.
        assertTrue(Screens.runUntil(() -> HomeLobbyTest.withText(home.getWindow().getDecorView(), "Set your daily rankings") != null, 15000));
        Screens.tap(HomeLobbyTest.withText(home.getWindow().getDecorView(), "Set your daily rankings"));
        // The intent the tap started is taken from Screens and checked to name RankingsActivity
        // before Screens.start opens it, so a tap that opened another screen fails here.
        Intent intent = Screens.nextStarted(5000);
        assertEquals(RankingsActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = Screens.start(intent);
        // The pages come once the ranking pool has loaded.
        assertTrue(Screens.runUntil(() -> screen.findViewById(R.id.player_queue_recyclerview) != null
                && ((RecyclerView) screen.findViewById(R.id.player_queue_recyclerview)).findViewHolderForAdapterPosition(1) != null, 10000));
        // The first visit's introduction.
        if (Screens.dialog() != null) Screens.tap(Screens.dialog().getActionButton(DialogAction.POSITIVE));
        return screen;
    }

    /** The text of the ranked row at that position. */
    private static List<String> row(Activity screen, int position) {
        RecyclerView queue = screen.findViewById(R.id.player_queue_recyclerview);
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so
        // callers ask only for rows already bound; rankings() waits for position 1, which covers
        // the rows 0 and 1 read here.
        return Screens.texts(queue.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Taps the control of the position limit row (QB, RB, WR, TE in order) and settles. */
    private static void limit(Activity screen, int row, int control) throws InterruptedException {
        // The root holds one child per position, so row is a child index; the first test later
        // waits for exactly four children.
        ViewGroup limits = screen.findViewById(R.id.position_limits_root);
        Screens.tap(limits.getChildAt(row).findViewById(control));
        // Settling lets the click's update reach the views before the next tap or read.
        Screens.settle();
    }

    /** The Done button of the page that holds the view. */
    private static View done(View inPage) {
        View page = inPage;
        while (page.findViewById(R.id.rankings_queue_done) == null) page = (View) page.getParent();
        return page.findViewById(R.id.rankings_queue_done);
    }

    /** Drags the first ranked row by its handle, as a finger would, a row and a half down, below the second. */
    private static void dragFirstBelowSecond(RecyclerView queue) throws InterruptedException {
        // Events go to the root view because getLocationInWindow gives window coordinates.
        View root = queue.getRootView(), row = queue.findViewHolderForAdapterPosition(0).itemView;
        ImageView handle = (ImageView) ((SortPlayerItemLayout) row).getHandleImage();
        // Frames run first so the handle has been measured and drawn before its size and position
        // are read.
        Screens.frames(root);
        // A handle with no size or no drawable would take no touches, so this names the cause of a
        // drag that moved nothing.
        assertTrue("the handle can't be touched", handle.isShown() && handle.getWidth() > 0 && handle.getHeight() > 0 && handle.getDrawable() != null);
        int[] at = new int[2];
        handle.getLocationInWindow(at);
        // The finger starts at the handle's centre and travels down 1.5 row heights, for example
        // 150 px for a 100 px row.
        float x = at[0] + handle.getWidth() / 2f, y = at[1] + handle.getHeight() / 2f, down = row.getHeight() * 1.5f;
        // Every event shares this down time, as events of one gesture must.
        long start = SystemClock.uptimeMillis();
        for (int step = 0; step <= 11; step++) {
            // Step 0 is DOWN, steps 1 to 10 are MOVE and step 11 is UP: twelve events in all.
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Each move adds a tenth of the travel, so with 150 px step 3 is 45 px down; min(step,
            // 10) puts the UP where the last move ended, so lifting adds no travel.
            MotionEvent touch = MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, x, y + down * Math.min(step, 10) / 10, 0);
            root.dispatchTouchEvent(touch);
            touch.recycle();
            // Frames after each event let the drag's layout and animation run between moves.
            Screens.frames(root);
        }
        // Settling lets the drop finish before the caller reads the rows.
        Screens.settle();
    }

    @Test
    public void theUserReordersRankingsAndSetsLimitsWhichComeBackOnReopening() throws Exception {
        // The last argument is the user's starting balance; the bulk-entry test spends from its
        // 50.
        GameServer.state().addUser("rita@example.com", "password21", "", "rita", 50);
        Activity home = HomeLobbyTest.home("rita@example.com", "password21");
        Activity screen = rankings(home);
        // Help, a word in the bar, opens the introduction again.
        Screens.tap(HomeLobbyTest.withText(screen.findViewById(R.id.toolbar), "Help"));
        assertTrue(Screens.runUntil(() -> Screens.dialog() != null, 5000));
        Screens.tap(Screens.dialog().getActionButton(DialogAction.POSITIVE));
        // The pool starts with QB 1 first and RB 3 second, so the drag below is expected to swap
        // exactly these two.
        assertTrue(row(screen, 0).contains("Harborview QB 1") && row(screen, 1).contains("Harborview RB 3"));
        dragFirstBelowSecond(screen.findViewById(R.id.player_queue_recyclerview));
        assertTrue("the drag did not reorder the rows", row(screen, 0).contains("Harborview RB 3") && row(screen, 1).contains("Harborview QB 1"));
        // Limits: at most two QBs.
        Screens.tap(HomeLobbyTest.withText(screen.findViewById(R.id.rankings_pager_strip), "LIMITS"));
        Screens.settle();
        // One minus on the QB row; the reopened screen must then show a maximum of 2.
        limit(screen, 0, R.id.slot_limit_item_max_minus);
        Screens.tap(done(screen.findViewById(R.id.position_limits_root)));
        // Done saves and closes the screen; waiting for isFinishing makes sure it closed before
        // the second visit.
        assertTrue("the rankings screen did not close on save", Screens.runUntil(screen::isFinishing, 5000));

        // The second visit takes the same path, and rankings() taps the introduction only if it
        // shows again.
        Activity again = rankings(home);
        assertTrue("the saved order did not come back", row(again, 0).contains("Harborview RB 3") && row(again, 1).contains("Harborview QB 1"));
        Screens.tap(HomeLobbyTest.withText(again.findViewById(R.id.rankings_pager_strip), "LIMITS"));
        Screens.settle();
        ViewGroup limits = again.findViewById(R.id.position_limits_root);
        // The limit rows fill in after the page opens, so all four are awaited before row 0 is
        // read.
        assertTrue(Screens.runUntil(() -> limits.getChildCount() == 4, 5000));
        assertEquals("the QB maximum did not come back", "2", ((TextView) limits.getChildAt(0).findViewById(R.id.slot_limit_item_max)).getText().toString());

        // Minimums of three QBs and four RBs need more than the roster's eight spots: refused with its message.
        limit(again, 0, R.id.slot_limit_item_max_plus);
        limit(again, 0, R.id.slot_limit_item_min_plus);
        limit(again, 0, R.id.slot_limit_item_min_plus);
        limit(again, 1, R.id.slot_limit_item_min_plus);
        limit(again, 1, R.id.slot_limit_item_min_plus);
        // This time Done leaves the screen open and the refusal comes as a dialog.
        Screens.tap(done(limits));
        assertTrue(Screens.runUntil(() -> Screens.dialog() != null
                && Screens.dialog().getTitleView().getText().toString().equals("Unable to set ranking limits"), 5000));
        assertTrue(Screens.dialog().getContentView().getText().toString().contains("The minimums add up to 10, more than the roster's 8 spots."));
    }

    @Test
    public void aPlayerTakenOffTheRankingsDuringASearchIsListedOnce() throws Exception {
        GameServer.state().addUser("ras@example.com", "password47", "", "ras", 50);
        Activity screen = rankings(HomeLobbyTest.home("ras@example.com", "password47"));
        Screens.tap(HomeLobbyTest.withText(screen.findViewById(R.id.rankings_pager_strip), "PLAYERS"));
        Screens.settle();
        RecyclerView pool = screen.findViewById(R.id.player_pool_list);
        // The search narrows the pool to the one matching player, which the count below checks.
        Screens.type(screen, R.id.player_pool_multiplayer_search, "harborview qb 1");
        assertEquals(1, pool.getAdapter().getItemCount());
        // Removing the player from the rankings turns the row's button into Add player; the count
        // that follows catches the row being added a second time.
        Screens.tap(HomeLobbyTest.withText(pool, "Remove player"));
        assertTrue(Screens.runUntil(() -> Screens.texts(pool).contains("Add player"), 5000));
        assertEquals("the player is listed twice", 1, pool.getAdapter().getItemCount());
    }

    /** Taps a control of the bulk-entry row at that position. */
    private static void count(RecyclerView amounts, int position, int control) throws InterruptedException {
        // The row must already be bound, as in row(), or the lookup returns null.
        Screens.tap(amounts.findViewHolderForAdapterPosition(position).itemView.findViewById(control));
        Screens.settle();
    }

    @Test
    public void bulkEntryEntersSeveralDraftsAndTakesTheirCost() throws Exception {
        GameServer.state().addUser("bo@example.com", "password22", "", "bo", 50);
        // Location is switched on through JoinContestTest before Home opens, unlike in the other
        // tests.
        JoinContestTest.locationOn();
        Activity home = HomeLobbyTest.home("bo@example.com", "password22");
        Activity screen = rankings(home);
        Screens.tap(HomeLobbyTest.withText(screen.getWindow().getDecorView(), "Enter"));
        // The bulk-entry screen is a separate activity that opens from the started intent.
        Activity bulk = Screens.start(Screens.nextStarted(5000));
        RecyclerView amounts = bulk.findViewById(R.id.auto_draft_recyclerview);
        // Both amount rows must be bound before they are read or tapped.
        assertTrue(Screens.runUntil(() -> amounts.findViewHolderForAdapterPosition(1) != null, 5000));
        // Rows in order of size: the $5 head-to-head, then the $25 ten-team draft.
        assertTrue(Screens.texts(amounts.findViewHolderForAdapterPosition(0).itemView).contains("$5")
                && Screens.texts(amounts.findViewHolderForAdapterPosition(1).itemView).contains("$25"));

        // Three $25 entries are more than the $50 balance: the deposit screen.
        for (int i = 0; i < 3; i++) count(amounts, 1, R.id.auto_draft_item_plus);
        // Three $25 entries make $75 against a balance of 50, so the deposit screen starts instead
        // of the entry.
        Screens.tap(bulk.findViewById(R.id.autodraft_enter_drafts));
        assertEquals("com.velrivel.draft.ui.deposit.DepositMoneyActivity", Screens.nextStarted(5000).getComponent().getClassName());

        // Two minuses leave one $25 entry and two pluses give two $5 entries: 25 + 2 × 5 = 35, the
        // total the screen must show.
        count(amounts, 1, R.id.auto_draft_item_minus);
        count(amounts, 1, R.id.auto_draft_item_minus);
        count(amounts, 0, R.id.auto_draft_item_plus);
        count(amounts, 0, R.id.auto_draft_item_plus);
        assertTrue(Screens.shows(bulk, "$35"));
        Screens.tap(bulk.findViewById(R.id.autodraft_enter_drafts));
        assertTrue(Screens.runUntil(() -> Screens.dialog() != null
                && Screens.dialog().getTitleView().getText().toString().equals("Auto draft is set"), 10000));
        // The server's record drops from 50 to 15, which is 50 − 35.
        assertEquals(15, GameServer.state().findUser("bo@example.com").cash, 0.001);
        Screens.tap(Screens.dialog().getActionButton(DialogAction.POSITIVE));
        // Confirming the dialog closes the bulk screen and returns to Home.
        assertTrue(Screens.runUntil(bulk::isFinishing, 5000));
        // The three drafts are under Manage.
        Screens.tap(HomeLobbyTest.withText(home.getWindow().getDecorView(), "Manage"));
        // The two $5 head-to-heads and the one $25 draft make the three drafts entered.
        assertTrue(Screens.runUntil(() -> Screens.texts(home.getWindow().getDecorView()).stream().filter("$5 Head to Head"::equals).count() == 2
                && Screens.shows(home, "$25 10 Player"), 5000));
    }
}
