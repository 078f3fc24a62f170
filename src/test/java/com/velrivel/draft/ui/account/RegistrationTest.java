/*
 * Walks RegistrationActivity's pages against GameServer, checking which fragment is in
 * register_container after each Next and what the server recorded. next(), page() and error() are
 * the shared steps: wait for Next to enable and tap it, name the fragment shown, and read a
 * field's error. Every finished sign-up must start Home and then a deposit screen that offers
 * Skip.
 */
package com.velrivel.draft.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.login.LoginResult;
import com.velrivel.draft.R;
import com.velrivel.draft.Screens;
import com.velrivel.draft.support.SessionManager;
import com.velrivel.draft.ui.account.register.creation.AccountCreationFragment;
import com.velrivel.draft.ui.account.register.parent.RegistrationActivity;
import com.velrivel.draft.ui.deposit.DepositMoneyActivity;
import com.velrivel.draft.ui.home.HomeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import standin.GameServer;
import standin.GameState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @BeforeClass
    public static void startServer() throws Exception {
        GameServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        GameServer.stop();
    }

    private static Activity registration() {
        // newIntent opens registration at its start, and setup() brings the activity to resumed so
        // its first page is attached.
        return Robolectric.buildActivity(RegistrationActivity.class,
                RegistrationActivity.Companion.newIntent(RuntimeEnvironment.getApplication())).setup().get();
    }


    private static void next(Activity activity) throws InterruptedException {
        // Fails with a message if Next stays disabled for 5 s, instead of tapping a disabled
        // button.
        assertTrue("Next is not enabled", Screens.runUntil(() -> activity.findViewById(R.id.register_submit_button).isEnabled(), 5000));
        Screens.tap(activity.findViewById(R.id.register_submit_button));
        // Lets the page change finish before the caller reads page().
        Screens.settle();
    }

    private static String page(Activity activity) {
        Fragment shown = ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(R.id.register_container);
        // Throws if no fragment is in register_container.
        return shown.getClass().getSimpleName();
    }

    private static void assertOpensHomeWithDepositOnTop() throws Exception {
        // The last started comes first: the deposit screen on top, then Home under it.
        Intent deposit = Screens.nextStarted(10000), home = Screens.nextStarted(2000);
        // Null when nothing started within 10 s.
        assertNotNull("nothing started after sign up", deposit);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(DepositMoneyActivity.class.getName(), deposit.getComponent().getClassName());
        // Starting the deposit screen and collecting its texts shows that it can be skipped.
        assertTrue(Screens.texts(Screens.start(deposit).getWindow().getDecorView()).contains("Skip"));
    }

    private static CharSequence error(Activity activity, int layout) {
        TextInputLayout input = activity.findViewById(layout);
        // Gives "" when the field shows no error, so a clean field compares equal to "".
        return input.isErrorEnabled() ? input.getError() : "";
    }

    /** Continue with Facebook; Facebook's login screen does not run here, so the test hands the form's callback what the SDK would after a login. */
    private static void facebookLogin(Activity activity, String facebookToken) throws InterruptedException {
        Screens.tap(activity.findViewById(R.id.account_creation_with_facebook_button));
        // Tapping the button must start Facebook's own activity, which is checked but not run.
        assertEquals(FacebookActivity.class.getName(), Screens.nextStarted(5000).getComponent().getClassName());
        AccountCreationFragment form = (AccountCreationFragment) ((AppCompatActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.register_container);
        // The token is built from the given string, fixed app and user ids, and the email
        // permission; the remaining fields are null.
        AccessToken token = new AccessToken(facebookToken, "app", "fb-user", Collections.singleton("email"),
                null, null, null, null, null, null);
        // Granted permissions are the token's own, and none are declined.
        form.facebookCallback.onSuccess(new LoginResult(token, token.getPermissions(), Collections.emptySet()));
        Screens.settle();
    }

    @Test
    public void joinNowRegistersThroughBirthdayAndPromoThenOpensHomeWithDepositOnTop() throws Exception {
        // WELCOME5 is registered on the server with a value of 5, which the end of the test checks
        // as bonus cash.
        GameServer.state().addPromoCode("WELCOME5", 5);
        Activity activity = registration();
        assertEquals("AccountCreationFragment", page(activity));
        Screens.type(activity, R.id.account_creation_username_edit_text, "newplayer");
        Screens.type(activity, R.id.account_creation_email_edit_text, "newplayer@example.com");
        Screens.type(activity, R.id.account_creation_password_edit_text, "secret123");

        next(activity);
        // Valid account details move the flow on to the birthday page.
        assertEquals("BirthdayFragment", page(activity));
        // The year picker's field reads plain digits ("2008", not "2,008").
        android.view.ViewGroup years = (android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(R.id.register_birthday)).getChildAt(2);
        // The default year is expected to be the current year minus 18; the field is the first
        // child of the picker's third child.
        assertEquals(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 18), ((android.widget.EditText) years.getChildAt(0)).getText().toString());
        next(activity);
        assertEquals("PromoCodeFragment", page(activity));
        // The code is typed in lower case, yet the test still expects the upper-case code's 5 in
        // bonus cash.
        Screens.type(activity, R.id.register_promocode, "welcome5");
        next(activity);

        assertOpensHomeWithDepositOnTop();
        GameState.Account created = GameServer.state().byUsername("newplayer");
        assertEquals("newplayer@example.com", created.email);
        assertEquals(5, created.bonusCash, 0.001);
    }

    @Test
    public void takenNamesAndInvalidFieldsShowTheFormsMessagesAndKeepNextOff() throws Exception {
        Activity activity = registration();
        // Each field is checked as it is typed, and this username and e-mail are expected to be
        // taken on the server.
        Screens.type(activity, R.id.account_creation_username_edit_text, "alex");
        assertEquals(activity.getString(R.string.register_username_already_taken),
                error(activity, R.id.account_creation_username_layout).toString());
        Screens.type(activity, R.id.account_creation_email_edit_text, "alex@example.com");
        assertEquals(activity.getString(R.string.email_already_in_use), error(activity, R.id.account_creation_email_layout).toString());
        Screens.type(activity, R.id.account_creation_password_edit_text, "short");
        assertEquals(activity.getString(R.string.password_invalid), error(activity, R.id.account_creation_password_layout).toString());
        // With three fields in error, Next is disabled and greyed.
        assertFalse(activity.findViewById(R.id.register_submit_button).isEnabled());
        assertEquals("Next is greyed", activity.getColor(R.color.gray), Screens.background(activity.findViewById(R.id.register_submit_button)));

        // Three characters is expected to be too short.
        Screens.type(activity, R.id.account_creation_username_edit_text, "abc");
        assertEquals(activity.getString(R.string.register_username_too_short),
                error(activity, R.id.account_creation_username_layout).toString());
        // An empty e-mail gets the invalid-email message, not the taken one.
        Screens.type(activity, R.id.account_creation_email_edit_text, "");
        assertEquals(activity.getString(R.string.enter_email_invalid_email), error(activity, R.id.account_creation_email_layout).toString());
        Screens.type(activity, R.id.account_creation_username_edit_text, "freshname");
        // A new valid username clears the error.
        assertEquals("", error(activity, R.id.account_creation_username_layout).toString());
    }

    @Test
    public void facebookSignUpWithoutAnAccountPicksAUsernameThenCreatesOne() throws Exception {
        // The stored referrer username is what the promo page later shows as "Referred by".
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(SessionManager.REFERRER_USERNAME, "alex").commit();
        Activity activity = registration();
        facebookLogin(activity, "fb-token-new");

        // An unknown Facebook token has no account, so the flow asks for a username first.
        assertTrue(Screens.runUntil(() -> page(activity).equals("PickUsernameFragment"), 10000));
        // The chosen username becomes the account's username.
        Screens.type(activity, R.id.pick_username_edit_text, "facebookfan");
        next(activity);
        assertEquals("BirthdayFragment", page(activity));
        next(activity);
        // The referral appears on the third page, both as the referrer line and in the invite
        // text.
        assertTrue(Screens.runUntil(() -> Screens.texts(activity.getWindow().getDecorView()).contains("Referred by alex"), 5000));
        assertTrue(Screens.texts(activity.getWindow().getDecorView()).toString().contains("alex's invite"));
        next(activity);

        assertOpensHomeWithDepositOnTop();
        GameState.Account created = GameServer.state().byUsername("facebookfan");
        // The new account keeps the Facebook token it signed up with.
        assertEquals("fb-token-new", created.facebookToken);
    }

    @Test
    public void facebookLoginOfAFanDuelAccountCreatesTheDraftAccountThenOffersAPromoCode() throws Exception {
        // Giving the existing linked login this token lets the Facebook login find it.
        GameServer.state().addFanDuelLogin("riley@example.com", "password6", "riley").facebookToken = "fb-token-riley";
        Activity activity = registration();
        facebookLogin(activity, "fb-token-riley");

        // A MaterialDialog is expected for the login that was found, and its negative action is
        // the path taken here.
        assertTrue(Screens.runUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog, 10000));
        Screens.tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE));
        Screens.settle();
        // That choice starts a screen announcing the created account, while registration stays on
        // the promo page.
        Intent created = Screens.nextStarted(5000);
        assertTrue(Screens.texts(Screens.start(created).getWindow().getDecorView())
                .contains(activity.getString(R.string.merger_success_account_created)));
        assertEquals("PromoCodeFragment", page(activity));
        // Next on the promo page with no code finishes the sign-up.
        next(activity);

        assertOpensHomeWithDepositOnTop();
        // draftAccount is now set on the login.
        assertTrue(GameServer.state().byUsername("riley").draftAccount);
    }
}
