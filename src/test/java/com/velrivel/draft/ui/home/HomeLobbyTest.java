/*
 * Checks the Home screen and its sport lobbies against the GameServer: bottom tabs, live entry
 * counts, sorting, filtering, the empty state and the Featured page. Every test signs in through
 * the real login form with home, which calls signIn and then starts the Home intent it returns.
 * Views are then found by their text or type by walking the view tree with withText and sportTabs.
 * Other test classes also use these public helpers to sign in, tap buttons and read dialogs. The
 * server starts and stops once per class, so server state set in one test stays for the tests that
 * follow.
 */
package com.velrivel.draft.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velrivel.draft.R;
import com.velrivel.draft.Screens;
import com.velrivel.draft.ui.account.login.LoginData;
import com.velrivel.draft.ui.account.login.parent.LoginActivity;
import com.velrivel.draft.ui.lobby.SportTabView;
import com.velrivel.draft.ui.lobby.featured.FeaturedItemsContainer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.GameServer;
import standin.GameState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The qualifiers fix the screen size in dp, so lists and the carousel lay out at the same size on
 * every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1200dp")
public class HomeLobbyTest {

    @BeforeClass
    public static void startServer() throws Exception {
        GameServer.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        GameServer.stop();
    }

    /** Signs in as the stand-in's first user, the way a person does, and opens Home. */
    public static Activity home() throws Exception {
        return home("alex@example.com", "password1");
    }

    /** Signs in as the given user, the way a person does, and opens Home. */
    public static Activity home(String email, String password) throws Exception {
        // signIn returns whatever was launched next; checking that it is Home first gives a clear
        // failure instead of starting the wrong screen.
        Intent next = signIn(email, password);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return Screens.start(next);
    }

    /** Signs in as the given user on the sign-in screen; returns what it starts next, or null. */
    public static Intent signIn(String email, String password) throws InterruptedException {
        Activity login = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), LoginData.State.WITH_DRAFT)).setup().get();
        ((EditText) login.findViewById(R.id.sign_in_draft_email)).setText(email);
        ((EditText) login.findViewById(R.id.sign_in_draft_password)).setText(password);
        Screens.tap(login.findViewById(R.id.login_submit_button));
        // Allows up to 15 seconds, because the sign-in waits on the server.
        return Screens.nextStarted(15000);
    }

    /**
     * Searches depth-first for the first TextView whose text matches exactly and that is shown, or
     * returns null. contentEquals compares the characters of any CharSequence, styled or not.
     * isShown skips views hidden by themselves or by a parent, so text in a closed sheet or
     * off-page view is not matched.
     */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The first tab in view-tree order, or null before any tab has been added, which callers poll
     * for.
     */
    public static SportTabView firstSportTab(Activity activity) {
        List<SportTabView> tabs = sportTabs(activity.getWindow().getDecorView(), new ArrayList<>());
        return tabs.isEmpty() ? null : tabs.get(0);
    }

    /**
     * Collects SportTabViews depth-first into found and stops at each tab instead of looking
     * inside it. Callers pass a fresh list each time, so the size reflects the current tree.
     */
    private static List<SportTabView> sportTabs(View view, List<SportTabView> found) {
        if (view instanceof SportTabView) {
            found.add((SportTabView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sportTabs(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    @Test
    public void homeShowsFiveTabsAndTheLobbyListsContestsWithLiveCounts() throws Exception {
        // User 1 joins a new contest before signing in; the Manage tab must then show its
        // indicator.
        GameServer.state().joinContest(GameServer.state().addContest("NBA", 1, 2, 2), "1");
        Activity home = home();
        BottomNavigationView tabs = home.findViewById(R.id.home_bottom_nav);
        assertEquals(5, tabs.getMenu().size());
        assertTrue("no badge on Manage", Screens.runUntil(() -> {
            // The indicator is found by its tag under the Manage item and counts only when
            // VISIBLE; runUntil polls for up to 10 seconds.
            View dot = tabs.findViewById(R.id.bottom_nav_manage).findViewWithTag("HomeOverviewBottomNavFragment.Indicator");
            return dot != null && dot.getVisibility() == View.VISIBLE;
        }, 10000));

        assertTrue(Screens.runUntil(() -> firstSportTab(home) != null, 10000));
        Screens.tap(firstSportTab(home));
        // Featured's rows stay until the sport's lobby has loaded.
        assertTrue(Screens.runUntil(() -> Screens.texts(home.getWindow().getDecorView()).contains("0/2"), 15000));

        // User 2 joins contest 1000 on the server while Home is open; the lobby must change a
        // count to 1/2 with no action from the test, so it has to follow the server.
        GameServer.state().joinContest("1000", "2");

        assertTrue("the count did not follow the server", Screens.runUntil(
                () -> Screens.texts(home.getWindow().getDecorView()).contains("1/2"), 10000));
    }

    @Test
    public void sortingByEntryFeeReordersTheList() throws Exception {
        Activity home = home();
        assertTrue(Screens.runUntil(() -> firstSportTab(home) != null, 10000));
        Screens.tap(firstSportTab(home));
        assertTrue(Screens.runUntil(() -> withText(home.getWindow().getDecorView(), "$25") != null, 15000));
        List<String> before = Screens.texts(home.getWindow().getDecorView());
        // The default order puts $5 before $25; High to Low must reverse them.
        assertTrue(before.indexOf("$5") < before.indexOf("$25"));

        Screens.tap(withText(home.getWindow().getDecorView(), "Sort"));
        assertTrue(Screens.runUntil(() -> ShadowDialog.getLatestDialog() != null && withText(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Entry Fee: High to Low") != null, 5000));
        Screens.tap(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Entry Fee: High to Low"));

        assertTrue(Screens.runUntil(() -> {
            List<String> after = Screens.texts(home.getWindow().getDecorView());
            // indexOf gives -1 for a missing text, so the >= 0 guard keeps an unloaded list from
            // passing the comparison.
            return after.indexOf("$25") >= 0 && after.indexOf("$25") < after.indexOf("$5");
        }, 5000));

        // A filter applied then keeps the chosen order.
        Screens.tap(withText(home.getWindow().getDecorView(), "Filter"));
        assertTrue(Screens.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.lobby_filter_apply_btn) != null, 5000));
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.lobby_filter_apply_btn));
        Screens.settle();
        List<String> filtered = Screens.texts(home.getWindow().getDecorView());
        assertTrue("the filter undid the sort", filtered.indexOf("$25") >= 0 && filtered.indexOf("$25") < filtered.indexOf("$5"));
    }

    @Test
    public void aSportWithoutContestsShowsTheEmptyState() throws Exception {
        GameServer.state().closeContests("MLB");
        Activity home = home();
        // Waits until exactly three sport tabs are in the tree before comparing or tapping them.
        assertTrue(Screens.runUntil(() -> sportTabs(home.getWindow().getDecorView(), new ArrayList<>()).size() == 3, 10000));
        List<SportTabView> tabs = sportTabs(home.getWindow().getDecorView(), new ArrayList<>());
        // Comparing alpha masks checks that the two tabs draw different icons, not just the same
        // icon in different tints.
        assertFalse("two sport tabs show one shape", shape(tabs.get(0)).sameAs(shape(tabs.get(1))));
        Screens.tap(tabs.get(2));

        // The third tab's lobby must show the inactive-sport view with the baseball message
        // instead of a list.
        assertTrue(Screens.runUntil(() -> home.findViewById(R.id.lobby_inactive_sport).isShown(), 15000));
        assertTrue(Screens.texts(home.findViewById(R.id.lobby_inactive_sport)).contains("There are no baseball games right now."));
    }

    @Test
    public void aMinimumEntryFeeFilterHidesCheaperContests() throws Exception {
        Activity home = home();
        assertTrue(Screens.runUntil(() -> firstSportTab(home) != null, 10000));
        Screens.tap(firstSportTab(home));
        assertTrue(Screens.runUntil(() -> withText(home.getWindow().getDecorView(), "$25") != null
                && withText(home.getWindow().getDecorView(), "$5") != null, 15000));

        Screens.tap(withText(home.getWindow().getDecorView(), "Filter"));
        assertTrue(Screens.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.lobby_filter_entry_amount_range_seekbar) != null, 5000));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View entryFee = sheet.findViewById(R.id.lobby_filter_entry_amount_range_seekbar);
        // The drag positions are computed from the width, so this waits until layout has given the
        // seekbar one.
        Screens.runUntil(() -> entryFee.getWidth() > 0, 2000);
        // Starts one pixel inside the left padding, at the low end of the range, and drags to 45%
        // of the width; at a width of 400 it ends at x 180.
        drag(entryFee, entryFee.getPaddingLeft() + 1, entryFee.getWidth() * 0.45f);
        Screens.tap(sheet.findViewById(R.id.lobby_filter_apply_btn));

        // Raising the minimum fee must hide the $5 contest and keep the $25 one.
        assertTrue(Screens.runUntil(() -> withText(home.getWindow().getDecorView(), "$5") == null
                && withText(home.getWindow().getDecorView(), "$25") != null, 5000));
    }

    @Test
    public void featuredShowsOpenTournamentsTheReferralAndFollowedUsersPrivateDrafts() throws Exception {
        GameState server = GameServer.state();
        server.addTournament("NBA", "Hoops Classic", 4, 500, 3);
        server.createPrivateDraft("2", "NFL", "Sam's league");
        Activity home = home();
        View root = home.getWindow().getDecorView();
        assertTrue("Featured lacks its items", Screens.runUntil(() -> Screens.texts(root).containsAll(
                Arrays.asList("Hoops Classic", "Refer a friend", "Sam's league")), 15000));
        Screens.savePng(home, "featured");

        // A private draft that the followed user creates now shows on the open tab.
        assertTrue(Screens.runUntil(() -> GameServer.subscribed("following_2"), 10000));
        server.createPrivateDraft("2", "NBA", "Sam's rematch");
        assertTrue("the new draft did not show", Screens.runUntil(() -> Screens.texts(root).contains("Sam's rematch"), 10000));

        // The carousel turns its pages by itself: the finger waits for the tournament's card.
        TextView card = withText(root, "Hoops Classic");
        // Each check first runs Screens.frames on the root. It then needs the card's visible
        // rectangle to be as wide as the card, so the card is fully on screen and not clipped at
        // an edge when tapped.
        assertTrue(Screens.runUntil(() -> {
            Screens.frames(root);
            Rect shown = new Rect();
            return card.getGlobalVisibleRect(shown) && shown.width() == card.getWidth();
        }, 10000));
        Screens.tap(card);
        Activity contest = Screens.start(Screens.nextStarted(5000));
        assertTrue(Screens.runUntil(() -> Screens.shows(contest, "Hoops Classic"), 10000));

        // The sport lobby that lists the tournament shows its card at the top.
        Screens.tap(sportTabs(root, new ArrayList<>()).get(1));
        RecyclerView list = home.findViewById(R.id.lobby_recycler_view);
        assertTrue(Screens.runUntil(() -> list.getChildAt(0) instanceof FeaturedItemsContainer
                && Screens.texts(list.getChildAt(0)).contains("Hoops Classic"), 15000));
    }

    /** The outline of the tab's image as drawn, whatever its tint. */
    private static Bitmap shape(View tab) {
        // The image must be laid out, because Bitmap.createBitmap rejects a zero width or height.
        // extractAlpha keeps only the alpha channel, so colour and tint drop out and sameAs
        // compares outlines alone.
        View image = tab.findViewById(R.id.round_svg_image);
        Bitmap drawn = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(drawn));
        return drawn.extractAlpha();
    }

    /** A finger moving along the view's middle line. */
    private static void drag(View view, float fromX, float toX) {
        // The events share one down time, 50 ms apart, at half the view's height; the middle move
        // sits halfway, so a drag from 10 to 180 passes x 95 on its way.
        long time = android.os.SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 150, MotionEvent.ACTION_UP, toX, y, 0));
    }
}
