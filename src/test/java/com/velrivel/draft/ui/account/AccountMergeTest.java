/*
 * Runs the account merge flows through AccountMergeActivity against GameServer, then reads
 * GameState to confirm what the server recorded. mergeWithFanDuelLogin drives the shared part:
 * leave the explanation, wait for the login page, fill it in and submit, while successDialog is
 * polled to detect the end of a merge. The tests cover a transfer prompt that first routes through
 * the merge and then moves the balance, a merge that needs a verification code, and creating a new
 * linked login.
 */
package com.velrivel.draft.ui.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;
import android.widget.TextView;

import com.velrivel.draft.R;
import com.velrivel.draft.Screens;
import com.velrivel.draft.support.SessionManager;
import com.velrivel.draft.ui.home.HomeLobbyTest;
import com.velrivel.draft.ui.account.merge.parent.AccountMergeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;
import standin.GameState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountMergeTest {

    @BeforeClass
    public static void startServer() throws Exception {
        GameServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        GameServer.stop();
    }

    private static void signIn(String email, String password) throws Exception {
        // Fails early if sign-in yields nothing, so later steps never run signed out.
        assertNotNull("sign in did not finish", HomeLobbyTest.signIn(email, password));
    }

    private static Activity open(Intent intent) {
        // Builds the activity for the intent, brings it to resumed, and returns it.
        return Robolectric.buildActivity(AccountMergeActivity.class, intent).setup().get();
    }

    /** From the merger explanation's "Do it now", signs in to the FanDuel account on the merge page. */
    private static void mergeWithFanDuelLogin(Activity activity, String email, String password) throws Exception {
        Screens.tap(activity.findViewById(R.id.prompt_positive));
        // Waits up to 5 s for the login page's e-mail field to exist.
        assertTrue(Screens.runUntil(() -> activity.findViewById(R.id.login_account_sync_email) != null, 5000));
        // The account has no FanDuel e-mail to fill in: the page opens without an error.
        assertFalse("the page opened with an e-mail error", Screens.runUntil(() ->
                ((TextInputLayout) activity.findViewById(R.id.login_account_sync_email_container)).isErrorEnabled(), 2000));
        ((EditText) activity.findViewById(R.id.login_account_sync_email)).setText(email);
        ((EditText) activity.findViewById(R.id.login_account_sync_password)).setText(password);
        Screens.tap(activity.findViewById(R.id.login_submit_button));
    }

    private static Dialog successDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is showing and has a positive prompt button counts; anything else
        // gives null, which runUntil treats as not yet.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.prompt_positive) != null ? dialog : null;
    }

    @Test
    public void transferBeforeLinkingRunsTheMergeThenTheTransferPromptMovesTheBalance() throws Exception {
        signIn("alex@example.com", "password1");
        // The test reads this same object later, after the merge and the transfer, so GameState
        // changes it in place.
        GameState.Account alex = GameServer.state().findUser("alex@example.com");

        Activity transfer = open(AccountMergeActivity.Companion.newTransferFundsPrompt(RuntimeEnvironment.getApplication()));
        Screens.tap(transfer.findViewById(R.id.prompt_positive));
        // The account is not linked yet, so Transfer leads to the merge screen instead of moving
        // money.
        Intent merge = Screens.nextStarted(10000);
        assertNotNull("an unlinked account was not sent to the merge", merge);

        Activity activity = open(merge);
        mergeWithFanDuelLogin(activity, "jordan@example.com", "password3");
        // Allows up to 10 s for the server round trip and the success dialog.
        assertTrue(Screens.runUntil(() -> successDialog() != null, 10000));
        // The merge links the account and takes on the other login's e-mail.
        assertTrue(alex.fanduel);
        assertEquals("jordan@example.com", alex.email);
        Screens.tap(successDialog().findViewById(R.id.prompt_positive));

        // Confirming the success dialog opens the transfer prompt again.
        Intent prompt = Screens.nextStarted(5000);
        assertNotNull("no transfer prompt after the merge", prompt);
        Activity again = open(prompt);
        String shown = ((TextView) again.findViewById(R.id.prompt_content)).getText().toString();
        // The trailing space keeps $100 from also matching a longer amount such as $1000.
        assertTrue(shown, shown.contains("$100 "));
        Screens.tap(again.findViewById(R.id.prompt_positive));

        assertTrue(Screens.runUntil(() -> again.isFinishing(), 10000));
        assertEquals(again.getString(R.string.transfer_funds_success), ShadowToast.getTextOfLatestToast());
        // All of the 100 shown moves out of cash and into fanDuelCash.
        assertEquals(0, alex.cash, 0.001);
        assertEquals(100, alex.fanDuelCash, 0.001);
        // The stored session user must also show the zero balance.
        assertTrue(Screens.runUntil(() -> PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString(SessionManager.USER_KEY, "").contains("\"cash\":0.0"), 10000));
        Activity after = open(AccountMergeActivity.Companion.newTransferFundsPrompt(RuntimeEnvironment.getApplication()));
        // A fresh prompt now offers $0.
        assertTrue(((TextView) after.findViewById(R.id.prompt_content)).getText().toString().contains("$0 "));
    }

    @Test
    public void profileMergeAsksForTheFanDuelCodeAndEndsWithoutATransfer() throws Exception {
        GameServer.state().addUser("casey@example.com", "password4", "", "casey", 20);
        GameState.Account fanDuel = GameServer.state().addFanDuelLogin("casey.fd@example.com", "password5", "caseyfd");
        // With mfa set, the server asks for a verification code after the password.
        fanDuel.mfa = true;
        signIn("casey@example.com", "password4");

        Activity activity = open(AccountMergeActivity.Companion.newIntent(RuntimeEnvironment.getApplication()));
        mergeWithFanDuelLogin(activity, "casey.fd@example.com", "password5");
        // The code field appearing shows that the server asked for a code.
        assertTrue(Screens.runUntil(() -> activity.findViewById(R.id.login_mfa_code) != null, 10000));
        ((EditText) activity.findViewById(R.id.login_mfa_code)).setText(GameServer.state().verificationCode("casey.fd@example.com"));
        Screens.tap(activity.findViewById(R.id.login_submit_button));

        assertTrue(Screens.runUntil(() -> successDialog() != null, 10000));
        assertTrue(GameServer.state().findUser("casey.fd@example.com").fanduel);
        Screens.tap(successDialog().findViewById(R.id.prompt_positive));
        assertTrue(Screens.runUntil(activity::isFinishing, 5000));
        // A profile merge ends here, and no transfer prompt is started within 1 s.
        assertNull(Screens.nextStarted(1000));
    }

    @Test
    public void creatingAFanDuelAccountChecksItsNamesThenLinksIt() throws Exception {
        GameServer.state().addUser("drew@example.com", "password7", "", "drew", 0);
        signIn("drew@example.com", "password7");
        Activity activity = open(AccountMergeActivity.Companion.newIntent(RuntimeEnvironment.getApplication()));
        Screens.tap(activity.findViewById(R.id.prompt_positive));
        // From the explanation, the option for having no existing login leads to the
        // account-creation form.
        assertTrue(Screens.runUntil(() -> activity.findViewById(R.id.merge_sign_in_no_fanduel) != null, 5000));
        Screens.tap(activity.findViewById(R.id.merge_sign_in_no_fanduel));
        assertTrue(Screens.runUntil(() -> activity.findViewById(R.id.account_creation_username_edit_text) != null, 5000));

        // The first username is expected to be refused and the account's own username accepted, so
        // the error follows each typed value.
        Screens.type(activity, R.id.account_creation_username_edit_text, "sam");
        TextInputLayout username = activity.findViewById(R.id.account_creation_username_layout);
        assertTrue(username.isErrorEnabled());
        Screens.type(activity, R.id.account_creation_username_edit_text, "drew");
        assertTrue("the own Draft name is free on FanDuel", !username.isErrorEnabled());
        Screens.type(activity, R.id.account_creation_email_edit_text, "drew@example.com");
        Screens.type(activity, R.id.account_creation_password_edit_text, "secret123");
        // With all three fields filled in, the submit button is enabled.
        assertTrue(activity.findViewById(R.id.login_submit_button).isEnabled());
        Screens.tap(activity.findViewById(R.id.login_submit_button));

        assertTrue(Screens.runUntil(() -> successDialog() != null, 10000));
        GameState.Account drew = GameServer.state().findUser("drew@example.com");
        assertTrue(drew.fanduel);
        // The new linked login's password is saved on the account.
        assertEquals("secret123", drew.password);
    }

}
