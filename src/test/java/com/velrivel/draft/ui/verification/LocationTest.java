/*
 * Checks how a paid contest join handles location: a denied permission, a place with no address,
 * and finally a found address that lets the join go through. For the whole class, the Geocoder is
 * replaced by PlacesOnRequest, whose static flag decides whether lookups return nothing or New
 * Jersey addresses; the test flips the flag midway. The server runs once per class, and the test
 * reads the account's cash from it to see that the join was charged.
 */
package com.velrivel.draft.ui.verification;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;

import com.velrivel.draft.R;
import com.velrivel.draft.Screens;
import com.velrivel.draft.ui.home.HomeLobbyTest;
import com.velrivel.draft.ui.join.JoinContestTest;
import com.velrivel.draft.ui.location.TroubleshootLocationActivity;

import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import standin.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shadows setting routes every Geocoder created in these tests through PlacesOnRequest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1200dp", shadows = LocationTest.PlacesOnRequest.class)
public class LocationTest {

    /** The device's geocoder: it finds no address until a test says so, then every place is in New Jersey. */
    @Implements(Geocoder.class)
    public static class PlacesOnRequest extends JoinContestTest.NewJerseyGeocoder {
        /**
         * Static because Robolectric makes one shadow per Geocoder and the test cannot reach those
         * instances. It starts false, and nothing here sets it back once the test sets it to true.
         */
        static boolean found;

        @Implementation
        @Override
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // With no result, an empty list comes back rather than null, which sends the join to
            // its no-address dialog.
            return found ? super.getFromLocation(latitude, longitude, maxResults) : Collections.emptyList();
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        GameServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        GameServer.stop();
    }

    @Test
    public void aPaidJoinAsksForLocationUntilItHasAnAddressAndThenCarriesIt() throws Exception {
        // Starting cash is 50, so the $5 join at the end leaves 45.
        GameServer.state().addUser("loc@example.com", "password38", "", "loc", 50);
        JoinContestTest.locationKnown();
        Activity contest = JoinContestTest.contest("loc@example.com", "password38", "$5");

        // Permission denied: the dialog's retry asks again.
        Screens.tap(contest.findViewById(R.id.contest_join_button));
        // Lets the join make its permission request before the test reads it back.
        Screens.settle();
        ShadowActivity.PermissionsRequest asked = shadowOf(contest).getLastRequestedPermission();
        // Answers the request as denied for the two permissions it asked for, the way Android
        // calls back when the user refuses.
        contest.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(Screens.runUntil(() -> Screens.dialog() != null && Screens.texts(Screens.dialog().getView()).contains("Location access needed"), 5000));
        // Marks each permission as one to show a rationale for, as Android does after a first
        // refusal; the retry must then request again.
        for (String permission : asked.requestedPermissions) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        Screens.tap(HomeLobbyTest.withText(Screens.dialog().getView(), "Retry"));
        // A new request object proves that Retry asked again, rather than leaving the old request
        // as the last one.
        assertNotSame(asked, shadowOf(contest).getLastRequestedPermission());

        // Allowed, but the place has no address: its dialog leads to troubleshooting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        Screens.tap(contest.findViewById(R.id.contest_join_button));
        assertTrue(Screens.runUntil(() -> Screens.dialog() != null && Screens.texts(Screens.dialog().getView()).contains("No address found"), 5000));
        assertTrue("Join stays hidden under the spinner", contest.findViewById(R.id.contest_join_button).isShown());
        Screens.tap(HomeLobbyTest.withText(Screens.dialog().getView(), "Troubleshoot"));
        // Troubleshoot must open TroubleshootLocationActivity; the classes are compared by name.
        assertEquals(TroubleshootLocationActivity.class.getName(), Screens.start(Screens.nextStarted(5000)).getClass().getName());

        // With an address the join carries the location, which the server wants for a paid join (DRAFT.3).
        PlacesOnRequest.found = true;
        Screens.tap(contest.findViewById(R.id.contest_join_button));
        // Cash going from 50 to 45 is the server's record of the $5 join; up to 8000 ms is
        // allowed.
        assertTrue(Screens.runUntil(() -> GameServer.state().findUser("loc@example.com").cash == 45, 8000));
    }
}
