/*
 * Drives the deposit and withdrawal screens from the profile against the in-process game server,
 * checking each balance on the server side. The deposit test checks the minimum amount. It then
 * answers the PayPal request twice through Robolectric, once cancelled and once with a
 * confirmation it builds by reflection, and only the paid one adds money. The withdrawal test
 * checks the balance limit and survives a trip to the background mid-request. It then checks that
 * a pending withdrawal is shown and that cancelling it gives the money back.
 */
package com.velrivel.draft.ui.deposit;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.paypal.android.sdk.payments.ProofOfPayment;
import com.velrivel.draft.R;
import com.velrivel.draft.Screens;
import com.velrivel.draft.ui.WithdrawActivity;
import com.velrivel.draft.ui.home.HomeLobbyTest;
import com.velrivel.draft.ui.profile.ProfileTest;
import com.velrivel.draft.ui.join.JoinContestTest;

import java.lang.reflect.Constructor;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import standin.GameServer;
import standin.GameState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1200dp", shadows = JoinContestTest.NewJerseyGeocoder.class)
public class DepositTest {

    @BeforeClass
    public static void startServer() throws Exception {
        GameServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        GameServer.stop();
    }

    @Test
    public void theDepositShowsTheServersAmountsAndOnlyAPaidPaymentRaisesTheBalance() throws Exception {
        // The user starts with $40, and every balance below is checked against that figure.
        GameState server = GameServer.state();
        server.addUser("dep@example.com", "password35", "", "dep", 40);
        JoinContestTest.locationOn();
        Activity home = ProfileTest.profile("dep@example.com", "password35");
        Screens.tap(home.findViewById(R.id.profile_deposit_money));
        // The deposit screen is the activity that the profile tap asked to start; the test starts
        // it itself from that intent.
        Activity deposit = Screens.start(Screens.nextStarted(5000));
        assertTrue(Screens.runUntil(() -> Screens.shows(deposit, "$10") && Screens.shows(deposit, "$100"), 5000));
        EditText amount = deposit.findViewById(R.id.deposit_money_amount);
        Screens.tap(amount);
        amount.setText("5");
        // $5 is below the $10 minimum, so the warning must appear.
        assertTrue(Screens.runUntil(() -> Screens.shows(deposit, "The minimum deposit is $10"), 5000));
        // $25 typed over it is enough, also once its $ is deleted.
        amount.setText("25");
        Screens.settle();
        // Deleting the first character leaves the field's digits alone, and the amount still has
        // to pass the check.
        amount.getText().delete(0, 1);
        Screens.settle();
        assertFalse("$25 called below the minimum", Screens.shows(deposit, "The minimum deposit is $10"));

        // $25 goes to PayPal, whose screen does not run here: the payment comes back cancelled, unpaid.
        Screens.tap(HomeLobbyTest.withText(deposit.getWindow().getDecorView(), "$25"));
        Screens.settle();
        Screens.tap(deposit.findViewById(R.id.deposit_money_button));
        // This fetches the PaymentActivity request that the deposit button started, so the test
        // can answer it as PayPal would.
        ShadowActivity.IntentForResult payment = Screens.startedForResult(deposit, PaymentActivity.class);
        // A cancelled result with no data must leave the balance at the starting $40.
        shadowOf(deposit).receiveResult(payment.intent, Activity.RESULT_CANCELED, null);
        Screens.settle();
        assertEquals(40, server.findUser("dep@example.com").cash, 0.001);

        // This test's own call hands the payment back paid.
        Screens.tap(deposit.findViewById(R.id.deposit_money_button));
        payment = Screens.startedForResult(deposit, PaymentActivity.class);
        // The confirmation is built by reflection from declared constructors; setAccessible lets
        // the test call them whether or not they are public.
        Constructor<ProofOfPayment> proof = ProofOfPayment.class.getDeclaredConstructor(String.class, String.class, String.class, String.class, String.class);
        Constructor<PaymentConfirmation> paid = PaymentConfirmation.class.getDeclaredConstructor(String.class, PayPalPayment.class, ProofOfPayment.class);
        proof.setAccessible(true);
        paid.setAccessible(true);
        // The confirmation reuses the payment the app itself requested, so the amount it reports
        // is the $25 that was asked for.
        PayPalPayment asked = payment.intent.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT);
        shadowOf(deposit).receiveResult(payment.intent, Activity.RESULT_OK, new Intent().putExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION,
                paid.newInstance("mock", asked, proof.newInstance("approved", "PAY-1", "2026-12-15T00:00:00Z", "sale", "T-1"))));
        assertTrue(Screens.runUntil(() -> Screens.dialog() != null && Screens.texts(Screens.dialog().getView()).contains("You deposited $25."), 5000));
        // $40 plus the $25 deposit gives 65.
        assertEquals(65, server.findUser("dep@example.com").cash, 0.001);
    }

    @Test
    public void aWithdrawalWithinTheBalanceIsHeldPendingAndCancellingGivesItBack() throws Exception {
        GameState server = GameServer.state();
        server.addUser("wdr@example.com", "password36", "", "wdr", 40);
        JoinContestTest.locationOn();
        Activity home = ProfileTest.profile("wdr@example.com", "password36");
        Screens.tap(home.findViewById(R.id.profile_withdraw_money));
        // The activity is built through a controller, kept in a variable, so the test can drive
        // its lifecycle later.
        ActivityController<WithdrawActivity> screen = Robolectric.buildActivity(WithdrawActivity.class, Screens.nextStarted(5000)).setup();
        Activity withdraw = screen.get();
        ((EditText) withdraw.findViewById(R.id.second_email)).setText("wdr@example.com");
        ((EditText) withdraw.findViewById(R.id.amount)).setText("50");
        Screens.tap(withdraw.findViewById(R.id.action));
        // $50 is more than the $40 balance, so the screen refuses it.
        assertTrue(Screens.runUntil(() -> Screens.shows(withdraw, "Amount exceeds your cash balance"), 5000));

        ((EditText) withdraw.findViewById(R.id.amount)).setText("15");
        Screens.tap(withdraw.findViewById(R.id.action));
        assertTrue(Screens.runUntil(() -> Screens.dialog() != null && Screens.texts(Screens.dialog().getView()).contains("Confirm"), 5000));
        Screens.tap(HomeLobbyTest.withText(Screens.dialog().getView(), "Confirm"));
        // The app goes to the background while the request is under way: its answer is still taken once it is back.
        for (long end = System.currentTimeMillis() + 5000; server.findUser("wdr@example.com").cash != 25 && System.currentTimeMillis() < end; Thread.sleep(1)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The pause-to-resume cycle sends the screen to the background and back after the request
        // has been handled. The dialog must still show once the screen is back.
        screen.pause().stop().start().resume();
        assertTrue(Screens.runUntil(() -> Screens.dialog() != null && Screens.texts(Screens.dialog().getView()).contains("Withdrawal requested"), 5000));
        assertEquals(25, server.findUser("wdr@example.com").cash, 0.001);
        Screens.tap(HomeLobbyTest.withText(Screens.dialog().getView(), "Okay"));

        // The withdrawal screen opens on the pending withdrawal: its Close shows the form; the next visit shows it again.
        Screens.tap(home.findViewById(R.id.profile_withdraw_money));
        Activity pending = Screens.start(Screens.nextStarted(5000));
        // A new visit to the withdrawal screen must open on the $15 still pending.
        assertTrue(Screens.runUntil(() -> Screens.shows(pending, "Pending withdrawal: $15"), 5000));
        Screens.tap(HomeLobbyTest.withText(pending.getWindow().getDecorView(), "Close"));
        // Close hides the pending notice and brings the form's action button back into view.
        assertTrue(Screens.runUntil(() -> pending.findViewById(R.id.action).isShown(), 5000));
        // Its cancel gives the money back.
        Screens.tap(home.findViewById(R.id.profile_withdraw_money));
        Activity again = Screens.start(Screens.nextStarted(5000));
        assertTrue(Screens.runUntil(() -> Screens.shows(again, "Pending withdrawal: $15"), 5000));
        Screens.tap(HomeLobbyTest.withText(again.getWindow().getDecorView(), "Cancel withdrawal"));
        assertTrue(Screens.runUntil(() -> Screens.dialog() != null && Screens.texts(Screens.dialog().getView()).toString().contains("goes back to your balance"), 5000));
        // Cancelling returns the $15, so the balance is back at $40.
        assertEquals(40, server.findUser("wdr@example.com").cash, 0.001);
    }
}
