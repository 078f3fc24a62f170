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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.GameServer;
import standin.GameState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1200dp", shadows = JoinContestTest.NewJerseyGeocoder.class)
public class DraftRoomTest {

    @BeforeClass
    public static void startServer() throws Exception {
        GameServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        GameServer.stop();
    }

    private static JsonObject rosterOf(String draftId, String userId) {
        for (JsonElement roster : GameServer.state().draft(draftId).getAsJsonArray("draft_rosters")) {
            if (roster.getAsJsonObject().get("user_id").getAsString().equals(userId)) return roster.getAsJsonObject();
        }
        return null;
    }

    /** The picks of the user's roster in the server's draft. */
    private static java.util.List<JsonObject> picksOf(String draftId, String userId) {
        java.util.List<JsonObject> picks = new java.util.ArrayList<>();
        rosterOf(draftId, userId).getAsJsonArray("picks").forEach(p -> picks.add(p.getAsJsonObject()));
        return picks;
    }

    private static boolean shows(Activity activity, String text) {
        return Screens.texts(activity.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void theUserPicksInTurnSeesTheOthersPicksAndTheClockPicksUntilTheDraftCompletes() throws Exception {
        JoinContestTest.locationOn();
        GameState.Account val = GameServer.state().addUser("val@example.com", "password14", "", "val", 50);
        Activity contest = JoinContestTest.contest("val@example.com", "password14", "$5");
        contest.findViewById(R.id.contest_join_button).performClick();
        Intent drafting = Screens.nextStarted(10000);
        String draftId = drafting.getStringExtra("DraftingActivity.DraftId");
        Activity room = Screens.start(drafting);
        assertTrue(Screens.runUntil(() -> shows(room, "Harborview QB 1"), 10000));
        assertTrue("no reactions channel", Screens.runUntil(() -> GameServer.subscribed("private-draft_" + draftId), 5000));

        android.view.View queued = HomeLobbyTest.withText(room.getWindow().getDecorView(), "Ridgemont QB 2");
        while (!(queued instanceof com.velrivel.draft.ui.widgets.PlayerPoolItemLayout)) queued = (android.view.View) queued.getParent();
        HomeLobbyTest.tap(HomeLobbyTest.withText(queued, "Add player"));
        assertTrue("the queue was not saved", Screens.runUntil(() -> GameServer.state().queue(val.id, draftId).contains("BNFL-RDG-QB2"), 5000));

        GameServer.state().secondsPerPick = 10;
        GameServer.state().fillDraft(draftId);
        assertTrue("the draft did not start on screen", Screens.runUntil(() -> shows(room, "val") && shows(room, "drafter5"), 5000));
        HomeLobbyTest.tap(HomeLobbyTest.withText(room.getWindow().getDecorView(), "Harborview QB 1"));
        Screens.settle();
        HomeLobbyTest.tap(HomeLobbyTest.withText(room.getWindow().getDecorView(), "Draft player"));
        assertTrue(Screens.runUntil(() -> picksOf(draftId, val.id).size() == 1, 5000));
        GameServer.state().secondsPerPick = 0.5;
        assertEquals("BNFL-HBR-QB1", picksOf(draftId, val.id).get(0).get("booking_id").getAsString());
        assertTrue(!picksOf(draftId, val.id).get(0).get("auto_picked").getAsBoolean());

        assertTrue("the other drafter's picks did not arrive", Screens.runUntil(() -> shows(room, "H. RB 3"), 5000));
        assertTrue("the clock did not pick", Screens.runUntil(() -> picksOf(draftId, val.id).size() == 2, 10000));
        assertTrue(picksOf(draftId, val.id).get(1).get("auto_picked").getAsBoolean());
        assertEquals("the clock picks from the queue first", "BNFL-RDG-QB2", picksOf(draftId, val.id).get(1).get("booking_id").getAsString());

        GameServer.state().secondsPerPick = 1;
        SwitchCompat autoPick = room.findViewById(R.id.auto_switch);
        autoPick.setChecked(true);
        assertTrue(Screens.runUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog, 5000));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue("auto-pick did not turn on", Screens.runUntil(() -> rosterOf(draftId, val.id).has("auto_pick")
                && rosterOf(draftId, val.id).get("auto_pick").getAsBoolean(), 5000));

        Intent next = Screens.nextStarted(20000);
        assertEquals("complete", GameServer.state().draft(draftId).get("state").getAsString());
        assertEquals(PostDraftContainerActivity.class.getName(), next.getComponent().getClassName());
    }
}
