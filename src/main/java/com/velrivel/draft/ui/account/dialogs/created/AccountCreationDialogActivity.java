/*
 * Hosts a single dialog that confirms a finished deposit or a new account. newIntent packs the
 * amount, the registration flag and the promotion into extras. onCreate reads them back, builds
 * the message text, logs the account-created view once, and shows the dialog; dismissing the
 * dialog finishes the activity. onDestroy tears the dialog down so it does not outlive its window.
 */
package com.velrivel.draft.ui.account.dialogs.created;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.velrivel.draft.R;
import com.velrivel.draft.models.Promotion;
import com.velrivel.draft.support.CashFormatter;
import com.velrivel.draft.support.DialogHelper;
import com.velrivel.draft.support.analytics.AnalyticsEventName;
import com.velrivel.draft.support.analytics.TaggingManager;
import com.velrivel.draft.ui.BaseActivity;

import javax.inject.Inject;

/**
 * Shown after a deposit: confirms the new account when the deposit ended the sign-up, or the
 * deposit otherwise, with the deposit amount and the promotion's deposit text when there are any.
 * The activity is only the dialog's host and closes with it.
 */
public class AccountCreationDialogActivity extends BaseActivity {

    /**
     * Extra keys carry the class name as a prefix so they do not clash with other extras on the
     * same intent.
     */
    private static final String AMOUNT_KEY = "AccountCreationDialogActivity.Amount";
    private static final String FROM_REGISTRATION_KEY = "AccountCreationDialogActivity.FromRegistration";
    private static final String PROMOTION_KEY = "AccountCreationDialogActivity.Promotion";

    @Inject TaggingManager taggingManager;

    private MaterialDialog dialog;

    /**
     * isDepositor is part of the callers' signature; the dialog's text does not depend on it.
     */
    public static Intent newIntent(Context context, Double depositAmount, boolean isFromRegistration,
                                   boolean isDepositor, Promotion promotion) {
        // depositAmount is boxed and may be null. It is stored as a Serializable extra, which is
        // why onCreate reads it back with getSerializableExtra and a cast.
        return new Intent(context, AccountCreationDialogActivity.class)
                .putExtra(AMOUNT_KEY, depositAmount)
                .putExtra(FROM_REGISTRATION_KEY, isFromRegistration)
                .putExtra(PROMOTION_KEY, promotion);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        boolean fromRegistration = intent.getBooleanExtra(FROM_REGISTRATION_KEY, false);
        Double amount = (Double) intent.getSerializableExtra(AMOUNT_KEY);
        Promotion promotion = intent.getParcelableExtra(PROMOTION_KEY);

        // Example: amount 25.0 plus a promotion with deposit text gives the formatted amount line,
        // a blank line, then the promotion text. With no amount only the promotion text shows, and
        // with neither the dialog has an empty body.
        StringBuilder content = new StringBuilder();
        if (amount != null) {
            content.append(getString(R.string.deposit_money_success_amount, CashFormatter.currency(amount)));
        }
        if (promotion != null && promotion.getDepositText() != null) {
            if (content.length() > 0) {
                content.append("\n\n");
            }
            content.append(promotion.getDepositText());
        }

        // Only on the first creation, so an activity recreated after rotation does not count the
        // view twice.
        if (fromRegistration && savedInstanceState == null) {
            taggingManager.publishAnalyticsEvent(AnalyticsEventName.VIEW_ACCOUNT_CREATED);
        }

        // The dismiss listener finishes the activity on any dismissal, whether by the OK button or
        // by cancelling.
        dialog = new MaterialDialog.Builder(this)
                .title(fromRegistration ? R.string.account_created_title : R.string.deposit_success_exclamation)
                .content(content)
                .positiveText(R.string.ok)
                .dismissListener(d -> finish())
                .show();
    }

    @Override
    protected void onDestroy() {
        // destroy clears the dismiss listener first, so a rotation does not finish the activity.
        DialogHelper.INSTANCE.destroy(dialog);
        dialog = null;
        super.onDestroy();
    }
}
