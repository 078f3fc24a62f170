/*
 * Shows the identity verification form and acts as the passive view of IdVerificationPresenter.
 * onViewCreated builds the presenter from the injected services and gives it the IdVerification
 * from the arguments. From then on the presenter calls back through the IdVerificationView
 * methods: it sets up the toolbar, the terms and the fields, validates, reads the Address, shows
 * progress and dialogs, opens the support mail and finishes the activity with a result. Validation
 * writes errors into the InputLayouts, and each field's watcher clears its error on the next edit.
 * The presenter lives from onViewCreated until onDestroyView releases it.
 */
package com.velrivel.draft.ui.fragments;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.velrivel.draft.R;
import com.velrivel.draft.api.Api;
import com.velrivel.draft.api.requests.Address;
import com.velrivel.draft.api.responses.ApiError;
import com.velrivel.draft.models.Settings;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.DialogHelper;
import com.velrivel.draft.support.ISessionManager;
import com.velrivel.draft.support.analytics.AnalyticsManager;
import com.velrivel.draft.support.analytics.TaggingManager;
import com.velrivel.draft.support.location.AddressProvider;
import com.velrivel.draft.ui.IdVerification;
import com.velrivel.draft.ui.account.utils.FanDuelTermsUrlHelper;
import com.velrivel.draft.ui.registration.InputLayout;
import com.velrivel.draft.ui.util.CustomTabActivityHelper;
import com.velrivel.draft.ui.widgets.BirthDateLayout;

import java.util.Calendar;

import javax.inject.Inject;

import kotlin.Unit;

/**
 * The identity verification form: name, home address, SSN and, when the profile lacks it, the date
 * of birth. A failed check can lead to an ID scan; IdVerificationPresenter runs the flow. The views
 * are bound by IdVerificationFragment_ViewBinding.
 */
public class IdVerificationFragment extends BaseFragment implements IdVerificationView {

    /**
     * This is the argument key for the parcelled IdVerification. newInstance writes it and
     * onViewCreated reads it back.
     */
    private static final String VERIFICATION_KEY = "IdVerificationFragment.Verification";

    /**
     * These services are passed straight to the presenter. addressProvider and connectivityManager
     * are also used here directly to build the support mail.
     */
    @Inject Api api;
    @Inject AnalyticsManager analyticsManager;
    @Inject ISessionManager sessionManager;
    @Inject TaggingManager taggingManager;
    @Inject ConfigurationManager configurationManager;
    @Inject AddressProvider addressProvider;
    @Inject ConnectivityManager connectivityManager;

    /**
     * Each EditText pairs with the InputLayout declared after it, and that layout shows the
     * field's error.
     */
    EditText firstName;
    InputLayout firstNameLayout;
    EditText lastName;
    InputLayout lastNameLayout;
    EditText city;
    InputLayout cityLayout;
    EditText state;
    InputLayout stateLayout;
    EditText zip;
    InputLayout zipLayout;
    EditText addressLineOne;
    InputLayout addressLineOneLayout;
    BirthDateLayout birthDateLayout;
    Toolbar toolbar;
    TextView toolbarTitle;
    View progressBar;
    TextView termsOfService;
    InputLayout ssnLayout;
    EditText ssn;
    /**
     * This is the Next button, and handleNextClicked is its click path. It stays disabled for as
     * long as showProgress is in effect.
     */
    View next;

    /**
     * The presenter is null until onViewCreated. onDestroyView calls it without a check, so that
     * code relies on the view having been created first.
     */
    private IdVerificationPresenter presenter;

    /**
     * The verification is parcelled into the arguments, so it comes back when the fragment is
     * recreated.
     */
    public static IdVerificationFragment newInstance(IdVerification verification) {
        Bundle args = new Bundle();
        args.putParcelable(VERIFICATION_KEY, verification);
        IdVerificationFragment fragment = new IdVerificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_id_verification, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binds the views and injects the fields the presenter is built from.
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is made each time the view is created. The matching onDestroy call is in
        // onDestroyView.
        presenter = new IdVerificationPresenter(this, api, analyticsManager, sessionManager, taggingManager,
                configurationManager, addressProvider, connectivityManager);
        // When the arguments are missing, the presenter receives a null verification.
        IdVerification verification = getArguments() == null ? null : getArguments().getParcelable(VERIFICATION_KEY);
        presenter.onViewCreated(verification);
    }

    @Override
    public void onDestroyView() {
        // This runs before super, so the presenter is told while the views still exist.
        presenter.onDestroy();
        super.onDestroyView();
    }

    void handleNextClicked() {
        presenter.onNextClicked();
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return getActivity();
    }

    @Override
    public void setupToolbar() {
        toolbarTitle.setText(R.string.id_verification_title);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        // The toolbar's back arrow behaves the same as the system back key.
        toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
    }

    @Override
    public void setupTermsOfService() {
        // The settings may be null, in which case the helper receives a null terms URL.
        Settings settings = configurationManager.getSettings();
        FanDuelTermsUrlHelper.INSTANCE.setupTextViewWithJustDRAFTTerms(termsOfService,
                settings == null ? null : settings.getTermsUrl(), url -> {
                    // A click is ignored when there is no URL or when the fragment has already
                    // left its activity.
                    if (url != null && getActivity() != null) {
                        CustomTabActivityHelper.quickOpenCustomTab(getActivity(), Uri.parse(url));
                    }
                    // The callback is a Kotlin function type that returns Unit, so the Java lambda
                    // has to return Unit.INSTANCE.
                    return Unit.INSTANCE;
                });
    }

    /**
     * A field's error is cleared as soon as it is edited.
     */
    @Override
    public void setUpTextInputLayouts() {
        clearErrorOnEdit(firstName, firstNameLayout);
        clearErrorOnEdit(lastName, lastNameLayout);
        clearErrorOnEdit(addressLineOne, addressLineOneLayout);
        clearErrorOnEdit(city, cityLayout);
        clearErrorOnEdit(state, stateLayout);
        clearErrorOnEdit(zip, zipLayout);
        clearErrorOnEdit(ssn, ssnLayout);
    }

    private void clearErrorOnEdit(EditText field, InputLayout layout) {
        // Only afterTextChanged does any work. Any edit clears the error, even one that leaves the
        // text invalid, and the error stays cleared until validateInputs runs again.
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                layout.setError(null);
            }
        });
    }

    @Override
    public void showBirthDateLayout(User user) {
        birthDateLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBirthDateLayout() {
        birthDateLayout.setVisibility(View.GONE);
    }

    /**
     * All fields are required; the ZIP code has 5 digits, the state 2 letters and the SSN its last
     * 4 digits.
     */
    @Override
    public boolean validateInputs() {
        // The code uses &= instead of && so every field is checked and every invalid one shows its
        // error in a single pass. For example, an empty first name together with a four-digit ZIP
        // marks both layouts and returns false.
        boolean valid = require(firstName, firstNameLayout);
        valid &= require(lastName, lastNameLayout);
        valid &= require(addressLineOne, addressLineOneLayout);
        valid &= require(city, cityLayout);
        valid &= match(state, stateLayout, "[A-Za-z]{2}", R.string.id_verification_invalid_state);
        valid &= match(zip, zipLayout, "\\d{5}", R.string.id_verification_invalid_zip);
        valid &= match(ssn, ssnLayout, "\\d{4}", R.string.id_verification_invalid_ssn);
        return valid;
    }

    /**
     * The text is trimmed before the empty check, so a field holding only spaces counts as
     * missing.
     */
    private boolean require(EditText field, InputLayout layout) {
        if (TextUtils.isEmpty(text(field))) {
            layout.setError(getString(R.string.id_verification_required));
            return false;
        }
        return true;
    }

    private boolean match(EditText field, InputLayout layout, String pattern, int errorRes) {
        // A missing value shows the "required" error and is never also tested against the pattern.
        if (!require(field, layout)) {
            return false;
        }
        // String.matches needs the whole text to match. "NY" passes the state pattern, while "NYC"
        // and "N1" fail it. "12345" passes the ZIP pattern, while "12345-6789" fails it.
        if (!text(field).matches(pattern)) {
            layout.setError(getString(errorRes));
            return false;
        }
        return true;
    }

    private static String text(EditText field) {
        // Trimming here means leading or trailing spaces neither break the patterns nor reach the
        // request.
        return field.getText().toString().trim();
    }

    /**
     * The date of birth comes from the profile when it has one, otherwise from the form.
     */
    @Override
    public Address getAddress(User user) {
        // The profile's values are read first, and they are replaced only when the profile has no
        // birth date.
        Integer year = user.getYearOfBirth();
        Integer month = user.getMonthOfBirth();
        Integer day = user.getDayOfBirth();
        if (!user.hasBirthDate()) {
            Calendar date = birthDateLayout.getDate();
            year = date.get(Calendar.YEAR);
            // Calendar months count from 0, so adding 1 gives 1 to 12. For example, March is 2 and
            // is sent as 3.
            month = date.get(Calendar.MONTH) + 1;
            day = date.get(Calendar.DAY_OF_MONTH);
        }
        // The state is upper-cased, so "ny" is sent as "NY"; validateInputs accepts either case.
        return new Address(text(firstName), text(lastName), text(addressLineOne), text(city),
                text(state).toUpperCase(), text(zip), text(ssn), year, month, day);
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        // Next is disabled so the form cannot be submitted again while a request is running.
        // hideProgress enables it again.
        next.setEnabled(false);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
        next.setEnabled(true);
    }

    @Override
    public void showError(String message) {
        // No dialog is shown once the fragment has left its activity.
        if (getActivity() != null) {
            showDialog(DialogHelper.INSTANCE.getGenericDialogWithOk(getActivity(), message));
        }
    }

    /**
     * The server's message, with a way to reach support.
     */
    @Override
    public void showErrorDialog(ApiError apiError, boolean isIdScanRequired) {
        if (getActivity() != null) {
            // The positive button is relabelled to contact support, and its click is handed to the
            // presenter.
            showDialog(DialogHelper.INSTANCE.getGenericDialogWithOk(getActivity(), apiError.formattedMessage())
                    .positiveText(R.string.contact_support)
                    .onPositive((dialog, which) -> presenter.onContactSupportClicked()));
        }
    }

    @Override
    public void showNeedCaptureLicense(MaterialDialog.Builder builder) {
        // The license prompt goes through showDialog like any other dialog, so it replaces the one
        // already on screen.
        showDialog(builder);
    }

    /**
     * Replaces the dialog on screen, if any.
     */
    @Override
    public void showDialog(MaterialDialog.Builder builder) {
        // A finishing activity is skipped as well, because its window is closing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The previous dialog is destroyed before the new one is stored, so the field only ever
        // holds the newest dialog.
        DialogHelper.INSTANCE.destroy(dialog);
        dialog = builder.show();
    }

    @Override
    public void navigateToEmail(User user) {
        // With a null body, the mail holds only the device information. If getActivity() returns
        // null, EmailHelper does nothing.
        EmailHelper.contactSupport(getActivity(), "ID Verification Support", null, user, addressProvider, connectivityManager);
    }

    @Override
    public void setResultAndFinish(int resultCode) {
        // Nothing happens when the fragment is detached. Otherwise the result code goes back to
        // whoever started the activity for a result.
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(resultCode);
            activity.finish();
        }
    }
}
