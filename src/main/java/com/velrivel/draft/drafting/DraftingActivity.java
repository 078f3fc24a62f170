/*
 * Opens a live draft from an intent that carries a draft id and an optional blind-auction flag,
 * and chooses the hosted fragment once, on first creation. Its object graph is the application
 * graph plus DraftingModule, returned from getSystemService under Injector's service name so code
 * inside this activity injects from that graph. Back presses, new intents and push notifications
 * are passed to the hosted fragment first. The intent factories set single top, so a second launch
 * reaches the running activity instead of stacking another one.
 */
package com.velrivel.draft.drafting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.WindowManager;

import com.velrivel.draft.R;
import com.velrivel.draft.drafting.auction.BlindAuctionFragment;
import com.velrivel.draft.models.Invite;
import com.velrivel.draft.models.PushNotification;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.notifications.PushNotificationHandler;
import com.velrivel.draft.ui.BaseActivity;

import dagger.ObjectGraph;

/**
 * Hosts a live draft: DraftingFragment for snake drafts or BlindAuctionFragment for blind
 * auctions, on a graph extended with DraftingModule.
 */
public class DraftingActivity extends BaseActivity implements PushNotificationHandler {

    private static final String DRAFT_ID_KEY = "DraftingActivity.DraftId";
    /**
     * Plain newIntent intents never set this, so onCreate reads it with a false default and builds
     * a snake DraftingFragment.
     */
    private static final String BLIND_AUCTION_KEY = "DraftingActivity.BlindAuction";
    /**
     * Read and removed by the info screens, which show the invite modal once.
     */
    private static final String LAUNCH_INVITE_KEY = "launch_invite";

    /**
     * Set in obtainGraph and served by getSystemService; null after onDestroy, so lookups after
     * that get null.
     */
    private ObjectGraph activityGraph;
    /**
     * Holds the fragment in the container, new or restored; stays null if the restored fragment is
     * of another type, which is why every delegate below checks for null.
     */
    private BaseDraftingFragment fragment;

    public static Intent newIntent(Context context, String draftId) {
        return newIntent(context, draftId, null);
    }

    public static Intent newIntent(Context context, String draftId, Invite invite) {
        // Single top, so opening another draft while drafting reaches onNewIntent.
        return new Intent(context, DraftingActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(DRAFT_ID_KEY, draftId)
                .putExtra(LAUNCH_INVITE_KEY, invite);
    }

    public static Intent newBlindAuctionIntent(Context context, String draftId, Invite invite) {
        return newIntent(context, draftId, invite).putExtra(BLIND_AUCTION_KEY, true);
    }

    @Override
    protected ObjectGraph obtainGraph() {
        // Built fresh from the application graph on each call, replacing any earlier activity
        // graph.
        activityGraph = Injector.obtain(getApplicationContext()).plus(new DraftingModule());
        return activityGraph;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_fragment);

        // Only on first launch: after recreation the fragment manager restores the fragment
        // itself, and adding another would put a second one in the container.
        if (savedInstanceState == null) {
            String draftId = getIntent().getStringExtra(DRAFT_ID_KEY);
            fragment = getIntent().getBooleanExtra(BLIND_AUCTION_KEY, false)
                    ? BlindAuctionFragment.Companion.newInstance(draftId)
                    : DraftingFragment.newInstance(draftId);
            getSupportFragmentManager().beginTransaction()
                    .add(com.velrivel.velrivel.R.id.fragment_container, fragment)
                    .commit();
        } else {
            // The field is lost with the old instance, so the restored fragment is looked up again
            // to keep back, intent and notification delegation working.
            Fragment restored = getSupportFragmentManager().findFragmentById(com.velrivel.velrivel.R.id.fragment_container);
            if (restored instanceof BaseDraftingFragment) {
                fragment = (BaseDraftingFragment) restored;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls read the new draft id rather than
        // the launch one.
        setIntent(intent);
        if (fragment != null) {
            // The fragment type chosen at launch stays; a new intent only hands the new draft id
            // to the existing fragment.
            fragment.onNewIntent(intent.getStringExtra(DRAFT_ID_KEY));
        }
    }

    @Override
    public void onBackPressed() {
        // An open card or overlay closes first.
        if (fragment == null || !fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean handlesNotification(PushNotification pushNotification) {
        // Without a fragment this screen claims no notification.
        return fragment != null && fragment.handlesNotification(pushNotification);
    }

    @Override
    public Object getSystemService(String name) {
        // Injector asks for the graph under its own service name; every other name falls through
        // to the platform.
        if (Injector.matches(name)) {
            return activityGraph;
        }
        return super.getSystemService(name);
    }

    @Override
    protected void onDestroy() {
        // Drops the graph reference before the base class tears the activity down.
        activityGraph = null;
        super.onDestroy();
    }
}
