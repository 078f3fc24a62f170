/*
 * Screen with one field and a submit button for the user's e-mail address. submitEmail validates
 * the trimmed text and sends it through DraftsDataManager.updateUser for the injected user's id.
 * On failure the button comes back and a snackbar shows the error. The running request is kept in
 * updateSub, so a new submit or onDestroy can unsubscribe it.
 */
package com.velrivel.draft.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.TextView;

import com.velrivel.draft.R;
import com.velrivel.draft.api.requests.UserBody;
import com.velrivel.draft.api.responses.ApiError;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.ISessionManager;
import com.velrivel.draft.support.SnackbarHelper;
import com.velrivel.draft.support.SubscriptionHelper;

import javax.inject.Inject;

import rx.Subscription;

/**
 * Asks for the e-mail address a deposit needs and saves it on the user's account. Finishes with
 * RESULT_OK once the server has stored it and the session holds the updated user.
 */
public class EnterEmailActivity extends BaseActivity {

    @Inject DraftsDataManager draftsDataManager;
    @Inject ISessionManager sessionManager;
    /**
     * Only this user's id is read. The session receives the server's reply, not this object.
     */
    @Inject User user;

    private EditText email;
    private TextView submit;
    private Subscription updateSub;

    public static Intent newIntent(Context context) {
        return new Intent(context, EnterEmailActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_email);

        Toolbar toolbar = findViewById(com.velrivel.velrivel.R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        TextView title = findViewById(com.velrivel.velrivel.R.id.toolbar_title);
        title.setText(R.string.enter_email_title);

        email = findViewById(R.id.enter_email_edit_text);
        submit = findViewById(R.id.enter_email_submit);
        submit.setOnClickListener(v -> submitEmail());
    }

    private void submitEmail() {
        // Trimmed first, so an address typed with surrounding spaces still matches and is sent
        // without them.
        String address = email.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
            // An invalid address only marks the field: no request is made and the button stays
            // enabled.
            email.setError(getString(R.string.enter_email_invalid_email));
            return;
        }

        // Disabled while the request runs, so a second tap cannot send it twice.
        submit.setEnabled(false);
        // Cancels any earlier request before the new one is kept, so at most one update is
        // tracked.
        SubscriptionHelper.unsubscribe(updateSub);
        updateSub = draftsDataManager.updateUser(user.getId(), new UserBody.Builder().email(address).build())
                .subscribe(response -> {
                    sessionManager.login(response.getUser());
                    setResult(Activity.RESULT_OK);
                    finish();
                }, e -> {
                    submit.setEnabled(true);
                    // ApiError carries the server's own message; any other failure gets the
                    // generic network text.
                    String message = e instanceof ApiError ? ((ApiError) e).formattedMessage()
                            : getString(R.string.generic_unknown_network_error);
                    SnackbarHelper.INSTANCE.showErrorSnackbar(email, message,
                            ResourcesCompat.getColor(getResources(), R.color.white, null));
                });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing here keeps a late reply from calling finish or showing a snackbar on a
        // destroyed screen.
        SubscriptionHelper.unsubscribe(updateSub);
        updateSub = null;
        super.onDestroy();
    }
}
