/*
 * Drives joining a contest from Home's lobby against the GameServer: paying cash, being sent to
 * deposit, refusals that lead to verification or confirmation, paying with a ticket, and entering
 * a tournament. Every test reaches its contest through contest(), which signs in, opens the first
 * sport tab, taps the row showing the given text and checks that the opened screen shows it too.
 * Location is set up at three levels: the NewJerseyGeocoder shadow, set for the whole class, puts
 * every fix in New Jersey; locationKnown supplies a GPS fix; locationOn also grants the
 * permissions. The server and its accounts live for the whole class, so each test signs in as its
 * own user and clears any server flag it sets.
 */
package com.velrivel.draft.ui.join;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.velrivel.draft.R;
import com.velrivel.draft.drafting.DraftingActivity;
import com.velrivel.draft.ui.TicketsActivity;
import com.velrivel.draft.ui.join.draft.ConfirmPlayerInfoDialog;

import com.velrivel.draft.Screens;
import com.velrivel.draft.ui.home.HomeLobbyTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import standin.GameServer;
import standin.GameState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1200dp", shadows = JoinContestTest.NewJerseyGeocoder.class)
public class JoinContestTest {

    @BeforeClass
    public static void startServer() throws Exception {
        GameServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        GameServer.stop();
    }

    /** Signed in as the user, opens the lobby's contest with the given entry fee text from Home. */
    public static Activity contest(String email, String password, String fee) throws Exception {
        // fee is any text that picks out one row, a fee such as "$25" or a tournament name; the
        // same text must appear on the opened screen, or the wrong contest opened.
        Activity home = HomeLobbyTest.home(email, password);
        // The tab is looked up again after the wait, since it may not exist until the lobby has
        // loaded.
        assertTrue(Screens.runUntil(() -> HomeLobbyTest.firstSportTab(home) != null, 10000));
        Screens.tap(HomeLobbyTest.firstSportTab(home));
        assertTrue(Screens.runUntil(() -> HomeLobbyTest.withText(home.getWindow().getDecorView(), fee) != null, 15000));
        // The lobby comes to rest first, so that no pending update binds the found row to another contest.
        Screens.frames(home.getWindow().getDecorView());
        Screens.tap(HomeLobbyTest.withText(home.getWindow().getDecorView(), fee));
        // Robolectric records the started intent without launching it; Screens.start launches it
        // below.
        Intent intent = Screens.nextStarted(5000);
        assertTrue("the tapped row opened nothing", intent != null);
        Activity opened = Screens.start(intent);
        assertTrue("another contest opened", Screens.runUntil(() -> HomeLobbyTest.withText(opened.getWindow().getDecorView(), fee) != null, 10000));
        return opened;
    }

    /** The device's geocoder: every place is in New Jersey. */
    @Implements(Geocoder.class)
    public static class NewJerseyGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.US);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            address.setAdminArea("New Jersey");
            address.setCountryCode("US");
            return Collections.singletonList(address);
        }
    }

    /** A phone whose location is on, allowed and known. */
    public static void locationOn() {
        // Grants both fine and coarse location before setting the fix, so the app has no
        // permission to ask for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationKnown();
    }

    /** A phone whose location is on and known (the app may still have to ask for it). */
    public static void locationKnown() {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.73);
        here.setLongitude(-74.17);
        // The fix is stamped with the current clock, not left at time 0.
        here.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    private static String started(long timeoutMillis) throws InterruptedException {
        Intent next = Screens.nextStarted(timeoutMillis);
        // The short class name is relative to the app's package, as in
        // ".ui.deposit.DepositMoneyActivity"; null when nothing started in time.
        return next == null ? null : next.getComponent().getShortClassName();
    }

    @Test
    public void joiningALobbyContestOpensItsDraftAndTakesTheEntry() throws Exception {
        locationOn();
        Activity contest = contest("alex@example.com", "password1", "$25");
        // Cash is read after the contest opens and before joining, so the check below isolates the
        // fee: cash - 25.
        double cash = GameServer.state().findUser("alex@example.com").cash;
        assertTrue("no games in the contest info", Screens.runUntil(
                () -> Screens.texts(contest.getWindow().getDecorView()).contains("RDG @ HBR"), 5000));
        Screens.savePng(contest, "contest-lobby-contest");
        Screens.tap(contest.findViewById(R.id.contest_join_button));

        Intent drafting = Screens.nextStarted(10000);
        assertEquals(DraftingActivity.class.getName(), drafting.getComponent().getClassName());
        assertEquals(cash - 25, GameServer.state().findUser("alex@example.com").cash, 0.001);
        assertTrue(Screens.texts(contest.getWindow().getDecorView()).contains("1/10"));
        Activity room = Screens.start(drafting);
        assertTrue("the draft room shows no player pool", Screens.runUntil(
                () -> Screens.texts(room.getWindow().getDecorView()).contains("Harborview QB 1"), 10000));
    }

    @Test
    public void aUserShortOfCashIsSentToDeposit() throws Exception {
        // 2 in cash is under the $5 entry, so the join leads to deposit and the cash stays at 2.
        GameServer.state().addUser("pat@example.com", "password8", "", "pat", 2);
        Activity contest = contest("pat@example.com", "password8", "$5");
        Screens.tap(contest.findViewById(R.id.contest_join_button));

        assertEquals(".ui.deposit.DepositMoneyActivity", started(5000));
        assertEquals(2, GameServer.state().findUser("pat@example.com").cash, 0.001);
    }

    @Test
    public void refusalsSendToVerificationOrAskToConfirmThenJoinOnProceed() throws Exception {
        locationOn();
        GameState.Account kim = GameServer.state().addUser("kim@example.com", "password9", "", "kim", 50);
        // With state 0 the join is refused, and the dialog's positive action opens ID
        // verification.
        kim.state = 0;
        Activity contest = contest("kim@example.com", "password9", "$5");
        Screens.tap(contest.findViewById(R.id.contest_join_button));
        assertTrue(Screens.runUntil(() -> Screens.dialog() != null, 10000));
        Screens.tap(Screens.dialog().getActionButton(DialogAction.POSITIVE));
        assertEquals(".ui.IdVerificationActivity", started(5000));

        // With state 2 the join gets past verification, and the server flag set next makes it ask
        // for confirmation first.
        kim.state = 2;
        GameServer.state().requireConfirmation = true;
        // The flag is shared by the whole class, so the finally clears it even when an assert
        // fails.
        try {
            Screens.tap(contest.findViewById(R.id.contest_join_button));
            assertTrue(Screens.runUntil(() -> Screens.dialog() != null && Screens.dialog().getContentView().getText().toString()
                    .contains("Your entry is charged when the draft fills."), 10000));
            // Nothing is taken until the dialog is accepted: 50 before, then 45 after the $5
            // entry.
            assertEquals(50, kim.cash, 0.001);
            Screens.tap(Screens.dialog().getActionButton(DialogAction.POSITIVE));
            assertEquals(".drafting.DraftingActivity", started(10000));
            assertEquals(45, kim.cash, 0.001);
        } finally {
            GameServer.state().requireConfirmation = false;
        }

        GameServer.state().requirePlayerPoolConfirmation = true;
        try {
            // A second contest, reached through a new sign-in; the $25 entry leaves 45 - 25 = 20.
            Activity other = contest("kim@example.com", "password9", "$25");
            Screens.tap(other.findViewById(R.id.contest_join_button));
            // The custom view's type tells this player-pool confirmation apart from the plain
            // confirmation above.
            assertTrue(Screens.runUntil(() -> Screens.dialog() != null
                    && Screens.dialog().getCustomView() instanceof ConfirmPlayerInfoDialog, 10000));
            Screens.tap(Screens.dialog().getActionButton(DialogAction.POSITIVE));
            assertEquals(".drafting.DraftingActivity", started(10000));
            assertEquals(20, kim.cash, 0.001);
        } finally {
            GameServer.state().requirePlayerPoolConfirmation = false;
        }
    }

    @Test
    public void aTicketJoinsWithoutCashAndLeavesTheTicketsList() throws Exception {
        locationOn();
        // 3 in cash is short of the $5 entry, so only the ticket can pay; cash still at 3
        // afterwards shows it did.
        GameState.Account lee = GameServer.state().addUser("lee@example.com", "password10", "", "lee", 3);
        GameServer.state().addTicket(lee.id, 5, "draft");
        Activity contest = contest("lee@example.com", "password10", "$5");
        assertEquals(1, myTicketCount());
        // The join-with option is waited for before tapping, since it only shows once the contest
        // has loaded.
        assertTrue(Screens.runUntil(() -> contest.findViewById(R.id.contest_join_with_container).isShown(), 5000));
        Screens.tap(contest.findViewById(R.id.contest_join_with_container));

        Activity tickets = Screens.start(Screens.nextStarted(5000));
        RecyclerView list = tickets.findViewById(R.id.tickets_recyclerview);
        assertTrue(Screens.runUntil(() -> list.getChildCount() == 1, 5000));
        Screens.settle();
        Screens.tap(list.getChildAt(0));

        assertEquals(".drafting.DraftingActivity", started(10000));
        assertEquals(3, lee.cash, 0.001);
        assertEquals(0, lee.tickets.size());
        // Each call builds a new tickets screen, so polling it sees the count fall to 0.
        assertTrue(Screens.runUntil(() -> myTicketCount() == 0, 5000));
    }

    /** The rows of the tickets screen that Profile's tickets counter opens. */
    private static int myTicketCount() {
        // Started with the intent from TicketsActivity.newInstance; setup() runs it through resume
        // before its adapter is counted.
        Activity mine = Robolectric.buildActivity(TicketsActivity.class,
                TicketsActivity.newInstance(RuntimeEnvironment.getApplication())).setup().get();
        return ((RecyclerView) mine.findViewById(R.id.tickets_recyclerview)).getAdapter().getItemCount();
    }

    @Test
    public void enteringATournamentFromTheLobbyCountsTheEntry() throws Exception {
        locationOn();
        // A tournament with a $3 entry whose prizes sheet shows $100.
        String id = GameServer.state().addTournament("NFL", "Sunday Cup", 3, 100, 1);
        GameState.Account ray = GameServer.state().addUser("ray@example.com", "password13", "", "ray", 10);
        Activity contest = contest("ray@example.com", "password13", "Sunday Cup");
        // The link takes its listener once the tournament is loaded: tap until the sheet opens.
        assertTrue("no prizes sheet", Screens.runUntil(() -> {
            // The check is a supplier, so it runs both before and after each tap, and no tap is
            // made once the sheet is up.
            java.util.function.BooleanSupplier sheet = () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("$100");
            if (!sheet.getAsBoolean()) Screens.tap(HomeLobbyTest.withText(contest.getWindow().getDecorView(), "View all prizes"));
            return sheet.getAsBoolean();
        }, 5000));
        // Dismissed so that the screenshot and the header checks see the contest screen and not
        // the sheet.
        ShadowDialog.getLatestDialog().dismiss();
        Screens.savePng(contest, "contest-tournament");
        // The tournament's header shows its name and entry fee before the entry is paid.
        assertTrue(Screens.texts(contest.findViewById(R.id.contest_tournament_view)).containsAll(Arrays.asList("Sunday Cup", "$3")));
        for (int textId : new int[]{R.id.tournament_item_header, R.id.tournament_item_entry_cost}) {
            View text = contest.findViewById(textId);
            Rect shown = new Rect();
            // A visible rect as tall as the view means the text is not clipped at top or bottom; a
            // width above 0 means some of it is on screen.
            assertTrue(text.getResources().getResourceEntryName(textId) + " is not shown", text.isShown()
                    && text.getGlobalVisibleRect(shown) && shown.width() > 0 && shown.height() == text.getHeight());
        }
        Screens.tap(contest.findViewById(R.id.contest_join_button));
        assertTrue(Screens.runUntil(() -> Screens.dialog() != null, 10000));
        assertEquals(contest.getString(R.string.tournament_entered), Screens.dialog().getTitleView().getText().toString());
        Screens.tap(Screens.dialog().getActionButton(DialogAction.POSITIVE));
        // Accepting the entered dialog finishes the contest screen.
        assertTrue(Screens.runUntil(contest::isFinishing, 5000));
        // 10 - 3 = 7, and the server counts one entrant in the tournament.
        assertEquals(7, ray.cash, 0.001);
        assertEquals(1, GameServer.state().tournament(id).get("active_participants").getAsInt());
    }
}
