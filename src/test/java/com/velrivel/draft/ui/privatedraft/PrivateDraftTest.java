/*
 * Drives the private-draft flow through the real screens against the in-process GameServer, then
 * checks the server's stored draft and account balances after each UI step. The first test fills
 * the create form and invites a follower from a pushed invite screen. It then creates the draft,
 * invites one more follower from the draft room's Info tab, and finally signs in as a second user
 * who opens the draft by its id and joins it. The second test checks that an entry cost above the
 * balance is refused and a deposit is offered. createForm and plus are shared form steps, and
 * first finds views by class.
 */
package com.velrivel.draft.ui.privatedraft;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.google.gson.JsonObject;
import com.velrivel.draft.R;
import com.velrivel.draft.Screens;
import com.velrivel.draft.ui.LoadPrivateDraftActivity;
import com.velrivel.draft.ui.home.HomeLobbyTest;
import com.velrivel.draft.ui.join.JoinContestTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.GameServer;
import standin.GameState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Runs under a fixed 411dp-wide, 1200dp-tall resource configuration, with the geocoder shadow that
 * JoinContestTest defines in place of the platform one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1200dp", shadows = JoinContestTest.NewJerseyGeocoder.class)
public class PrivateDraftTest {

    /**
     * One server serves both tests of the class, so each test adds its accounts under their own
     * emails.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        GameServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        GameServer.stop();
    }

    /**
     * Depth-first, pre-order search: the view itself is tested before its children, and children
     * in index order, so the result is the first match in that order. It returns null when no view
     * of the type is attached, and callers poll on that null as "not shown yet".
     */
    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The create form with the first sport's contest type applied. */
    private static Activity createForm() throws InterruptedException {
        Activity create = Robolectric.buildActivity(CreatePrivateDraftActivity.class,
                CreatePrivateDraftActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The sport list fills in asynchronously, so the test polls for up to 5 seconds until a
        // SportView exists before tapping it. The following tap on the create text applies that
        // sport's contest type.
        assertTrue(Screens.runUntil(() -> first(create.getWindow().getDecorView(), SportView.class) != null, 5000));
        Screens.settle();
        Screens.tap(first(create.getWindow().getDecorView(), SportView.class));
        Screens.settle();
        Screens.tap(create.findViewById(R.id.create_private_draft_text));
        Screens.settle();
        return create;
    }

    /**
     * picker is the id of a whole plus/minus widget, and the tap goes to the plus button nested
     * inside it, so the one helper serves every picker on the form.
     */
    private static void plus(Activity create, int picker) throws InterruptedException {
        Screens.tap(create.findViewById(picker).findViewById(R.id.plus_minus_plus));
        Screens.settle();
    }

    @Test
    public void createsAPrivateDraftWithTheChosenSettingsAndOpensItAgainByItsId() throws Exception {
        // kim is created before Home opens. The signed-in account, alex, is then made to follow
        // kim directly on the server, so kim can appear in the room's later invite list.
        JoinContestTest.locationOn();
        GameState.Account kim = GameServer.state().addUser("kim@example.com", "password17", "", "kim", 0);
        HomeLobbyTest.home();
        GameServer.state().findUser("alex@example.com").follows.add(kim.id);
        Activity create = createForm();
        ((TextView) create.findViewById(R.id.private_draft_title)).setText("Friday league");
        // One tap each on the participants and entry-cost pickers. The server checks below expect
        // the result to be 3 participants and an entry cost of 5.
        plus(create, R.id.private_draft_participants);
        plus(create, R.id.private_draft_entry_cost);
        Screens.tap(create.findViewById(R.id.private_draft_entry_cost_label));
        // Tapping the entry-cost label opens a dialog, and the wait passes only once its content
        // text contains "$13.50".
        assertTrue(Screens.runUntil(() -> Screens.dialog() != null && Screens.dialog().getContentView().getText().toString().contains("$13.50"), 5000));
        Screens.dialog().dismiss();

        // The followers container starts the invite screen, where sam is the one follower picked;
        // Done returns to the form with that pick.
        Screens.tap(first(create.getWindow().getDecorView(), PrivateDraftFollowersContainer.class));
        Activity invite = Screens.start(Screens.nextStarted(5000));
        RecyclerView followers = invite.findViewById(R.id.invite_list);
        assertTrue(Screens.runUntil(() -> Screens.texts(followers).toString().contains("sam"), 5000));
        Screens.tap(HomeLobbyTest.withText(followers, "sam"));
        Screens.tap(invite.findViewById(R.id.invite_done));
        Screens.settle();

        // The second tap on the create text submits the form. The started DraftingActivity intent
        // carries the new draft's id, which is then used to read the draft back from the server.
        Screens.tap(create.findViewById(R.id.create_private_draft_text));
        Intent drafting = Screens.nextStarted(10000);
        String id = drafting.getStringExtra("DraftingActivity.DraftId");
        JsonObject draft = GameServer.state().draft(id);
        assertEquals("Friday league", draft.get("title").getAsString());
        assertEquals(3, draft.get("max_participants").getAsInt());
        assertEquals(5, draft.get("entry_cost").getAsDouble(), 0.001);
        // invited_user_ids is compared as JSON text, so the array must hold exactly one string id,
        // "2", and nothing else.
        assertEquals("[\"2\"]", draft.get("invited_user_ids").toString());
        // The creator pays at creation: with an entry of 5, the expected balance is 95.
        assertEquals(95, GameServer.state().findUser("alex@example.com").cash, 0.001);

        // From the room's info tab the creator invites one more follower.
        Activity room = Screens.start(drafting);
        android.support.v4.view.ViewPager tabs = room.findViewById(R.id.drafting_view_pager);
        // The room's pager gets its adapter asynchronously, and all four pages must exist before
        // the Info tab can be picked by name.
        assertTrue(Screens.runUntil(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 4, 10000));
        com.velrivel.draft.drafting.DraftRoomTest.tab(room, "Info");
        assertTrue(Screens.runUntil(() -> room.findViewById(R.id.multiplayer_summary_button) != null
                && ((TextView) room.findViewById(R.id.multiplayer_summary_button)).getText().toString().startsWith("Invite"), 5000));
        Screens.tap(room.findViewById(R.id.multiplayer_summary_button));
        Activity more = Screens.start(Screens.nextStarted(5000));
        RecyclerView people = more.findViewById(R.id.invite_list);
        assertTrue(Screens.runUntil(() -> Screens.texts(people).contains("kim"), 5000));
        Screens.tap(HomeLobbyTest.withText(people, "kim"));
        Screens.tap(more.findViewById(R.id.invite_done));
        // kim's id is searched with its quotes inside the array's JSON text, so a longer id that
        // merely contains the same digits does not count.
        assertTrue("the invite was not sent", Screens.runUntil(() -> GameServer.state().draft(id).get("invited_user_ids").toString().contains("\"" + kim.id + "\""), 5000));
        assertTrue(Screens.runUntil(() -> Screens.dialog() != null && Screens.texts(Screens.dialog().getView()).contains("1 invite sent"), 5000));
        Screens.dialog().dismiss();

        // jo starts with 10 and signs in, which replaces the creator's session, so the draft is
        // opened by someone who is not in it.
        GameServer.state().addUser("jo@example.com", "password12", "", "jo", 10);
        HomeLobbyTest.home("jo@example.com", "password12");
        // The load screen is given the draft id and is expected to forward to the contest screen,
        // with the same id under ContestFragment.DRAFT_ID.
        Robolectric.buildActivity(LoadPrivateDraftActivity.class,
                LoadPrivateDraftActivity.newIntent(RuntimeEnvironment.getApplication(), id, 0)).setup();
        Intent opened = Screens.nextStarted(10000);
        assertEquals(id, opened.getStringExtra("ContestFragment.DRAFT_ID"));
        Activity contest = Screens.start(opened);
        assertTrue(Screens.texts(contest.getWindow().getDecorView()).contains("Friday league"));
        Screens.tap(contest.findViewById(R.id.contest_join_button));
        assertEquals(id, Screens.nextStarted(10000).getStringExtra("DraftingActivity.DraftId"));
        // After the join there are two active participants, the creator and jo, and jo's balance
        // has fallen from 10 to 5, which is the draft's entry cost.
        assertEquals(2, GameServer.state().draft(id).get("active_participants").getAsInt());
        assertEquals(5, GameServer.state().findUser("jo@example.com").cash, 0.001);
    }

    @Test
    public void anEntryAboveTheBalanceShowsTheFormsMessageAndOffersADeposit() throws Exception {
        // max starts with 2, which is below the entry cost that one plus tap gives, so the create
        // tap is refused.
        GameServer.state().addUser("max@example.com", "password11", "", "max", 2);
        HomeLobbyTest.home("max@example.com", "password11");
        Activity create = createForm();
        plus(create, R.id.private_draft_entry_cost);
        Screens.tap(create.findViewById(R.id.create_private_draft_text));

        // The dialog text must equal the app's not_enough_money_content string exactly, not merely
        // contain it, and its positive action must start DepositMoneyActivity.
        assertTrue(Screens.runUntil(() -> Screens.dialog() != null
                && create.getString(R.string.not_enough_money_content).contentEquals(Screens.dialog().getContentView().getText()), 5000));
        Screens.tap(Screens.dialog().getActionButton(DialogAction.POSITIVE));
        assertEquals("com.velrivel.draft.ui.deposit.DepositMoneyActivity", Screens.nextStarted(5000).getComponent().getClassName());
    }
}
