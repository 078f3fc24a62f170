/*
 * Opens a private draft from a notification URI. newIntent packs a draft id and a notification id
 * into the intent data, and onCreate reads them back, then uses the draft if it is held locally or
 * fetches it over the network otherwise. Once a draft, or its absence, is known, draftLoaded
 * cancels the notification. onDraftLoaded then either opens the full contest screen or asks
 * through a dialog whether to create a new draft. The fetch subscription is kept so onDestroy can
 * end it.
 */
package com.velrivel.draft.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.velrivel.draft.R;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.support.notifications.PushNotificationManager;
import com.velrivel.draft.ui.join.ContestActivity;
import com.velrivel.draft.ui.privatedraft.CreatePrivateDraftActivity;

import javax.inject.Inject;

import rx.Subscription;

import timber.log.Timber;

public class LoadPrivateDraftActivity extends BaseActivity {
    @Inject
    DraftsDataManager draftDataManager;
    @Inject
    PushNotificationManager notificationManager;

    @Inject
    DraftHelper draftHelper;

    private String draftId;
    private Subscription loadPrivateDatSub;

    private int pushNotificationId;
    private static final String NOTIFICATION_SCHEME = "draft://";
    public static final String SCREEN_URI_PARAMETER = "s";
    public static final String NOTIFICATION_URI_PARAMETER = "n";
    public static final String DRAFT_ID_URI_PARAMETER = "d";

    /**
     * For draftId "abc" and notificationId 7, the data URI carries the query n=7&d=abc, which
     * onCreate parses back.
     */
    public static Intent newIntent(Context context, String draftId, int notificationId) {
        Intent intent = new Intent(context, LoadPrivateDraftActivity.class);
        final Uri.Builder uriBuilder = buildParameters(draftId, notificationId);
        intent.setData(uriBuilder.build());
        return intent;
    }

    private static Uri.Builder buildParameters(String draftId, int notificationId) {
        final Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme(NOTIFICATION_SCHEME);
        uriBuilder.appendQueryParameter(NOTIFICATION_URI_PARAMETER, String.valueOf(notificationId));
        uriBuilder.appendQueryParameter(DRAFT_ID_URI_PARAMETER, draftId);
        return uriBuilder;
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        final Uri data = intent.getData();
        // The data must come from newIntent, because a missing or non-numeric n makes parseInt
        // throw.
        draftId = data.getQueryParameter(DRAFT_ID_URI_PARAMETER);
        pushNotificationId = Integer.parseInt(data.getQueryParameter(NOTIFICATION_URI_PARAMETER));

        // The injected fields must be set by this point. A draft already held locally skips the
        // network call, and loadPrivateDatSub then stays null.
        Draft draft = draftDataManager.findDraft(draftId);
        if(draft == null) {
            loadPrivateDatSub = draftDataManager.getDraft(draftId)
                    .subscribe(result -> {
                        if(result.isSuccess()) {
                            draftLoaded(result.body().getDraft());
                        } else if(result.code() / 100 == 4) {
                            draftLoaded(null);
                        } else {
                            Toast.makeText(getApplicationContext(), R.string.generic_unknown_network_error, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }, e -> {
                        // Transport errors are logged and shown as the same toast, also without
                        // finishing the activity.
                        Timber.e(e, e.getMessage());
                        Toast.makeText(getApplicationContext(), R.string.generic_unknown_network_error, Toast.LENGTH_SHORT)
                                .show();
                    });
        } else {
            draftLoaded(draft);
        }

    }

    private void draftLoaded(Draft draft) {
        // The notification is cancelled only once a usable result or a client error arrives.
        notificationManager.cancel(pushNotificationId);
        onDraftLoaded(draft);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the pending fetch if the activity is destroyed first. The field is null when the
        // draft was found locally.
        SubscriptionHelper.unsubscribe(loadPrivateDatSub);
        loadPrivateDatSub = null;
    }

    protected void onDraftLoaded(Draft draft) {
        // checkFilled returns false only for a non-null joinable draft, so draft.getId() below
        // never sees null.
        if(!checkFilled(draft)) {
            final Intent intent = ContestActivity.newFullDraftIntent(this, draft.getId());
            startActivity(intent);
            finish();
        }
    }

    private boolean checkFilled(Draft draft) {
        if(draft != null && draftHelper.canJoinDraft(draft)) {
            return false;
        }

        new MaterialDialog.Builder(this)
                .title(R.string.draft_filled)
                .positiveText(R.string.yes)
                .negativeText(R.string.no)
                .onNegative((dialog, which) -> {
                    finish();
                })
                .onPositive((dialog, which) -> {
                    finish();
                    startActivity(CreatePrivateDraftActivity.newIntent(this));
                })
                .content(R.string.create_new_draft)
                .show();
        return true;
    }
}
