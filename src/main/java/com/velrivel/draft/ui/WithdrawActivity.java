/*
 * Lets the user withdraw cash, either by PayPal or by eCheck, to an email address typed twice.
 * Pressing the action button shows the progress bar and validates the amount against the user's
 * cash and both emails. A valid form opens a confirm dialog, and confirming asks the location
 * component for an update. The withdrawal is sent only when that component calls back
 * onLocationFound. The response leads to one of four outcomes: a success dialog that closes the
 * screen, a tax-information dialog, a network-error dialog, or a generic error dialog with a
 * contact-support option. A stored pending withdrawal adds a cancel panel at the top of the
 * screen.
 */
package com.velrivel.draft.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.velrivel.draft.R;
import com.velrivel.draft.api.Api;
import com.velrivel.draft.api.requests.WithdrawalBody;
import com.velrivel.draft.api.responses.ApiResult;
import com.velrivel.draft.api.responses.WithdrawalResponse;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.DialogHelper;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.ISessionManager;
import com.velrivel.draft.support.SnackbarHelper;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.support.ViewUtils;
import com.velrivel.draft.support.analytics.AnalyticsManager;
import com.velrivel.draft.support.location.AddressProvider;
import com.velrivel.draft.support.location.LocationUpdateCallback;
import com.velrivel.draft.support.location.LocationUpdateComponent;
import com.velrivel.draft.ui.account.merge.parent.AccountMergeActivity;
import com.velrivel.draft.ui.account.utils.InputLayout;
import com.velrivel.draft.ui.deposit.CancelWithdrawalFragment;
import com.velrivel.draft.ui.deposit.DepositMoneyActivity;
import com.velrivel.draft.ui.util.CashValidator;
import com.velrivel.draft.ui.util.CustomTabActivityHelper;
import com.velrivel.draft.ui.util.MoneyInputFilter;
import com.velrivel.draft.ui.widgets.BalanceView;

import javax.inject.Inject;

import rx.Subscription;

import timber.log.Timber;

public class WithdrawActivity extends BaseActivity implements CancelWithdrawalFragment.CancelWithdrawalListener,
        LocationUpdateCallback {

    /**
     * Matches each run of characters that are neither digits nor dots; getAmount deletes them, so
     * "$1,250.50" becomes "1250.50".
     */
    private static final String MONEY_REGEX = "[^\\d.]+";
    private static final String ANALYTICS_TAG = "withdrawal";
    public static final int CHECK_REQUEST_CODE = 99;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_title) TextView toolbarTitle;
    @BindView(R.id.email) EditText email;
    @BindView(R.id.email_layout) InputLayout emailLayout;
    @BindView(R.id.amount) EditText amount;
    @BindView(R.id.amount_layout) InputLayout amountLayout;
    @BindView(R.id.second_email) EditText secondEmail;
    @BindView(R.id.second_email_layout) InputLayout secondEmailLayout;
    @BindView(R.id.action) TextView action;
    @BindView(R.id.progressBar) View progressBar;
    @BindView(R.id.withdrawal_deposit_container) FrameLayout container;
    @BindView(R.id.info_text) TextView infoText;
    @BindView(R.id.pay_pal_selector) TextView payPalSelector;
    @BindView(R.id.check_selector) TextView checkSelector;
    @BindView(R.id.check_info_link) TextView checkInfoLink;
    @BindView(R.id.transfer_funds_noose) TextView transferFundsLink;
    int paddingRight;

    @Inject Api api;
    @Inject AnalyticsManager analyticsManager;
    @Inject User user;
    @Inject ISessionManager sessionManager;
    @Inject ConfigurationManager configurationManager;
    @Inject LocationUpdateComponent locationUpdateComponent;
    @Inject AddressProvider addressProvider;
    @Inject ConnectivityManager connectivityManager;

    BalanceView balance;
    private MaterialDialog successDialog;
    private MaterialDialog confirmDialog;
    private MaterialDialog errorDialog;
    /**
     * Kept so that onDestroy can unsubscribe from a request that is still in flight.
     */
    private Subscription withdrawalSub;

    /**
     * Set by setWithdrawalSource from the selector listeners; makeRequest and showSuccessDialog
     * read it.
     */
    private WithdrawalSource source;

    public static Intent newIntent(Context context) {
        return new Intent(context, WithdrawActivity.class);
    }

    /**
     * Holds the button label, the info text shown under the selectors, the success-dialog text and
     * a numeric code for each source. makeRequest builds a PayPal body for code 0 and a check body
     * for any other code.
     */
    private enum WithdrawalSource {
        PAY_PAL("PayPal", "You'll receive your withdrawal within 48 hours.",
                "You should receive your withdrawal within 48 hours.\n\nIf possible, we will refund the card used for " +
                        "deposit and will show up on your statement in 1-3 days. Otherwise, the withdrawal will appear as " +
                        "a new PayPal payment from DRAFT. Please contact support@company.example if you no longer have the card " +
                        "used to deposit.", 0),

        eCHECK("eCheck", "You'll receive an email within 3-4 days that will contain an eCheck along with " +
                "instructions on how to deposit the eCheck.",
                "You'll receive an email within 3-4 days that will contain an eCheck along with " +
                        "instructions on how to deposit the eCheck.\n\nIf possible, we will refund the card used for " +
                        "deposit and will show up on your statement in 1-3 days. Please contact support@company.example if you " +
                        "no longer have the card used to deposit.", 1);

        WithdrawalSource(String name, String infoText, String successText, int sourceType) {
            this.infoText = infoText;
            this.successText = successText;
            this.name = name;
            this.sourceType = sourceType;
        }

        String infoText;
        String successText;
        String name;
        int sourceType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity as the location callback before any confirm dialog can request
        // an update; onResume registers it again.
        locationUpdateComponent.setCallback(this);
        setContentView(R.layout.activity_withdraw);
        setUpToolbar();
        amount.setFilters(new InputFilter[]{new MoneyInputFilter()});
        ViewUtils.disAllowCopyPaste(email);
        ViewUtils.disAllowCopyPaste(secondEmail);

        // When a pending withdrawal is stored, the cancel fragment is shown in the container.
        // onDismissWithdrawal and onWithdrawalCancelled hide the container again.
        if(sessionManager.hasPendingWithDrawal()) {
            container.setVisibility(View.VISIBLE);

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.withdrawal_deposit_container,
                            CancelWithdrawalFragment.newInstance(true))
                    .commit();
        }

        // The two selectors act like a pair of radio buttons. Tapping the unselected one selects
        // it, deselects the other, shows or hides the check-info link and updates source. Tapping
        // the selected one does nothing.
        payPalSelector.setOnClickListener(view -> {
            if (!payPalSelector.isSelected()) {
                payPalSelector.setSelected(true);

                checkSelector.setSelected(false);

                checkInfoLink.setVisibility(View.GONE);

                setWithdrawalSource(true);
            }
        });

        checkSelector.setOnClickListener(view -> {
            if (!checkSelector.isSelected()) {
                checkSelector.setSelected(true);

                payPalSelector.setSelected(false);

                checkInfoLink.setVisibility(View.VISIBLE);

                setWithdrawalSource(false);
            }
        });

        checkInfoLink.setOnClickListener(view ->
                CustomTabActivityHelper.quickOpenCustomTab(this,
                        Uri.parse(configurationManager.getSettings().getDigitalCheckInfoUrl())));

        // Runs the PayPal listener so PayPal becomes the starting source, unless the selector is
        // already selected.
        payPalSelector.performClick();
        email.setText(user.getEmail());
        // Shows the transfer link only when this flag exists and is false; if the flag is missing,
        // the link keeps its layout visibility.
        if(configurationManager.getFeatureFlags().get("fanduel_transfer_disabled") != null
                && !(boolean)configurationManager.getFeatureFlags().get("fanduel_transfer_disabled")) {
            transferFundsLink.setVisibility(View.VISIBLE);
        }
        // Opens the transfer-funds prompt and closes this screen, so back navigation does not
        // return here.
        transferFundsLink.setOnClickListener(view -> {
            startActivity(AccountMergeActivity.Companion.newTransferFundsPrompt(this));
            finish();
        });
    }

    private void setWithdrawalSource(boolean soughtPaypal) {
        // For example, true selects PAY_PAL; the button then shows PayPal's name in the
        // withdraw_action_text format and the info line shows its 48-hour text.
        source = soughtPaypal ? WithdrawalSource.PAY_PAL : WithdrawalSource.eCHECK;

        action.setText(getString(R.string.withdraw_action_text, source.name));
        infoText.setText(source.infoText);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Takes the location callback back each time the screen returns to the foreground.
        locationUpdateComponent.setCallback(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Sets the exit animation right after finish, so it applies to every path that closes the
        // screen.
        super.overridePendingTransition(R.anim.activity_fade_in_40, R.anim.activity_slide_out_right);
    }

    @Override
    protected void onDestroy() {
        // An in-flight withdrawal request is cancelled only when the screen goes for good, so a
        // result that arrives while the app is in the background is still saved and confirmed.
        SubscriptionHelper.unsubscribe(withdrawalSub);
        // Unsubscribes the in-flight request and nulls the subscription, so no result handler runs
        // against a destroyed screen.
        withdrawalSub = null;
        toolbar.setNavigationOnClickListener(null);

        // The dialogs are built lazily and reused, so they are destroyed and their fields nulled
        // here.
        DialogHelper.INSTANCE.destroy(successDialog, confirmDialog, errorDialog);
        successDialog = null;
        confirmDialog = null;
        errorDialog = null;

        super.onDestroy();
    }

    private double getAmount() {
        // Deletes every non-digit, non-dot character before parsing. For example, "$12.50" becomes
        // "12.50" and parses to 12.5. Input of just "$" becomes empty and returns NaN.
        String amountText = amount.getText().toString().replaceAll(MONEY_REGEX, "");
        return TextUtils.isEmpty(amountText) ? Double.NaN : Double.valueOf(amountText);
    }

    @OnClick(R.id.action)
    void makeCheckedRequest() {
        // Loading is shown first and turned off again on any failed check, so it stays on only
        // while the confirm dialog or the request is pending.
        showLoading(true);

        final boolean validAmount = CashValidator.isValidAmount(getAmount(), amountLayout, user.getCash());

        // Both email errors are set on every press, or cleared with null, whether or not the
        // amount is valid.
        emailLayout.setError(emailValidityError());
        secondEmailLayout.setError(emailMatchError());

        if(!emailsMatch() || !validEmail() || !validAmount) {
            showLoading(false);
        } else {
            showConfirmationDialog();
        }
    }

    private void showConfirmationDialog() {
        // Built once and reused. Confirming starts a location update, which ends in
        // onLocationFound and then makeRequest. Cancelling only hides the progress bar.
        if (confirmDialog == null) {
            confirmDialog = new MaterialDialog.Builder(this)
                    .title(R.string.withdraw_dialog_title)
                    .content(R.string.withdraw_dialog_content)
                    .negativeText(R.string.cancel)
                    .positiveText(R.string.confirm)
                    .onPositive((dialog, action) -> locationUpdateComponent.updateLocation())
                    .onNegative((dialog, action) -> showLoading(false))
                    .build();
        }

        confirmDialog.show();
    }

    private boolean emailsMatch() {
        // Compares the exact text, so a difference in case or whitespace counts as a mismatch.
        return email.getText().toString().equals(secondEmail.getText().toString());
    }

    private boolean validEmail() {
        // Checks only the first email field; the second field is covered by emailsMatch.
        return Patterns.EMAIL_ADDRESS.matcher(email.getText()).matches();
    }

    private @Nullable String emailValidityError() {
        return validEmail() ? null : getString(R.string.withdraw_error_email_invalid);
    }

    private @Nullable String emailMatchError() {
        return emailsMatch() ? null : getString(R.string.withdraw_error_mismatch_emails);
    }

    /**
     * Sends the withdrawal and keeps the subscription so onDestroy can cancel it.
     */
    private void makeRequest(double amount, String email) {
        // A sourceType of 0 (PAY_PAL) builds a PayPal body; 1 (eCHECK) builds a check body.
        WithdrawalBody body = source.sourceType == 0 ? WithdrawalBody.payPalBody(amount, email)
                : WithdrawalBody.checkBody(amount, email);

        //noinspection ConstantConditions
        withdrawalSub = api.createWithdrawal(user.getId(), body)
                .compose(DraftSchedulers.applySingle())
                .map(ApiResult::transform)
                .subscribe(withdrawalApiResult -> {
                    // Hides the progress bar first, because every outcome below ends the request.
                    showLoading(false);
                    // On success, the amount field is reset to "$" and the returned withdrawal is
                    // stored, which makes onCreate show the cancel panel next time. The amount
                    // from the response is also sent to analytics.
                    if (withdrawalApiResult.isSuccess()) {
                        this.amount.setText("$");
                        sessionManager.savePendingWithdrawl(((WithdrawalResponse) withdrawalApiResult.body()).getWithdrawal());
                        analyticsManager.withdrawal(((WithdrawalResponse) withdrawalApiResult.body()).getWithdrawal().getAmount());
                        showSuccessDialog();
                    } else if (withdrawalApiResult.code() == 422 && withdrawalApiResult.apiError().isTaxInfoRequired()) {
                        // On a 422 response that requires tax info, the settings' tax URL gets
                        // authToken, authLoginToken, authId and userId appended as query
                        // parameters, and the result is opened in a dialog.
                        final Uri.Builder builder = Uri.parse(configurationManager.getSettings().getTaxInfoUrl()).buildUpon();
                        builder.appendQueryParameter("authToken", user.getAuthToken());
                        builder.appendQueryParameter("authLoginToken", user.getAuthLoginToken());
                        builder.appendQueryParameter("authId", user.getAuthId());
                        builder.appendQueryParameter("userId", user.getId());
                        // Destroys the previous error dialog before replacing it, so only one
                        // error dialog is ever held.
                        DialogHelper.INSTANCE.destroy(errorDialog);
                        errorDialog = DialogHelper.INSTANCE.getTaxInformationDialog(this, builder.toString());
                        errorDialog.show();
                    } else if (withdrawalApiResult.isNetworkError()) {
                        DialogHelper.INSTANCE.destroy(errorDialog);
                        errorDialog = DialogHelper.INSTANCE.getGenericDialogWithOk(this,
                                getString(R.string.network_error)).build();
                        errorDialog.show();
                    } else {
                        DialogHelper.INSTANCE.destroy(errorDialog);

                        // For every other API error, the server's formatted message is shown in a
                        // dialog that can also start a support contact.
                        String message = withdrawalApiResult.apiError().formattedMessage();
                        errorDialog = DialogHelper.INSTANCE.getGenericDialogWithOkAndContactSupport(this,
                                message, "Error withdrawing money", addressProvider, user, connectivityManager).build();
                        errorDialog.show();
                    }
                }, throwable -> {
                    // Errors thrown by the call itself are not turned into an ApiResult; they are
                    // logged and reported in a snackbar on the amount field.
                    Timber.e(throwable, "Error withdrawing money");
                    showLoading(false);
                    SnackbarHelper.INSTANCE.showErrorSnackbar(amountLayout,
                            getString(R.string.generic_unknown_network_error), ResourcesCompat.getColor(getResources(),
                                    R.color.white, null));
                });
    }

    private void showSuccessDialog() {
        // Built once, with its text taken from source at that moment. Pressing OK dismisses the
        // dialog and closes the screen.
        if (successDialog == null) {
            successDialog = new MaterialDialog.Builder(this)
                    .title(R.string.withdraw_success_title)
                    .content(source.successText)
                    .positiveText(R.string.okay)
                    .onPositive((dialog, action) -> {
                        dialog.dismiss();
                        finish();
                    }).build();
        }

        successDialog.show();
    }

    private void setUpToolbar() {
        // The withdraw_title string is uppercased before it is shown.
        toolbarTitle.setText(getString(R.string.withdraw_title).toUpperCase());
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // The balance widget sits in the toolbar menu as an always-shown action view; tapping it
        // opens the deposit screen.
        balance = new BalanceView(this);
        balance.setOnClickListener(view -> DepositMoneyActivity.startActivity(this));

        toolbar.getMenu()
                .add(0, R.id.menu_user_balance, 0, R.string.menu_user_balance)
                .setActionView(balance)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public void onDismissWithdrawal() {
        // Both fragment callbacks only hide the container that holds the cancel panel.
        container.setVisibility(View.GONE);
    }

    @Override
    public void onWithdrawalCancelled() {
        container.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public LocationUpdateComponent getLocationUpdateComponent() {
        return locationUpdateComponent;
    }

    @Override
    public void requestLocationPermission() {
        // Asks for both location permissions together, using request code 1031.
        requestPermissions(new String[] {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        }, 1031);
    }

    @Override
    public void onLocationFound() {
        // Reads the amount and email again from the fields when the location arrives, after the
        // user has confirmed.
        makeRequest(getAmount(), email.getText().toString());
    }

    @Override
    public void showLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }
}
