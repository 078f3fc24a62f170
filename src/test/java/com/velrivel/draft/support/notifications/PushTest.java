package com.velrivel.draft.support.notifications;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;

import com.appboy.push.AppboyNotificationUtils;
import com.appboy.ui.inappmessage.AppboyInAppMessageManager;
import com.appboy.ui.inappmessage.InAppMessageCloser;
import com.velrivel.draft.R;
import com.velrivel.draft.Screens;
import com.velrivel.draft.ui.PostDraftContainerActivity;
import com.velrivel.draft.ui.deposit.DepositMoney;
import com.velrivel.draft.ui.deposit.DepositMoneyActivity;
import com.velrivel.draft.ui.home.live.LiveTest;
import com.velrivel.draft.ui.home.HomeLobbyTest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.GameServer;
import standin.GameState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs with a screen configuration 411dp wide and 1200dp tall.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1200dp")
public class PushTest {

    @BeforeClass
    public static void startServer() throws Exception {
        GameServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        GameServer.stop();
    }

    /** Appboy hands the push on; returns the notification shown for it, or null. */
    private static Notification push(String title, String... keys) throws Exception {
        Bundle extra = new Bundle();
        // keys are read as name, value pairs; an odd count makes keys[i + 1] run past the end.
        for (int i = 0; i < keys.length; i += 2) extra.putString(keys[i], keys[i + 1]);
        Bundle payload = new Bundle();
        // The notification is later matched on this title, so each push in the test uses a
        // different one.
        payload.putString("t", title);
        payload.putString("a", "Tap to see");
        // The routing fields travel in a nested bundle under extra.
        payload.putBundle("extra", extra);
        Context app = RuntimeEnvironment.getApplication();
        AppboyNotificationUtils.handOn(app, payload);
        Screens.settle();
        Notification shown = null;
        // Scans every posted notification; if several share the title the last one wins, and if
        // none matches the result is null.
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) shown = n;
        }
        return shown;
    }

    /** The push's notification is opened; returns the Home it starts. */
    private static Activity home(String title, String... keys) throws Exception {
        // The notification's PendingIntent is unwrapped to the Intent it saved, which is started
        // directly; if push() found nothing it returns null and this line throws.
        Screens.start(shadowOf(push(title, keys).contentIntent).getSavedIntent());
        Intent home = Screens.nextStarted(5000);
        assertEquals("com.velrivel.draft.ui.home.HomeActivity", home.getComponent().getClassName());
        return Screens.start(home);
    }

    /** The push's notification is opened; returns what Home opens from it, or null. */
    private static Intent open(String title, String... keys) throws Exception {
        home(title, keys);
        // Waits up to 2 s for what Home starts next, and gives null when Home opens nothing.
        return Screens.nextStarted(2000);
    }

    @Test
    public void pushesOpenTheirScreensAndInAppMessagesAndLinksLeadOn() throws Exception {
        GameState server = GameServer.state();
        String userId = server.addUser("psh@example.com", "password45", "", "psh", 100).id;
        String draftId = server.joinContest(server.addContest("NFL", 5, 9, 10), userId);
        HomeLobbyTest.signIn("psh@example.com", "password45");

        // A your_turn push with a draft id leads to the drafting screen for that draft.
        Intent draft = open("Your turn", "reason", "your_turn", "draft_id", draftId);
        assertEquals("com.velrivel.draft.drafting.DraftingActivity", draft.getComponent().getClassName());
        assertTrue(draft.toUri(0).contains(draftId));
        assertEquals("com.velrivel.draft.ui.deposit.DepositMoneyActivity", open("Deposit", "reason", "view_screen", "screen", "deposit").getComponent().getClassName());
        // A friend_joined push opens Home and nothing beyond it.
        assertNull(open("Hello", "reason", "friend_joined"));
        // The results screen is a tab in Home, so the check is on the selected bottom-navigation
        // item rather than on a started activity.
        Activity results = home("Results", "reason", "view_screen", "screen", "results");
        assertEquals(R.id.bottom_nav_results,
                ((BottomNavigationView) results.findViewById(R.id.home_bottom_nav)).getSelectedItemId());

        // A deposit in-app message takes its offer on the server and opens the deposit screen.
        Activity home = HomeLobbyTest.home("psh@example.com", "password45");
        Map<String, String> extras = new HashMap<>();
        extras.put("reason", "view_screen");
        extras.put("screen", "deposit");
        extras.put("promotion_offer_id", "offer-7");
        // The lambda supplies the map as the message's extras, and it captures the map itself, so
        // the later put of offer-8 is what the second click sees.
        AppboyInAppMessageManager.getInstance().getCustomInAppMessageManagerListener().onInAppMessageClicked(() -> extras, new InAppMessageCloser());
        Activity deposit = Screens.start(Screens.nextStarted(5000));
        assertTrue(Screens.runUntil(() -> Screens.shows(deposit, "Deposit bonus"), 5000));

        // A draft:// link opens the private draft: its join screen.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("draft://?n=0&d=" + draftId));
        List<android.content.pm.ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(link, 0);
        assertEquals("com.velrivel.draft.ui.LoadPrivateDraftActivity", found.get(0).activityInfo.name);
        // Making the intent explicit starts exactly the resolved activity.
        Screens.start(link.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name));
        Intent join = Screens.nextStarted(5000);
        assertEquals("com.velrivel.draft.ui.join.ContestActivity", join.getComponent().getClassName());

        // The post-draft screen in front takes a push for its own draft: it is not put in the tray.
        String finished = LiveTest.finishedDraft(userId, server.addContest("NFL", 4, 7, 2));
        Activity post = Screens.start(new Intent(RuntimeEnvironment.getApplication(), PostDraftContainerActivity.class).putExtra(PostDraftContainerActivity.DRAFT_ARGUMENT, finished));
        assertTrue(Screens.runUntil(() -> Screens.shows(post, "Draft Another"), 5000));
        // With the post-draft screen for that draft in front, the recap push posts nothing to the
        // tray, so push() finds no notification.
        assertNull(push("Recap", "reason", "recap", "draft_id", finished));

        // A second deposit message takes its own offer too and opens the deposit screen with it.
        extras.put("promotion_offer_id", "offer-8");
        AppboyInAppMessageManager.getInstance().getCustomInAppMessageManagerListener().onInAppMessageClicked(() -> extras, new InAppMessageCloser());
        assertTrue("the second offer opened no deposit", Screens.runUntil(() -> {
            // Each poll takes the next started intent off the queue, so earlier starts are passed
            // over until one carries a DepositMoney with offer-8.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && next.getParcelableExtra(DepositMoneyActivity.DEPOSIT_AMOUNT) instanceof DepositMoney
                    && "offer-8".equals(((DepositMoney) next.getParcelableExtra(DepositMoneyActivity.DEPOSIT_AMOUNT)).getPromotionOfferId());
        }, 5000));
    }
}
