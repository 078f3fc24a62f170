/*
 * Takes an unverified account through identity verification from two starting points: a paid
 * contest join and a money deposit. Accounts are created with state 0, and the tests expect state
 * 2 once the server accepts them. In the join test, the form rejects a short ZIP, and details that
 * match no record lead to a two-capture ID scan, after which the join charges $5. In the deposit
 * test, details that match verify from the form alone, and the deposit goes on to PayPal's payment
 * screen. JpegCamera supplies a decodable picture for the scan.
 */
package com.velrivel.draft.ui.verification;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.velrivel.draft.R;
import com.velrivel.draft.Screens;
import com.velrivel.draft.ui.IdVerificationActivity;
import com.velrivel.draft.ui.home.HomeLobbyTest;
import com.velrivel.draft.ui.profile.ProfileTest;
import com.velrivel.draft.ui.join.JoinContestTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

import standin.GameServer;
import standin.GameState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The New Jersey geocoder gives the joins an address, and JpegCamera replaces Robolectric's camera
 * for the ID scan.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1200dp", shadows = {JoinContestTest.NewJerseyGeocoder.class, VerificationTest.JpegCamera.class})
public class VerificationTest {

    /** Robolectric's camera hands over an empty picture, which native graphics cannot decode; this one takes a small JPEG. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * Robolectric fills this with the Camera being shadowed, and it is handed back to the
         * callback as the Android API does.
         */
        @RealObject
        private Camera camera;

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream picture = new ByteArrayOutputStream();
            // Compressing a blank 64 by 40 bitmap at quality 90 gives a real JPEG that can be
            // decoded.
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, picture);
            jpeg.onPictureTaken(picture.toByteArray(), camera);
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
    public void anUnverifiedJoinGoesThroughTheFormAndTheIdScanThenJoins() throws Exception {
        JoinContestTest.locationOn();
        GameState.Account ida = GameServer.state().addUser("ida@example.com", "password37", "", "ida", 50);
        // In these tests, 0 marks the account as unverified, and 2, checked later, marks it as
        // verified.
        ida.state = 0;
        Activity contest = JoinContestTest.contest("ida@example.com", "password37", "$5");
        Screens.tap(contest.findViewById(R.id.contest_join_button));
        // The join answers an unverified account with a dialog whose positive button opens the
        // identity form.
        assertTrue(Screens.runUntil(() -> Screens.dialog() != null, 10000));
        Screens.tap(Screens.dialog().getActionButton(DialogAction.POSITIVE));
        Activity id = Screens.start(Screens.nextStarted(5000));
        Screens.settle();
        // "071" has only three digits, so the form stops with the five-digit ZIP message.
        submit(id, "Ida", "071", "0000");
        assertTrue(Screens.runUntil(() -> Screens.shows(id, "Enter a 5-digit ZIP code"), 5000));

        // These details match no record (the stand-in's "0000"): the server asks for an ID scan (API.39).
        ((EditText) id.findViewById(R.id.address_zip)).setText("07102");
        Screens.tap(id.findViewById(R.id.billing_address_next));
        assertTrue(Screens.runUntil(() -> Screens.dialog() != null && Screens.texts(Screens.dialog().getView()).contains("Scan ID"), 5000));
        // The camera library's licence check fails (there is no key) and its camera screen opens on Robolectric's camera.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Screens.tap(HomeLobbyTest.withText(Screens.dialog().getView(), "Scan ID"));
        Activity camera = Screens.start(Screens.nextStarted(5000));
        // Two captures are taken, one per side of the ID; the settle between them lets the first
        // picture be handled before the second tap.
        Screens.tap(camera.findViewById(R.id.camera_capture));
        Screens.settle();
        Screens.tap(camera.findViewById(R.id.camera_capture));
        // Both sides are uploaded; the server verifies the scan and says so on the socket.
        assertTrue(Screens.runUntil(() -> Screens.dialog() != null && Screens.texts(Screens.dialog().getView()).contains("Your ID is verified"), 10000));
        // The server has marked the account as verified.
        assertEquals(2, ida.state);
        Screens.tap(HomeLobbyTest.withText(Screens.dialog().getView(), "OK"));
        // OK on the verified dialog closes the identity form and leaves the contest screen in
        // front.
        assertTrue(id.isFinishing());

        // A second join now charges the $5 entry, so cash goes from 50 to 45.
        Screens.tap(contest.findViewById(R.id.contest_join_button));
        assertTrue(Screens.runUntil(() -> GameServer.state().findUser("ida@example.com").cash == 45, 10000));
    }

    @Test
    public void anUnverifiedDepositIsVerifiedFromTheFormAloneAndGoesOnToPayPal() throws Exception {
        JoinContestTest.locationOn();
        // Starting cash is 20.
        GameState.Account ned = GameServer.state().addUser("ned@example.com", "password46", "", "ned", 20);
        ned.state = 0;
        Activity home = ProfileTest.profile("ned@example.com", "password46");
        Screens.tap(home.findViewById(R.id.profile_deposit_money));
        Activity deposit = Screens.start(Screens.nextStarted(5000));
        // Waits for the $25 option to appear before tapping deposit.
        assertTrue(Screens.runUntil(() -> Screens.shows(deposit, "$25"), 5000));
        Screens.tap(deposit.findViewById(R.id.deposit_money_button));
        // The deposit must start IdVerificationActivity for a result; the intent it used is kept
        // so the test can answer that request.
        org.robolectric.shadows.ShadowActivity.IntentForResult verify = Screens.startedForResult(deposit, IdVerificationActivity.class);
        Activity id = Screens.start(verify.intent);
        Screens.settle();
        // A five-digit ZIP and SSN "1234" verify from the form alone, with no scan, and the form
        // finishes with RESULT_OK.
        submit(id, "Ned", "07102", "1234");
        assertTrue(Screens.runUntil(id::isFinishing, 5000));
        assertEquals(2, ned.state);
        assertEquals(Activity.RESULT_OK, shadowOf(id).getResultCode());

        // Verified, the deposit checks again and goes on to PayPal.
        shadowOf(deposit).receiveResult(verify.intent, Activity.RESULT_OK, null);
        // The deposit must then start PayPal's PaymentActivity for a result.
        Screens.startedForResult(deposit, PaymentActivity.class);
    }

    /** Fills in the identity form for someone of that first name in Newark, with that zip and SSN, and sends it. */
    private static void submit(Activity id, String name, String zip, String ssn) {
        // Keys are the layout's view id names. All fields except the first name, ZIP and SSN are
        // fixed to one Newark address.
        String[][] fields = {{"address_first_name", name}, {"address_last_name", "Lane"}, {"address_one", "1 Main St"}, {"address_city", "Newark"},
                {"address_state", "NJ"}, {"address_zip", zip}, {"address_ssn", ssn}};
        // Resources.getIdentifier returns 0 for a name that has no id, so a renamed layout id
        // leaves no view to fill here.
        for (String[] f : fields) ((EditText) id.findViewById(id.getResources().getIdentifier(f[0], "id", id.getPackageName()))).setText(f[1]);
        Screens.tap(id.findViewById(R.id.billing_address_next));
    }
}
