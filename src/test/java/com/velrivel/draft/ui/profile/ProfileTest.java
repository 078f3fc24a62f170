/*
 * Signs a user in and walks the Profile tab of Home and the screens it opens, all against the
 * in-process game server. One test checks the balance and record, including a later entry fee, and
 * an avatar picked from a faked gallery. The others cover follow and unfollow from the people
 * search, the referral link, settings and sign-out, and the support email. The profile helper is
 * shared with other tests, such as the deposit test.
 */
package com.velrivel.draft.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.velrivel.draft.R;
import com.velrivel.draft.Screens;
import com.velrivel.draft.ui.SettingsActivity;
import com.velrivel.draft.ui.following.FollowersActivity;
import com.velrivel.draft.ui.home.HomeLobbyTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import standin.GameServer;
import standin.GameState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1200dp")
public class ProfileTest {

    @BeforeClass
    public static void startServer() throws Exception {
        GameServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        GameServer.stop();
    }

    /** Signed in as the user, Home on its Profile tab. */
    public static Activity profile(String email, String password) throws Exception {
        Activity home = HomeLobbyTest.home(email, password);
        Screens.tap(HomeLobbyTest.withText(home.getWindow().getDecorView(), "Profile"));
        Screens.settle();
        return home;
    }

    @Test
    public void profileShowsTheBalanceAndRecordAndFollowsCashUpdates() throws Exception {
        GameState server = GameServer.state();
        String userId = server.addUser("pro@example.com", "password39", "", "pro", 100).id;
        server.joinContest(server.addContest("NFL", 5, 9, 10), userId);
        Activity home = profile("pro@example.com", "password39");
        // Each entry fee comes off the $100 starting balance: 100 − 5 = 95 after the first
        // contest, then 95 − 3 = 92 after the one joined below.
        assertTrue(Screens.runUntil(() -> Screens.shows(home, "$95") && Screens.shows(home, "pro"), 5000));
        assertEquals("1", ((android.widget.TextView) home.findViewById(R.id.profile_number_of_drafts)).getText().toString());
        server.joinContest(server.addContest("NFL", 3, 5, 10), userId);
        assertTrue(Screens.runUntil(() -> Screens.shows(home, "$92"), 5000));

        // A picture chosen from the gallery becomes the avatar, on the server and in the profile.
        Screens.tap(home.findViewById(R.id.profile_avatar));
        assertTrue(Screens.runUntil(() -> Screens.dialog() != null, 5000));
        Screens.tap(HomeLobbyTest.withText(Screens.dialog().getView(), "Choose a photo"));
        // The one-element array holds the request found inside the lambda, because a lambda can
        // only capture final variables.
        ShadowActivity.IntentForResult[] pick = new ShadowActivity.IntentForResult[1];
        assertTrue(Screens.runUntil(() -> (pick[0] = shadowOf(home).getNextStartedActivityForResult()) != null
                && Intent.ACTION_PICK.equals(pick[0].intent.getAction()), 5000));
        Uri picture = Uri.parse("content://media/external/images/media/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The 8 by 8 bitmap gives real PNG bytes, and the content resolver shadow hands them out
        // for the picked URI, so the app can decode the chosen picture.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(home.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(home).receiveResult(pick[0].intent, Activity.RESULT_OK, new Intent().setData(picture));
        assertTrue("the avatar was not saved", Screens.runUntil(() -> server.findUser("pro@example.com").avatar != null, 5000));
        ImageView headshot = home.findViewById(R.id.profile_avatar).findViewById(R.id.avatar_headshot);
        // The placeholder's tint goes once the picture has loaded (the image loader's batching waits on the clock).
        for (int i = 0; i < 10 && headshot.getColorFilter() != null; i++) Screens.settle();
        assertTrue("the profile does not show the picture", headshot.getColorFilter() == null);
    }

    @Test
    public void aUserFoundBySearchIsFollowedAndUnfollowed() throws Exception {
        GameState server = GameServer.state();
        GameState.Account fan = server.addUser("fan@example.com", "password40", "", "fan", 10);
        GameState.Account folly = server.addUser("fol@example.com", "password41", "", "folly", 10);
        Activity home = profile("fan@example.com", "password40");
        Screens.tap(home.findViewById(R.id.profile_add_social));
        ActivityController<?> screen = Robolectric.buildActivity(FollowersActivity.class, Screens.nextStarted(5000)).setup();
        // Turned while the search is open, the screen shows the search again.
        Activity social = screen.recreate().get();
        assertTrue(Screens.runUntil(() -> social.findViewById(R.id.search_people_search).isShown(), 5000));
        SearchView search = social.findViewById(R.id.search_people_search);
        // "zzz" matches no user and shows the empty message; "fol" then finds the user named
        // "folly".
        search.setQuery("zzz", false);
        assertTrue(Screens.runUntil(() -> Screens.shows(social, "No people found"), 5000));
        search.setQuery("fol", false);
        assertTrue(Screens.runUntil(() -> Screens.shows(social, "folly") && Screens.shows(social, "Follow"), 5000));
        Screens.tap(HomeLobbyTest.withText(social.getWindow().getDecorView(), "Follow"));
        assertTrue(Screens.runUntil(() -> fan.follows.contains(folly.id) && Screens.shows(social, "Unfollow"), 5000));

        // Back from the search: the following tab lists them, and unfollowing there removes them.
        social.onBackPressed();
        // The tab title counts the one user followed.
        Screens.tap(HomeLobbyTest.withText(social.getWindow().getDecorView(), "FOLLOWING (1)"));
        // Without the drawn frame the pager never finishes moving to the following page.
        slide(social);
        assertTrue(Screens.runUntil(() -> Screens.shows(social, "folly"), 5000));
        Screens.tap(HomeLobbyTest.withText(social.getWindow().getDecorView(), "Unfollow"));
        assertTrue(Screens.runUntil(() -> !fan.follows.contains(folly.id) && !Screens.shows(social, "folly"), 5000));
    }

    @Test
    public void referAFriendShowsTheUsersLink() throws Exception {
        GameServer.state().addUser("ref@example.com", "password42", "", "refr", 10);
        Activity home = profile("ref@example.com", "password42");
        Screens.tap(home.findViewById(R.id.profile_refer_a_friend));
        Activity refer = Screens.start(Screens.nextStarted(5000));
        assertTrue(Screens.runUntil(() -> Screens.shows(refer, "Share link")
                && Screens.texts(refer.getWindow().getDecorView()).toString().contains("/r/refr"), 5000));
    }

    @Test
    public void settingsKeepTheSwitchesRefuseAnUnknownPromoCodeAndSignOut() throws Exception {
        GameServer.state().addUser("set@example.com", "password43", "", "sett", 0);
        Activity home = profile("set@example.com", "password43");
        Screens.tap(home.findViewById(R.id.profile_settings));
        Activity settings = Screens.start(Screens.nextStarted(5000));
        CompoundButton vibrate = settings.findViewById(R.id.settings_notifications_vibrate);
        assertTrue(vibrate.isChecked());
        Screens.tap(vibrate);
        // A new SettingsActivity reads the switch again, so the unchecked state must have been
        // saved rather than kept only in the first screen.
        Activity again = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        assertFalse(((CompoundButton) again.findViewById(R.id.settings_notifications_vibrate)).isChecked());

        Screens.tap(HomeLobbyTest.withText(again.getWindow().getDecorView(), "Add promo code"));
        assertTrue(Screens.runUntil(() -> Screens.dialog() != null, 5000));
        ((EditText) findEditText(Screens.dialog().getCustomView())).setText("NOPE");
        Screens.tap(Screens.dialog().getActionButton(DialogAction.POSITIVE));
        // An unknown code must bring back the server's refusal as a toast.
        assertTrue(Screens.runUntil(() -> "Invalid promo code - That promo code is not valid.".equals(ShadowToast.getTextOfLatestToast()), 5000));
        Screens.tap(Screens.dialog().getActionButton(DialogAction.NEGATIVE));

        Screens.settle();
        Screens.tap(HomeLobbyTest.withText(again.getWindow().getDecorView(), "Sign out"));
        // After sign-out the app goes to onboarding; the fresh launch after it must do the same,
        // within 30 seconds.
        assertEquals("com.velrivel.draft.ui.onboard.OnboardActivity", Screens.nextStarted(5000).getComponent().getClassName());
        // A new start of the app stays signed out: it goes to onboarding again.
        Screens.start(new Intent(RuntimeEnvironment.getApplication(), com.velrivel.draft.ui.LaunchActivity.class));
        assertEquals("com.velrivel.draft.ui.onboard.OnboardActivity", Screens.nextStarted(30000).getComponent().getClassName());
    }

    @Test
    public void contactSupportWritesAnEmailWithTheDeviceText() throws Exception {
        GameServer.state().addUser("sup@example.com", "password44", "", "supp", 10);
        HomeLobbyTest.signIn("sup@example.com", "password44");
        // The extra opens the settings screen on its contact-support entry.
        Activity support = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class).putExtra("contact_support", true));
        Screens.tap(HomeLobbyTest.withText(support.getWindow().getDecorView(), "Contact support"));
        assertTrue(Screens.runUntil(() -> Screens.dialog() != null, 5000));
        Screens.tap(Screens.dialog().getActionButton(DialogAction.NEGATIVE));
        Intent chooser = Screens.nextStarted(5000);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the mail intent in EXTRA_INTENT; that intent must be a mailto SENDTO
        // whose body names the user.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT), mail.getStringExtra(Intent.EXTRA_TEXT).contains("Username: supp"));
    }

    /** Robolectric draws no frames, and a pager slides to its new page as it is drawn: the time moves on, then a frame is drawn. */
    private static void slide(Activity activity) throws InterruptedException {
        Screens.settle();
        View root = activity.getWindow().getDecorView();
        // The bitmap matches the root's size, so the root must already be laid out:
        // Bitmap.createBitmap throws on a zero width or height.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /**
     * Searches depth-first and returns the first EditText it reaches, or null if there is none. A
     * view that is not a ViewGroup fails the loop condition at once.
     */
    private static View findEditText(View view) {
        if (view instanceof EditText) return view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = findEditText(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
