/*
 * Scenarios for the drafting room, run against GameServer through Screens. The server starts once
 * per class, so users, contests and drafts from one test are still there in the next. Each test
 * therefore registers its own user and joins its own seat. Screen state is checked through shown
 * texts and taps, and server effects are read back from GameServer.state() as Gson JSON. joinRoom,
 * tab and picksOf are public so BlindAuctionTest can reuse them.
 */
package com.velrivel.draft.drafting;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrivel.draft.R;
import com.velrivel.draft.Screens;
import com.velrivel.draft.ui.PostDraftContainerActivity;
import com.velrivel.draft.ui.home.HomeLobbyTest;
import com.velrivel.draft.ui.join.JoinContestTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.GameServer;
import standin.GameState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * texts() only sees rows a RecyclerView has laid out, so the tall 411×1200 dp window keeps more
 * pool, board and queue rows readable.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1200dp", shadows = JoinContestTest.NewJerseyGeocoder.class)
public class DraftRoomTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // A single server serves every test in the class. Its state outlives each test until
        // stopServer runs after the last one.
        GameServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        GameServer.stop();
    }

    /**
     * A linear scan of the draft's draft_rosters for the user's id. It returns null when the user
     * holds no seat, which the leaving test relies on.
     */
    private static JsonObject rosterOf(String draftId, String userId) {
        for (JsonElement roster : GameServer.state().draft(draftId).getAsJsonArray("draft_rosters")) {
            if (roster.getAsJsonObject().get("user_id").getAsString().equals(userId)) return roster.getAsJsonObject();
        }
        return null;
    }

    /** The picks of the user's roster in the server's draft. */
    public static java.util.List<JsonObject> picksOf(String draftId, String userId) {
        java.util.List<JsonObject> picks = new java.util.ArrayList<>();
        // There is no null check on rosterOf here, so this is only for users known to hold a seat
        // in the draft.
        rosterOf(draftId, userId).getAsJsonArray("picks").forEach(p -> picks.add(p.getAsJsonObject()));
        return picks;
    }

    /** The board's row of the drafter. */
    private static android.view.View boardRow(android.view.View board, String username) {
        // Climbs from the view that HomeLobbyTest.withText finds to its enclosing board row, so
        // lookups inside the row reach the row's own arrow and list.
        android.view.View row = HomeLobbyTest.withText(board, username);
        while (!(row instanceof com.velrivel.draft.ui.widgets.MultiplayerHeadWorldItemLayout)) row = (android.view.View) row.getParent();
        return row;
    }

    /** The pool's row of the player. */
    private static android.view.View poolRow(android.view.View pool, String name) {
        // Climbs the same way to the enclosing pool row, so buttons such as Add player are found
        // within that player's row only.
        android.view.View row = HomeLobbyTest.withText(pool, name);
        while (!(row instanceof com.velrivel.draft.ui.widgets.PlayerPoolItemLayout)) row = (android.view.View) row.getParent();
        return row;
    }

    /** Taps the room's tab with that word, and lets its page slide in. */
    public static void tab(Activity room, String word) throws InterruptedException {
        // Screens.tap already lets animations settle before touching. The settle afterwards gives
        // the new page a second of looper time to load and slide in.
        Screens.tap(HomeLobbyTest.withText(room.findViewById(R.id.drafting_tab), word));
        Screens.settle();
    }

    /** Signed in as the user, joins the lobby's contest with that entry fee and opens the room once its pool shows. */
    public static Activity joinRoom(String email, String password, String fee) throws Exception {
        // Location is switched on before the contest screen opens, and the contest screen is then
        // found by its entry fee label.
        JoinContestTest.locationOn();
        Activity contest = JoinContestTest.contest(email, password, fee);
        Screens.tap(contest.findViewById(R.id.contest_join_button));
        // The join tap starts the room activity. nextStarted takes that intent within 10 s, and
        // start builds it into a running activity.
        Activity room = Screens.start(Screens.nextStarted(10000));
        // Waiting for a known pool player means the room comes back with its pool loaded, ready
        // for searching and tapping.
        assertTrue(Screens.runUntil(() -> Screens.shows(room, "Harborview QB 1"), 10000));
        return room;
    }

    @Test
    public void theUserPicksInTurnSeesTheOthersPicksAndTheClockPicksUntilTheDraftCompletes() throws Exception {
        GameState.Account val = GameServer.state().addUser("val@example.com", "password14", "", "val", 50);
        Activity room = joinRoom("val@example.com", "password14", "$5");
        // The room carries its draft id as an intent extra, and all server-side checks below key
        // on it.
        String draftId = room.getIntent().getStringExtra("DraftingActivity.DraftId");
        // The room must be subscribed to the draft's private channel before reactions are sent or
        // published later. For example, draft id 7 gives private-draft_7.
        assertTrue("no reactions channel", Screens.runUntil(() -> GameServer.subscribed("private-draft_" + draftId), 5000));

        // The search narrows the pool so that the Ridgemont row is bound and tappable. Clearing it
        // afterwards brings the full pool back for the taps below.
        Screens.type(room, R.id.player_pool_multiplayer_search, "ridgemont qb 2");
        Screens.tap(HomeLobbyTest.withText(poolRow(room.getWindow().getDecorView(), "Ridgemont QB 2"), "Add player"));
        Screens.type(room, R.id.player_pool_multiplayer_search, "");
        // The queue is kept on the server by booking id, per user and draft.
        assertTrue("the queue was not saved", Screens.runUntil(() -> GameServer.state().queue(val.id, draftId).contains("BNFL-RDG-QB2"), 5000));

        android.view.View infoBar = room.findViewById(R.id.drafting_info_bar);
        assertTrue(Screens.texts(infoBar).contains("WAITING TO FILL"));
        // Six seconds per pick leaves time to draft by hand. fillDraft then seats the remaining
        // drafters and starts the draft.
        GameServer.state().secondsPerPick = 6;
        GameServer.state().fillDraft(draftId);
        // The user's name and drafter5 both showing means the seat list has reached the room.
        assertTrue("the draft did not start on screen", Screens.runUntil(() -> Screens.shows(room, "val") && Screens.shows(room, "drafter5"), 5000));
        // The pick clock takes the unfilled line's place.
        assertTrue("the unfilled line stays", Screens.runUntil(() -> !Screens.texts(infoBar).contains("WAITING TO FILL")
                && Screens.texts(infoBar).stream().anyMatch(t -> t.matches("\\d+:\\d\\d")), 5000));
        // Tapping the player's row opens the card, and settle lets it appear before its Draft
        // player button is tapped.
        Screens.tap(HomeLobbyTest.withText(room.getWindow().getDecorView(), "Harborview QB 1"));
        Screens.settle();
        Screens.tap(HomeLobbyTest.withText(room.getWindow().getDecorView(), "Draft player"));
        // The first recorded pick must be the one chosen by hand: that booking id with auto_picked
        // false.
        assertTrue(Screens.runUntil(() -> picksOf(draftId, val.id).size() == 1, 5000));
        assertEquals("BNFL-HBR-QB1", picksOf(draftId, val.id).get(0).get("booking_id").getAsString());
        assertTrue(!picksOf(draftId, val.id).get(0).get("auto_picked").getAsBoolean());
        // The carousel shows players in short form, so "H. RB 3" appearing means another drafter's
        // pick reached the room.
        assertTrue("the other drafter's picks did not arrive", Screens.runUntil(() -> Screens.shows(room, "H. RB 3"), 5000));
        tab(room, "Teams");
        android.view.View board = room.findViewById(R.id.headworld_list);
        // The board lists each drafter; a row opens on that drafter's picks.
        assertTrue(Screens.runUntil(() -> Screens.texts(board).contains("val") && Screens.texts(board).contains("drafter5"), 3000));
        // This runs inside runUntil because board rows arrive late and rebind. The row is found
        // again on each pass, and the arrow is tapped only while the expanded list is hidden, so a
        // later pass does not collapse it.
        assertTrue("the board does not show the other drafter's picks", Screens.runUntil(() -> {
            android.view.View row = boardRow(board, "drafter5");
            if (row.findViewById(R.id.expanded_state_list).getVisibility() != android.view.View.VISIBLE) Screens.tap(row.findViewById(R.id.arrow_down));
            return Screens.texts(board).contains("Harborview RB 3") && Screens.texts(board).contains("Harborview WR 5");
        }, 3000));
        tab(room, "Players");

        // A reaction to the user's pick shows on its cell and goes to the draft's other members; theirs show too.
        android.view.View myPick = HomeLobbyTest.withText(room.getWindow().getDecorView(), "H. QB 1");
        while (!(myPick instanceof com.velrivel.draft.ui.pickcarousel.DraftingPickItemView)) myPick = (android.view.View) myPick.getParent();
        // A long click on the user's own pick cell opens the emoji row.
        myPick.performLongClick();
        android.view.ViewGroup emojis = room.findViewById(R.id.drafting_emoji_container);
        assertTrue(Screens.runUntil(() -> emojis.getVisibility() == android.view.View.VISIBLE, 2000));
        // The first emoji, index 0, goes on the user's pick, which is pick 1.
        Screens.tap(emojis.getChildAt(0));
        android.widget.TextView myEmoji = myPick.findViewById(R.id.drafting_opponent_emoji);
        assertTrue(Screens.runUntil(() -> myEmoji.getVisibility() == android.view.View.VISIBLE, 2000));
        // clientEvents records each sent event as channel, event name and JSON body separated by
        // spaces, so the whole string must match.
        assertTrue("the reaction was not sent", Screens.runUntil(() -> GameServer.clientEvents().contains(
                "private-draft_" + draftId + " client-react {\"pick_number\":1,\"emoji_index\":0}"), 5000));
        android.view.View theirPick = HomeLobbyTest.withText(room.getWindow().getDecorView(), "H. RB 3");
        while (!(theirPick instanceof com.velrivel.draft.ui.pickcarousel.DraftingPickItemView)) theirPick = (android.view.View) theirPick.getParent();
        android.widget.TextView theirEmoji = theirPick.findViewById(R.id.drafting_opponent_emoji);
        // Publishing on the channel acts as another member. The test expects the reaction on pick
        // 2 to show on the "H. RB 3" cell.
        GameServer.publish("private-draft_" + draftId, "client-react", "{\"pick_number\":2,\"emoji_index\":3}");
        assertTrue("a member's reaction did not show", Screens.runUntil(() -> theirEmoji.getVisibility() == android.view.View.VISIBLE, 5000));

        // Nothing is tapped on the user's second turn, so the six-second clock must make the pick
        // within 10 s.
        assertTrue("the clock did not pick", Screens.runUntil(() -> picksOf(draftId, val.id).size() == 2, 10000));
        assertTrue(picksOf(draftId, val.id).get(1).get("auto_picked").getAsBoolean());
        // The auto pick must be the Ridgemont QB 2 that was queued at the start of the test.
        assertEquals("the clock picks from the queue first", "BNFL-RDG-QB2", picksOf(draftId, val.id).get(1).get("booking_id").getAsString());

        // Two QBs fill the QB and bench slots, which takes QBs off the pool; shown again, a third QB's card says so.
        assertTrue(Screens.runUntil(() -> Screens.texts(room.findViewById(R.id.player_pool_multiplayer_roster_container)).contains("2/1"), 3000));
        // Tapping the QB slot filters the pool, and the "qb 5" search then leaves Harborview QB 5
        // to open.
        Screens.tap(HomeLobbyTest.withText(room.findViewById(R.id.player_pool_multiplayer_roster_container), "QB"));
        Screens.type(room, R.id.player_pool_multiplayer_search, "qb 5");
        Screens.tap(HomeLobbyTest.withText(room.findViewById(R.id.player_pool_list), "Harborview QB 5"));
        assertTrue("no position filled message", Screens.runUntil(() -> Screens.shows(room, "Position filled"), 3000));

        // Back closes the card; the toolbar's switch turns auto-pick on.
        room.onBackPressed();
        // A one-second clock makes the remaining turns pass quickly once auto-pick is on.
        GameServer.state().secondsPerPick = 1;
        SwitchCompat autoPick = room.findViewById(R.id.auto_switch);
        Screens.tap(autoPick);
        // Turning the switch on asks for confirmation in a MaterialDialog, and its positive button
        // confirms.
        assertTrue(Screens.runUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog, 5000));
        Screens.tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        // The roster has no auto_pick key until it is set, hence the has check before reading it.
        assertTrue("auto-pick did not turn on", Screens.runUntil(() -> rosterOf(draftId, val.id).has("auto_pick")
                && rosterOf(draftId, val.id).get("auto_pick").getAsBoolean(), 5000));

        // The post-draft screen starts when the draft completes, so the wait of up to 20 s also
        // covers the remaining auto picks.
        Intent next = Screens.nextStarted(20000);
        assertEquals("complete", GameServer.state().draft(draftId).get("state").getAsString());
        assertEquals(PostDraftContainerActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void beforeTheDraftFillsTheUserSearchesFiltersQueuesReadsACardAndLeaves() throws Exception {
        GameState.Account wes = GameServer.state().addUser("wes@example.com", "password15", "", "wes", 50);
        Activity room = joinRoom("wes@example.com", "password15", "$5");
        String draftId = room.getIntent().getStringExtra("DraftingActivity.DraftId");
        android.support.v7.widget.RecyclerView pool = room.findViewById(R.id.player_pool_list);
        Screens.type(room, R.id.player_pool_multiplayer_search, "ridgemont qb");
        // The adapter's item count covers every filtered row, not only the rows on screen.
        assertEquals("the search keeps the five Ridgemont QBs", 5, pool.getAdapter().getItemCount());
        Screens.type(room, R.id.player_pool_multiplayer_search, "");
        android.view.ViewGroup slots = room.findViewById(R.id.player_pool_multiplayer_roster_container);
        // A roster slot button works as a position filter. The extra settle lets the filtered list
        // rebind before it is counted.
        Screens.tap(HomeLobbyTest.withText(slots, "RB"));
        Screens.settle();
        assertEquals("the RB button keeps the ten RBs", 10, pool.getAdapter().getItemCount());
        assertTrue(Screens.texts(pool).contains("Harborview RB 3") && !Screens.texts(pool).contains("Harborview QB 1"));

        // This row view is kept for later reuse: to remove the player and to open the card after a
        // trip to the Queue tab.
        android.view.View row = poolRow(pool, "Harborview RB 3");
        Screens.tap(HomeLobbyTest.withText(row, "Add player"));
        Screens.tap(HomeLobbyTest.withText(poolRow(pool, "Ridgemont RB 4"), "Add player"));
        // The server keeps the queue in the order players were added.
        assertTrue(Screens.runUntil(() -> GameServer.state().queue(wes.id, draftId).equals(java.util.Arrays.asList("BNFL-HBR-RB3", "BNFL-RDG-RB4")), 5000));
        tab(room, "Queue");
        android.support.v7.widget.RecyclerView queue = room.findViewById(R.id.player_queue_recyclerview);
        // Both queue rows must be bound before their holders can be passed to onMove.
        assertTrue(Screens.runUntil(() -> queue.findViewHolderForAdapterPosition(1) != null, 5000));
        ((com.velrivel.draft.ui.queue.view.PlayersQueueAdapter) queue.getAdapter()).onMove(queue,
                queue.findViewHolderForAdapterPosition(0), queue.findViewHolderForAdapterPosition(1));
        // onMove swaps positions 0 and 1 without a gesture, and a synthetic ACTION_UP on the list
        // follows. The test then expects the reversed order on the server.
        queue.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue("the new order was not saved", Screens.runUntil(() -> GameServer.state().queue(wes.id, draftId)
                .equals(java.util.Arrays.asList("BNFL-RDG-RB4", "BNFL-HBR-RB3")), 5000));
        tab(room, "Players");
        Screens.tap(HomeLobbyTest.withText(row, "Remove player"));
        assertTrue("the queue removal was not saved", Screens.runUntil(() -> GameServer.state().queue(wes.id, draftId)
                .equals(java.util.Collections.singletonList("BNFL-RDG-RB4")), 5000));

        // Tapping the player's name opens the card, and PROJ and Projection show that its booking
        // card is present.
        Screens.tap(HomeLobbyTest.withText(row, "Harborview RB 3"));
        assertTrue("the card has no booking card", Screens.runUntil(() -> Screens.shows(room, "PROJ") && Screens.shows(room, "Projection"), 5000));
        // Back closes the card; the room's info tab then offers to leave.
        room.onBackPressed();
        tab(room, "Info");
        // The Info tab shows the prize pool before it offers to leave.
        assertTrue(Screens.runUntil(() -> Screens.shows(room, "Prize pool: $9"), 5000));
        Screens.tap(HomeLobbyTest.withText(room.getWindow().getDecorView(), "Leave draft"));
        assertTrue(Screens.runUntil(() -> Screens.dialog() != null, 5000));
        Screens.tap(Screens.dialog().getActionButton(DialogAction.POSITIVE));
        // Once the seat is given up, the user has no roster, so rosterOf returns null.
        assertTrue("the seat was not given up", Screens.runUntil(() -> rosterOf(draftId, wes.id) == null, 5000));
        assertTrue(Screens.runUntil(room::isFinishing, 5000));
        // The balance must equal the 50 given at addUser. The 0.001 delta allows for the double
        // comparison.
        assertEquals(50, GameServer.state().findUser("wes@example.com").cash, 0.001);
    }

    @Test
    public void aSeededBasketballDraftRunsToItsEnd() throws Exception {
        GameState.Account yul = GameServer.state().addUser("yul@example.com", "password17", "", "yul", 50);
        // The NBA lobby's seeded $5 head-to-head: the seeded contests are NFL's 1000 and 1001, then NBA's.
        String draftId = GameServer.state().joinContest("1002", yul.id);
        assertEquals("NBA-draft", GameServer.state().draft(draftId).get("contest_type_id").getAsString());
        // The seat is taken on the server without the UI. After signing in, the room is opened
        // straight from DraftingActivity.newIntent instead of through the lobby.
        HomeLobbyTest.signIn("yul@example.com", "password17");
        Activity room = Screens.start(DraftingActivity.newIntent(RuntimeEnvironment.getApplication(), draftId));
        // With a one-second clock and no taps from the user, every turn is picked by the clock,
        // and the 30 s wait covers the whole draft.
        GameServer.state().secondsPerPick = 1;
        GameServer.state().fillDraft(draftId);
        assertTrue(Screens.runUntil(() -> Screens.shows(room, "yul"), 5000));
        Intent next = Screens.nextStarted(30000);
        assertEquals("complete", GameServer.state().draft(draftId).get("state").getAsString());
        assertEquals(PostDraftContainerActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theMultiDraftBarSwitchesTheRoomToTheUsersOtherDraft() throws Exception {
        GameState.Account xan = GameServer.state().addUser("xan@example.com", "password16", "", "xan", 50);
        // The user is seated in this extra contest first, so joining the lobby's $5 contest leaves
        // them in two drafts at once.
        String threeTeam = GameServer.state().addContest("NFL", 1, 2, 3);
        GameServer.state().joinContest(threeTeam, xan.id);
        Activity room = joinRoom("xan@example.com", "password16", "$5");
        android.view.View bar = room.findViewById(R.id.multi_draft_bar_recycler);
        // Each bar entry is labelled with its entry fee and number of seats, which tells the two
        // drafts apart.
        assertTrue("the bar does not list both drafts", Screens.runUntil(() -> Screens.texts(bar).contains("$1 · 3-person")
                && Screens.texts(bar).contains("$5 · 2-person"), 5000));
        Screens.tap(HomeLobbyTest.withText(bar, "$1 · 3-person"));
        // After the switch, the toolbar's texts must name the $1 draft together with its 1/3 seat
        // count.
        assertTrue("the room did not switch drafts", Screens.runUntil(() -> Screens.texts(room.findViewById(R.id.drafting_toolbar))
                .stream().anyMatch(t -> t.contains("$1") && t.contains("1/3")), 5000));
    }
}
