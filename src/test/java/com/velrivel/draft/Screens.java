/*
 * Static helpers that drive the app under Robolectric from the test thread. runUntil and settle
 * advance the main looper while real time passes, so work on other threads can post back to it.
 * tap checks that a view is really reachable before it sends a touch through the view's window,
 * and texts, shows and describe read what is on display. nextStarted and startedForResult take
 * intents out of Robolectric's started-activity queues, so each intent is returned once, and start
 * turns one into a running activity. frames and savePng draw the decor view with native graphics.
 */
package com.velrivel.draft;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Drives the app's screens under Robolectric: runs the main looper, follows started activities, tells what shows. */
public final class Screens {

    /**
     * Not instantiable; every member is static.
     */
    private Screens() {
    }

    /** Runs the main looper (and with it the app's Rx main-thread work) until the condition holds or the time is up. */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        // The deadline uses wall-clock time because the condition often waits on network or
        // scheduler threads that the looper's clock does not drive.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            // idle() only runs tasks that are already due, so the 50 ms sleep hands real time to
            // the other threads between passes.
            Thread.sleep(50);
        }
        // One last pass after the deadline lets a result posted during the final sleep still
        // count. For example, a 100 ms timeout polls at about 0 and 50 ms, then once more here.
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** Lets the app's debounced and delayed work run, with the main looper's clock moved on a second. */
    public static void settle() throws InterruptedException {
        // Ten steps of 100 ms of looper time, each with 50 ms of real time. That is one second of
        // looper clock in about half a second of real time, so debounces or delays longer than a
        // second do not fire in one call.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /**
     * Taps the view as a finger would: it fails unless the view and its parents are shown, it has a size, it lies
     * within the window once its scrolling parent is scrolled to it, and it shows a word or an image. The touch goes
     * down and up at its middle, through its window, then the main looper runs.
     */
    public static void tap(View view) {
        // An id that a parent generated (a RadioGroup's child, View.generateViewId) names no resource.
        String name = view.getId() == View.NO_ID || view.getId() >>> 24 == 0 ? view.getClass().getSimpleName() : view.getResources().getResourceName(view.getId());
        // Drawing frames first lets a moving pager or panel come to rest, so the checks below see
        // where the view ends up.
        frames(view.getRootView());
        // Walks from the view up to the root and requires every level to be shown and not fully
        // transparent, since isShown does not look at alpha.
        for (View shown = view; shown != null; shown = shown.getParent() instanceof View ? (View) shown.getParent() : null) {
            org.junit.Assert.assertTrue(name + " is not shown", shown.isShown() && shown.getAlpha() > 0);
        }
        // A zero width or height means the view is collapsed or was never laid out, and a touch at
        // its middle would land on something else.
        org.junit.Assert.assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        org.junit.Assert.assertTrue(name + " has no word or image", labelled(view));
        // immediate=true makes scrolling parents jump rather than animate, and the idle lets the
        // scroll apply before the position is read.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect visible = new Rect();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The touch point is the view's centre in window coordinates. For example, a 100×48 view
        // at (20, 400) is touched at (70, 424).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        // getGlobalVisibleRect returns false when none of the view is visible. The containment
        // check also catches a view whose centre is clipped by a parent or by the window edge.
        org.junit.Assert.assertTrue(name + " lies outside the window", view.getGlobalVisibleRect(visible) && visible.contains((int) x, (int) y));
        long now = SystemClock.uptimeMillis();
        // Down and up share one time and one point, so no movement or long-press delay is
        // registered between them.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent touch = MotionEvent.obtain(now, now, action, x, y, 0);
            // Sending the event through the root, not the view, lets parents intercept it as they
            // would a real finger.
            view.getRootView().dispatchTouchEvent(touch);
            touch.recycle();
        }
        // A click triggered by ACTION_UP may be posted rather than run at once, so this idle runs
        // it before tap returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Draws the window frame after frame while something moves (at most a second), as a device draws its frames: a
     * pager turning to a tapped tab's page or a panel sliding open comes to rest. Taps run it before the finger lands.
     */
    public static void frames(View root) {
        // Each dimension is at least 1, so a root that has not been laid out does not make
        // createBitmap throw on a zero size.
        Canvas frame = new Canvas(Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888));
        // Sixty frames of 16 ms of looper time cap the wait at 960 ms. The loop stops early once a
        // draw leaves nothing invalidated.
        for (int i = 0; i < 60; i++) {
            root.draw(frame);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // draw clears the dirty flag. An animation that invalidates during the idle sets it
            // again and keeps the loop going.
            if (!root.isDirty()) break;
        }
    }

    /** Whether the view, or a shown view inside it, has a word (an empty field its hint) or an image. */
    private static boolean labelled(View view) {
        // A compound drawable counts as an image, so a TextView with only an icon passes.
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            for (Drawable drawable : text.getCompoundDrawables()) {
                if (drawable != null) return true;
            }
            // Text that is only whitespace does not count, but a non-empty hint does, so an empty
            // field can still be tapped.
            return text.getText().toString().trim().length() > 0 || text.getHint() != null && text.getHint().length() > 0;
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // Only VISIBLE children are searched, so a label that is INVISIBLE or GONE does
                // not make its group tappable.
                if (child.getVisibility() == View.VISIBLE && labelled(child)) return true;
            }
        }
        return false;
    }

    /** The colour of the view's background in the view's state (a button's look, enabled or not). */
    public static int background(View view) {
        // getCurrent resolves a state list to the drawable for the view's present state. The cast
        // expects that drawable to be a GradientDrawable with a solid colour.
        return ((GradientDrawable) view.getBackground().getCurrent()).getColor().getDefaultColor();
    }

    /** Types into the activity's field, then lets the app's debounced checks run. */
    public static void type(Activity activity, int id, String text) throws InterruptedException {
        ((EditText) activity.findViewById(id)).setText(text);
        // setText notifies TextWatchers at once, but debounced handlers only run when settle moves
        // the looper clock on.
        settle();
    }

    /** The MaterialDialog on screen, or null. */
    public static MaterialDialog dialog() {
        // getLatestDialog keeps returning a dialog after it is dismissed, hence the isShowing
        // check.
        return ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                ? (MaterialDialog) ShadowDialog.getLatestDialog() : null;
    }

    /** Waits for the app to start an activity, and returns that intent. */
    public static Intent nextStarted(long timeoutMillis) throws InterruptedException {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the array keeps the one taken
        // on the pass that succeeded. An intent queued before the call comes back at once, and on
        // timeout the last poll leaves null.
        runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, timeoutMillis);
        return next[0];
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's explicit component, so only intents that name a
        // component can be started this way.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start, post-create, resume and visible, so the returned activity is
        // laid out and showing.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of the shown TextViews, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Depth-first, with each parent before its children, which gives child-index (layout)
        // order.
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE cuts off its whole subtree, so texts inside a GONE or
        // INVISIBLE container are left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped. Unlike labelled, hints are not collected.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Whether a shown TextView of the activity's window has exactly this text. */
    public static boolean shows(Activity activity, String text) {
        // The whole text must match exactly and with case, so a view showing "Max $93" does not
        // match "$93".
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    /**
     * A one-line summary: the class name, each top-level support fragment's class in brackets,
     * then every shown text. Child fragments are not listed.
     */
    public static String describe(Activity activity) {
        StringBuilder text = new StringBuilder(activity.getClass().getSimpleName());
        if (activity instanceof AppCompatActivity) {
            for (Fragment fragment : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
                text.append(" [").append(fragment.getClass().getSimpleName()).append(']');
            }
        }
        return text.append(": ").append(texts(activity.getWindow().getDecorView())).toString();
    }

    /** Draws the window into a PNG (Robolectric's native graphics). */
    public static File savePng(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The base directory comes from the screenshot.dir property, otherwise "target" relative
        // to the working directory, and the screens folder is created if missing.
        File file = new File(System.getProperty("screenshot.dir", "target"), "screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The screen of that class that the activity starts for a result (others started for one before it are passed over). */
    public static ShadowActivity.IntentForResult startedForResult(Activity activity, Class<?> type) throws InterruptedException {
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        // The assertion message is the class name, and the wait is fixed at 5 s.
        org.junit.Assert.assertTrue(type.getName(), runUntil(() -> {
            // Each pass takes one intent from the activity's for-result queue, and intents for
            // other classes are dropped, so they cannot be fetched later.
            next[0] = Shadows.shadowOf(activity).getNextStartedActivityForResult();
            return next[0] != null && type.getName().equals(next[0].intent.getComponent().getClassName());
        }, 5000));
        return next[0];
    }
}
