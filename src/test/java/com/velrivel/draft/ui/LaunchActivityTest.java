/*
 * Starts LaunchActivity under Robolectric against GameServer and checks where it leads. When
 * signed out, config, slot plans, teams and the server clock load and onboarding opens; a stored
 * user goes to Home; and a failed config shows a retry snackbar. GameServer is started once for
 * the whole class, so the @After method puts back the two server settings that tests change.
 */
package com.velrivel.draft.ui;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.velrivel.draft.Application;
import com.velrivel.draft.R;
import com.velrivel.draft.Screens;
import com.velrivel.draft.support.Clock;
import com.velrivel.draft.support.SessionManager;
import com.velrivel.draft.support.stores.SlotPlanStore;
import com.velrivel.draft.support.stores.TeamsStore;
import com.velrivel.draft.ui.home.HomeActivity;
import com.velrivel.draft.ui.onboard.OnboardActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        GameServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        GameServer.stop();
    }

    @After
    public void configBackUp() {
        // Resetting here rather than at the end of each test also runs when an assertion fails, so
        // a down config host or a shifted clock cannot leak into the next test.
        GameServer.setConfigAvailable(true);
        GameServer.clockOffsetMillis = 0;
    }

    @Test
    public void signedOutLaunchLoadsConfigAndClockThenOpensOnboarding() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Application);
        // Puts the server clock one hour (3,600,000 ms) ahead of the device.
        GameServer.clockOffsetMillis = 3_600_000;
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();

        // Allows up to 30 s for the launch work to finish and start the next screen.
        Intent next = Screens.nextStarted(30000);

        assertNotNull("LaunchActivity started nothing", next);
        assertEquals(OnboardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(SlotPlanStore.INSTANCE.hasSlotPlans());
        // Teams are polled for up to 5 s rather than checked once.
        assertTrue(Screens.runUntil(() -> TeamsStore.INSTANCE.hasTeams(), 5000));
        long offset = new Clock().currentTimeMillis() - System.currentTimeMillis();
        // Clock must have taken the server's offset: a server one hour ahead gives an offset near
        // 3,600,000 ms, and anything within 2 s of that passes.
        assertTrue("clock offset " + offset, Math.abs(offset - 3_600_000) < 2000);
    }

    @Test
    public void aKeptSessionGoesStraightToHome() throws Exception {
        // A user JSON stored under USER_KEY before launch is the kept session.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(SessionManager.USER_KEY, "{\"id\":\"1\",\"username\":\"alex\"}").commit();

        Robolectric.buildActivity(LaunchActivity.class).setup();

        Intent next = Screens.nextStarted(15000);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void configHostDownShowsUnableToConnectWithTryAgain() throws Exception {
        GameServer.setConfigAvailable(false);
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();

        // The snackbar's text view exists only once the snackbar is shown, so its appearance is
        // what the test waits for.
        assertTrue(Screens.runUntil(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null, 15000));

        TextView message = activity.findViewById(android.support.design.R.id.snackbar_text);
        TextView action = activity.findViewById(android.support.design.R.id.snackbar_action);
        assertEquals(activity.getString(R.string.unable_to_connect), message.getText().toString());
        assertEquals(activity.getString(R.string.try_again), action.getText().toString());
    }
}
