/*
 * Starts GameServer once for the class. If start.email is set, it first signs in through the
 * sign-in screen. It then launches the launcher activity and follows each activity that the
 * previous one starts, up to five screens. Each screen is waited on, then described on standard
 * output and drawn to a PNG through Screens. Calls must keep the order start, wait, describe,
 * save.
 */
package com.velrivel.draft;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.velrivel.draft.ui.LaunchActivity;
import com.velrivel.draft.ui.account.login.LoginData;
import com.velrivel.draft.ui.account.login.parent.LoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.GameServer;

/**
 * The app's start, run by the README's start command (not part of the test run): the stand-in
 * server on loopback, then the launcher activity and every screen it leads to, each printed and
 * saved as target/screens/N-Activity.png. With -Dstart.email and -Dstart.password (the stand-in knows
 * alex@example.com / password1) the user first signs in on the sign-in screen, so the app starts signed in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @BeforeClass
    public static void startServer() throws Exception {
        GameServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        GameServer.stop();
    }

    @Test
    public void start() throws Exception {
        String email = System.getProperty("start.email");
        if (email != null) {
            // The sign-in screen is built straight from its intent rather than reached through the
            // launcher, and start.password falls back to an empty string when absent.
            Activity login = Screens.start(LoginActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), LoginData.State.WITH_DRAFT));
            ((EditText) login.findViewById(R.id.sign_in_draft_email)).setText(email);
            ((EditText) login.findViewById(R.id.sign_in_draft_password)).setText(System.getProperty("start.password", ""));
            Screens.tap(login.findViewById(R.id.login_submit_button));
            // Waiting for the next started activity gives the sign-in request up to 15 s of looper
            // time. The outcome is only printed, so a failed sign-in still goes on to the
            // launcher.
            System.out.println("signed in as " + email + ": " + (Screens.nextStarted(15000) != null));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class)
                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // The walk ends after the fifth screen, or as soon as a screen starts nothing within 25 s
        // and nextStarted returns null.
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            Activity activity = Screens.start(intent);
            // The wait runs before describe and savePng, so both capture the screen as it stands
            // when it moves on or the wait runs out. Taking the intent here also removes it from
            // Robolectric's queue, so it is not followed twice.
            intent = Screens.nextStarted(25000);
            System.out.println("screen " + screen + ": " + Screens.describe(activity));
            System.out.println("  saved " + Screens.savePng(activity, screen + "-" + activity.getClass().getSimpleName()));
        }
    }
}
