/*
 * Drives the sign-in screens under Robolectric against the GameServer, checking what the UI shows
 * and what the app stored or asked of the server. Each test builds LoginActivity for one
 * LoginData.State through signInScreen, types into its fields by view id and taps submit. It then
 * polls for the outcome: Screens.nextStarted for the screen launched next, storedUser for the
 * session saved in default preferences, dialogText for the latest dialog, and GameServer for
 * socket subscriptions and codes. The server starts and stops once per class, so every test shares
 * its state.
 */
package com.velrivel.draft.ui.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velrivel.draft.R;
import com.velrivel.draft.Screens;
import com.velrivel.draft.support.SessionManager;
import com.velrivel.draft.ui.account.login.LoginData;
import com.velrivel.draft.ui.account.login.parent.LoginActivity;
import com.velrivel.draft.ui.account.register.parent.RegistrationActivity;
import com.velrivel.draft.ui.home.HomeActivity;
import com.velrivel.draft.ui.onboard.OnboardActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.URL;

import standin.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Runs once before any test, so every test in the class talks to the same server and sees what
     * earlier tests changed there.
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
     * setup() takes the activity through create, start and resume, so its views exist before the
     * test types into them; the state argument picks which form the screen shows.
     */
    private static Activity signInScreen(LoginData.State state) {
        return Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), state)).setup().get();
    }

    /**
     * Waits up to 15 seconds for the next launched screen, then checks that it is Home and that
     * the saved user JSON holds the id; for userId "1" it looks for the text "id":"1" in the
     * stored string.
     */
    private static void assertOpensHomeSignedInAs(String userId) throws InterruptedException {
        Intent next = Screens.nextStarted(15000);
        assertNotNull("nothing started after sign in", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(storedUser().contains("\"id\":\"" + userId + "\""));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The user the session keeps in the app's preferences. */
    private static String storedUser() {
        // Falls back to the empty string when no user is saved, which is what the wrong-password
        // test compares against.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString(SessionManager.USER_KEY, "");
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives the empty string when there is no dialog or it is hidden, so a polling caller
        // keeps waiting instead of failing on null.
        return dialog == null || !dialog.isShowing() ? "" : Screens.texts(dialog.getWindow().getDecorView()).toString();
    }

    @Test
    public void onboardingShowsFourPagesThenJoinNowAndSignInOpenTheirScreens() throws Exception {
        Activity onboard = Robolectric.buildActivity(OnboardActivity.class).setup().get();
        android.support.v4.view.ViewPager pager = onboard.findViewById(R.id.onboard_view_pager);
        // The pager adapter's count is the number of onboarding pages.
        assertEquals(4, pager.getAdapter().getCount());

        Screens.tap(onboard.findViewById(R.id.onboard_join_now));
        assertEquals(RegistrationActivity.class.getName(), Screens.nextStarted(5000).getComponent().getClassName());

        Screens.tap(onboard.findViewById(R.id.onboard_sign_in));
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted(5000).getComponent().getClassName());
    }

    @Test
    public void emailAndPasswordSignInStoresTheUserSubscribesTheSocketAndOpensHome() throws Exception {
        Activity activity = signInScreen(LoginData.State.WITH_DRAFT);
        type(activity, R.id.sign_in_draft_email, "alex@example.com");
        type(activity, R.id.sign_in_draft_password, "password1");

        Screens.tap(activity.findViewById(R.id.login_submit_button));

        assertOpensHomeSignedInAs("1");
        // Sign-in must also subscribe the socket to the private channel named after user id 1;
        // this is polled separately because it need not be done by the time Home launches.
        assertTrue(Screens.runUntil(() -> GameServer.subscribed("private-user_1"), 10000));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        Activity activity = signInScreen(LoginData.State.WITH_DRAFT);
        type(activity, R.id.sign_in_draft_email, "alex@example.com");
        type(activity, R.id.sign_in_draft_password, "wrong-password");

        Screens.tap(activity.findViewById(R.id.login_submit_button));

        assertTrue(Screens.runUntil(() -> dialogText().contains("Invalid email or password."), 10000));
        // An empty stored user shows that the failed attempt saved no session.
        assertEquals("", storedUser());
    }

    @Test
    public void anEmailThatIsNoAddressShowsTheFormsMessage() throws Exception {
        Activity activity = signInScreen(LoginData.State.WITH_DRAFT);
        type(activity, R.id.sign_in_draft_email, "alex");

        // There is no submit tap, so the error must come from typing alone: the form checks the
        // address as its text changes.
        TextInputLayout layout = activity.findViewById(R.id.sign_in_draft_email_layout);
        assertTrue(layout.isErrorEnabled());
        assertTrue(layout.getError().length() > 0);
    }

    @Test
    public void phoneNumberSignInSendsACodeAndSignsInWithIt() throws Exception {
        Activity activity = signInScreen(LoginData.State.WITH_PHONENUMBER);
        type(activity, R.id.sign_in_phonenumber, "5555550102");
        Screens.tap(activity.findViewById(R.id.login_submit_button));

        // Goes on only once the code field exists and the server holds a code for the number; the
        // code is then read from the server's state and typed in.
        assertTrue(Screens.runUntil(() -> activity.findViewById(R.id.login_code) != null
                && GameServer.state().verificationCode("5555550102") != null, 10000));
        type(activity, R.id.login_code, GameServer.state().verificationCode("5555550102"));
        // The same submit button now sends the code instead of the number.
        Screens.tap(activity.findViewById(R.id.login_submit_button));

        assertOpensHomeSignedInAs("2");
    }

    @Test
    public void fanDuelEmailAndPasswordSignInOpensHome() throws Exception {
        Activity activity = signInScreen(LoginData.State.WITH_FANDUEL);
        type(activity, R.id.sign_in_fanduel_email, "sam@example.com");
        type(activity, R.id.sign_in_fanduel_password, "password2");

        Screens.tap(activity.findViewById(R.id.login_submit_button));

        assertOpensHomeSignedInAs("2");
    }

    @Test
    public void forgotPasswordOpensTheDraftOrTheFanDuelResetAddress() throws Exception {
        // The expected reset addresses come from the configuration served at the CONFIG_URL system
        // property, so the test follows whatever the server serves rather than a copy of it.
        JsonObject settings = JsonParser.parseReader(new InputStreamReader(new URL(System.getProperty(GameServer.CONFIG_URL)
                + "configuration.v2.json").openStream())).getAsJsonObject().getAsJsonObject("settings");
        Activity draft = signInScreen(LoginData.State.WITH_DRAFT);
        Screens.tap(draft.findViewById(R.id.sign_in_draft_forgot_password));
        Intent reset = Screens.nextStarted(5000);
        // The forgot-password link must open its address through an ACTION_VIEW intent, not a
        // screen of the app.
        assertEquals(Intent.ACTION_VIEW, reset.getAction());
        assertEquals(settings.get("reset_password_url").getAsString(), reset.getDataString());
        Screens.savePng(draft, "forgot-password-draft");

        // The second account form has its own link, checked against its own settings key.
        Activity fanDuel = signInScreen(LoginData.State.WITH_FANDUEL);
        Screens.tap(fanDuel.findViewById(R.id.sign_in_fanduel_forgot_password));
        assertEquals(settings.get("fanduel_reset_password_url").getAsString(), Screens.nextStarted(5000).getDataString());
        Screens.savePng(fanDuel, "forgot-password-fanduel");
    }
}
