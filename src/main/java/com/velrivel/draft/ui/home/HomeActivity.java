/*
 * Hosts the home screen as a single fragment and provides the activity-level injection graph for
 * it. The static helpers build extras bundles or launch intents that start the activity at the
 * root of a fresh task. onCreate builds the graph from the application graph and keeps the screen
 * on. On first creation only, it adds HomeOverviewBottomNavFragment with any push notification
 * carried in the intent. getSystemService hands the graph to callers that match the Injector name
 * until onDestroy drops it.
 */
package com.velrivel.draft.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.WindowManager;

import com.velrivel.draft.R;
import com.velrivel.draft.models.PushNotification;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.ui.BaseActivity;
import com.velrivel.draft.ui.OnBackPressedListener;

import dagger.ObjectGraph;

public class HomeActivity extends BaseActivity {
    /**
     * Private key: only createNotificationExtras writes it and onCreate reads it.
     */
    private static final String PUSH_NOTIFICATION_KEY = "HomeActivity.PushNotification";
    public static final String START_REFERRER_KEY = "HomeActivity.StartReferrerChallenge";
    public static final String REFERRER_ID_KEY = "HomeActivity.ReferrerId";
    public static final String REFERRER_USERNAME_KEY = "HomeActivity.ReferrerUsername";
    public static final String START_DRAFT_KEY = "HomeActivity.StartDraft";
    private ObjectGraph activityGraph;
    private Fragment fragment;

    /**
     * Returns extras only; pass them to newIntent to launch with them.
     */
    public static Bundle createReferrerExtras(String referrerId, String referrerUsername) {
        Bundle extras = new Bundle();
        extras.putBoolean(START_REFERRER_KEY, true);
        extras.putString(REFERRER_ID_KEY, referrerId);
        extras.putString(REFERRER_USERNAME_KEY, referrerUsername);
        return extras;
    }

    /**
     * Despite its name, returns a complete launch Intent built through newIntent, carrying the
     * notification under the private key.
     */
    public static Intent createNotificationExtras(Context context, PushNotification notification) {
        Bundle extras = new Bundle();
        extras.putParcelable(PUSH_NOTIFICATION_KEY, notification);
        return newIntent(context, extras);
    }

    public static Bundle createStartDraftExtras() {
        Bundle extras = new Bundle();
        extras.putBoolean(START_DRAFT_KEY, true);
        return extras;
    }

    public static Intent newIntent(Context context) {
        // Launches with empty extras, still clearing the task.
        return newIntent(context, new Bundle());
    }

    public static Intent newIntent(Context context, Bundle extras) {
        Intent result = new Intent(context, HomeActivity.class);

        // Start as the root of a fresh task, without animation
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_NO_ANIMATION;
        result.addFlags(flags);
        result.addFlags(flags);

        result.putExtras(extras);
        return result;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Built before the fragment is added, so getSystemService can return the graph from the
        // start.
        this.activityGraph = Injector.obtain(getApplicationContext())
                .plus(new HomeActivityModule());
        setContentView(R.layout.activity_fragment);

        getWindow().setBackgroundDrawable(null);
        // Null when the intent carries no notification. The fragment receives it either way.
        PushNotification notification = getIntent().getParcelableExtra(PUSH_NOTIFICATION_KEY);

        // Only add the fragment on a fresh instance
        if (savedInstanceState == null) {
            // commitNow attaches the fragment synchronously, before onCreate returns.
            getSupportFragmentManager().beginTransaction()
                    .add(
                            com.velrivel.velrivel.R.id.fragment_container,
                            HomeOverviewBottomNavFragment.Companion.newInstance(notification))
                    .commitNow();
        }
    }

    @Override
    public void onBackPressed() {
        if (fragment instanceof OnBackPressedListener && ((OnBackPressedListener) fragment).onBackPressed()) {
            // The fragment handled the back event
        } else {
            // Default behavior
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    //      Providing the injection system with this object graph
    @Override
    public Object getSystemService(String name) {
        // A request for the injector's service name gets this activity's graph instead of a
        // platform service. After onDestroy that graph is null.
        if (Injector.matches(name)) {
            return activityGraph;
        }
        return super.getSystemService(name);
    }

    @Override
    protected void onDestroy() {
        // Releases the graph so this activity no longer holds it once destroyed.
        activityGraph = null;
        super.onDestroy();
    }


}
