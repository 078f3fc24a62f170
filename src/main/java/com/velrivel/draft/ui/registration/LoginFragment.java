/*
 * Login screen that switches one ConstraintLayout among three modes: email plus password, phone
 * number, and a five-character verification code. Each mode change animates visibility changes
 * through a ConstraintSet, rewires the shared submit button, and attaches the TextWatcher that
 * enables submit only for valid input. A submit calls the Api. On success it stores the returned
 * User through the session manager and replaces this activity with HomeActivity. A
 * location-required error asks the base class for a location, and when the location arrives
 * onLocationFound clicks submit again. Injected fields and bound views are used from onViewCreated
 * on.
 */
package com.velrivel.draft.ui.registration;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.transition.AutoTransition;
import android.support.transition.Transition;
import android.support.transition.TransitionManager;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;

import com.appsee.Appsee;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.jakewharton.rxbinding.view.RxView;
import com.velrivel.draft.R;
import com.velrivel.draft.api.Api;
import com.velrivel.draft.api.requests.CreateVerificationCodeBody;
import com.velrivel.draft.api.requests.LoginBody;
import com.velrivel.draft.api.requests.SignInBody;
import com.velrivel.draft.api.responses.ApiError;
import com.velrivel.draft.api.responses.ApiResult;
import com.velrivel.draft.api.responses.UserResponse;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.AdsIdProvider;
import com.velrivel.draft.support.AnalyticsManager;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.DelayedTextWatcher;
import com.velrivel.draft.support.DraftBuild;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.ISessionManager;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.support.ViewUtils;
import com.velrivel.draft.ui.OnBackPressedListener;
import com.velrivel.draft.ui.fragments.BaseLocationFragment;
import com.velrivel.draft.ui.home.HomeActivity;

import java.util.Locale;
import java.util.regex.Matcher;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

/**
 * Injected fields are package-visible so the generated adapter can assign them directly.
 */
public class LoginFragment extends BaseLocationFragment {
    @BindView(R.id.login_phone)
    TextInputEditText phone;
    @BindView(R.id.login_phone_container)
    InputLayout phoneLayout;
    @BindView(R.id.login_email)
    TextInputEditText email;
    @BindView(R.id.login_code)
    TextInputEditText code;
    @BindView(R.id.login_password)
    TextInputEditText password;
    @BindView(R.id.login_forgot_password)
    TextView forgotPassword;
    @BindView(R.id.login_code_container)
    InputLayout codeLayout;
    @BindView(R.id.login_resend_code)
    TextView resendCode;
    @BindView(R.id.login_password_container)
    TextInputLayout passwordLayout;
    @BindView(R.id.login_email_container)
    TextInputLayout emailLayout;
    @BindView(R.id.login_constraint_layout)
    ConstraintLayout constraintLayout;
    @BindView(R.id.login_submit_button)
    TextView submit;
    @BindView(R.id.login_progress)
    View progress;
    @BindView(R.id.login_sign_in_with)
    TextView signInWith;

    /**
     * Pixel size from resources, used to widen the touch area of the forgot-password and
     * sign-in-with links.
     */
    @BindDimen(R.dimen.small_padding)
    int smallPadding;
    @BindColor(R.color.primary_link)
    int primaryLink;
    @BindColor(R.color.white)
    int whiteColor;

    @Inject
    Api api;
    @Inject
    RegisterBus bus;
    @Inject
    AdsIdProvider adsIdProvider;
    @Inject
    ISessionManager sessionManager;
    @Inject
    DraftBuild draftBuild;
    @Inject
    InputMethodManager inputMethodManager;
    @Inject
    ConfigurationManager configurationManager;
    @Inject
    AnalyticsManager analyticsManager;

    /**
     * Filled asynchronously by fetchAdsId. It is still null if that request failed or has not
     * finished, and is then passed as null in the login and sign-in bodies.
     */
    private String adsId;
    /**
     * Subscription to submit clicks created in email mode. It is released in onDestroyView.
     */
    private Subscription submitSub;

    /**
     * Submit handlers are created on first use and reused on later mode switches.
     */
    private EmailSubmit emailSubmit;
    private PhoneSubmit phoneSubmit;
    private VerifySubmit verifySubmit;

    /**
     * Single watcher instances let each mode remove and re-add the same watcher, so repeated
     * switches do not stack duplicates.
     */
    private EmailWatcher emailWatcher = new EmailWatcher();
    private PhoneWatcher phoneWatcher = new PhoneWatcher();
    private CodeWatcher codeWatcher = new CodeWatcher();

    /**
     * Holds the bus subscription. onDestroyView sets it to null, and onViewCreated recreates it
     * when the view is built again.
     */
    private CompositeSubscription subscription = new CompositeSubscription();


    public static LoginFragment newInstance() {
        final LoginFragment fragment = new LoginFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listeners are installed first, then showEmail makes email mode the starting layout and
        // sets submit from the current field contents.
        fetchAdsId();
        setSignInWith();
        setPhoneNumber();
        setEmail();
        setCode();
        setPassword();
        showEmail();
        setResendCode();
        setForgotPassword();
        // Null after an earlier onDestroyView, so a recreated view gets a fresh composite before
        // subscribe adds to it.
        if (subscription == null) {
            subscription = new CompositeSubscription();
        }
        subscribe();
        addBackListener();
    }

    private void addBackListener() {
        // Back steps through the modes: code returns to phone, and phone returns to email. In
        // email mode it returns false, so back is handled elsewhere.
        bus.addBackHandler(new OnBackPressedListener() {
            @Override
            public boolean onBackPressed() {
                // isShown is true only when the view and all its ancestors are visible, so it
                // tracks which card the last applied ConstraintSet left showing.
                if (code.isShown()) {
                    showPhone();
                    return true;
                } else if (phone.isShown()) {
                    showEmail();
                    return true;
                }
                return false;
            }
        });
    }

    private void subscribe() {
        // Fills email and password from credentials posted on the register bus, on the schedulers
        // chosen by applyDefault.
        subscription.add(bus.login()
                .compose(DraftSchedulers.applyDefault())
                .subscribe(data -> {
                    email.setText(data.email);
                    password.setText(data.password);
                }));
    }

    private void setResendCode() {
        // Resending returns to phone mode, where submitting the number requests a new code.
        resendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                showPhone();
            }
        });
    }

    private void setCode() {
        // Shows a length hint on the code layout through DelayedTextWatcher, given the main-looper
        // handler and 1000. For example, 1234 shows the error, while 12345 and also 123456 clear
        // it.
        code.addTextChangedListener(new DelayedTextWatcher(
                new Handler(Looper.getMainLooper()), 1000) {
            @Override
            public void textChangedAfterDelay(final Editable text) {
                String error = code.getText().length() < 5
                        ? "Codes are 5 digits long"
                        : null;
                codeLayout.setError(error);
            }
        });
        // Separate watcher that enables submit only at exactly five trimmed characters, while the
        // hint above only checks for fewer than five.
        code.addTextChangedListener(codeWatcher);
    }

    private void fetchAdsId() {
        // Errors are swallowed, leaving adsId null.
        adsIdProvider.create(getContext())
                .compose(DraftSchedulers.applySingle())
                .subscribe(adsId -> LoginFragment.this.adsId = adsId, e -> {});
    }

    private void setPassword() {
        // verifyPassword only turns the password error off, so editing the password clears a login
        // error shown there.
        password.addTextChangedListener(new DelayedTextWatcher(
                new Handler(Looper.getMainLooper()), 300) {
            @Override
            public void textChangedAfterDelay(final Editable text) {
                verifyPassword();
            }
        });
    }

    private void verifyPassword() {
        passwordLayout.setErrorEnabled(false);

    }

    private void setEmail() {
        email.addTextChangedListener(new DelayedTextWatcher(
                new Handler(Looper.getMainLooper()), 300) {
            @Override
            public void textChangedAfterDelay(final Editable text) {
                verifyEmail();
            }
        });
        // unmark the email view as sensitive
        Appsee.unmarkViewAsSensitive(email);
    }

    private void verifyEmail() {
        // Uses the platform email pattern on trimmed text, so an empty field also shows the
        // invalid-email error.
        if (isEmailValid()) {
            emailLayout.setErrorEnabled(false);
        } else {
            emailLayout.setError(getText(R.string.enter_email_invalid_email));
        }
    }

    private void setForgotPassword() {
        // Enlarges the tap target of the small link by smallPadding.
        ViewUtils.expandTouchArea(forgotPassword, smallPadding);
        forgotPassword.setOnClickListener(v -> {
            // Takes the reset URL from server settings, appends the typed email as the email query
            // parameter, and opens it with whichever app handles ACTION_VIEW.
            final Uri uri = Uri.parse(configurationManager.getSettings().getResetPasswordUrl())
                    .buildUpon()
                    .appendQueryParameter("email", email.getText().toString())
                    .build();
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        });
    }

    private void setPhoneNumber() {
        // The formatting watcher inserts separators as the user types, and getPhoneNumber strips
        // them again before validation and submission.
        phone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // Only ever enables submit. PhoneWatcher, added in showPhone, also disables it for
                // invalid input.
                if (isPhoneValid())
                    submit.setEnabled(true);
            }

            @Override
            public void afterTextChanged(final Editable s) {

            }
        });
        // unmark the phone view as sensitive
        Appsee.unmarkViewAsSensitive(phone);
    }

    private void setSignInWith() {
        ViewUtils.expandTouchArea(signInWith, smallPadding);
        signInWith.setText(R.string.login_sign_in_with_phone_number);
        signInWith.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The link label doubles as mode state: it reads the email label only in phone
                // mode, so a click switches to the other mode.
                if (signInWith.getText().toString().equals(getString(R.string.log_in_sign_in_with_email))) {
                    showEmail();
                } else {
                    showPhone();
                }
            }
        });
    }

    private void showPhone() {

        // Focus is requested in onTransitionEnd so it lands after the animated layout change.
        final Transition autoTransition = new AutoTransition();
        autoTransition.setDuration(150);
        autoTransition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(@NonNull final Transition transition) {

            }

            @Override
            public void onTransitionEnd(@NonNull final Transition transition) {
                phone.requestFocus();
            }

            @Override
            public void onTransitionCancel(@NonNull final Transition transition) {

            }

            @Override
            public void onTransitionPause(@NonNull final Transition transition) {

            }

            @Override
            public void onTransitionResume(@NonNull final Transition transition) {

            }
        });
        // Must run before the ConstraintSet is applied, so the visibility and constraint changes
        // below are animated.
        TransitionManager.beginDelayedTransition(constraintLayout, autoTransition);
        signInWith.setText(R.string.log_in_sign_in_with_email);
        submit.setText(R.string.login_send_code);
        // The assignment inside the condition creates PhoneSubmit once and reuses it on later
        // switches.
        submit.setOnClickListener((phoneSubmit == null) ? phoneSubmit = new PhoneSubmit() : phoneSubmit);

        final ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        final ConstraintSet end = new ConstraintSet();
        end.clone(constraintLayout);
        end.setVisibility(signInWith.getId(), View.VISIBLE);
        end.setVisibility(R.id.login_email_cardview, View.GONE);
        end.setVisibility(resendCode.getId(), View.GONE);
        end.setVisibility(R.id.login_code_cardview, View.GONE);
        end.setVisibility(R.id.login_password_cardview, View.GONE);
        end.setVisibility(R.id.login_phone_cardview, View.VISIBLE);
        end.setVisibility(forgotPassword.getId(), View.GONE);
        // Anchors login_spacer1 under the phone card, because the password card it follows in
        // email mode is now gone.
        end.connect(R.id.login_spacer1, ConstraintSet.TOP, R.id.login_phone_cardview, ConstraintSet.BOTTOM);
        end.applyTo(constraintLayout);
        // Set from the current number, so returning to phone mode with a valid number leaves
        // submit usable.
        submit.setEnabled(isPhoneValid());
        // Removing first keeps at most one PhoneWatcher attached, since this runs on every switch
        // to phone mode.
        phone.removeTextChangedListener(phoneWatcher);
        phone.addTextChangedListener(phoneWatcher);

    }

    private void showEmail() {

        final Transition autoTransition = new AutoTransition();
        // Shorter animation with no listener, so focus is not moved when entering email mode.
        autoTransition.setDuration(100);
        TransitionManager.beginDelayedTransition(constraintLayout, autoTransition);

        final ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        final ConstraintSet end = new ConstraintSet();
        end.clone(constraintLayout);
        end.setVisibility(R.id.login_phone_cardview, View.GONE);
        end.setVisibility(R.id.login_email_cardview, View.VISIBLE);
        end.setVisibility(R.id.login_password_cardview, View.VISIBLE);
        end.setVisibility(signInWith.getId(), View.VISIBLE);
        end.setVisibility(forgotPassword.getId(), View.VISIBLE);
        // Anchors the spacer back under the password card, the lowest visible input in email mode.
        end.connect(R.id.login_spacer1, ConstraintSet.TOP, R.id.login_password_cardview, ConstraintSet.BOTTOM);
        end.applyTo(constraintLayout);
        signInWith.setText(R.string.login_sign_in_with_phone_number);
        submit.setText(R.string.login_sign_in);
        // RxView.clicks installs its own click listener on submit, replacing any PhoneSubmit or
        // VerifySubmit listener. Each click runs EmailSubmit with a null view, which it does not
        // read.
        submitSub = RxView.clicks(submit).subscribe(v -> {
            emailSubmit = (emailSubmit == null) ? new EmailSubmit() : emailSubmit;
            emailSubmit.onClick(null);
        }, e -> Timber.e(e.getMessage()));
        // Both fields share one watcher, and removing it first stops repeated switches to email
        // mode from attaching it twice.
        email.removeTextChangedListener(emailWatcher);
        password.removeTextChangedListener(emailWatcher);
        email.addTextChangedListener(emailWatcher);
        password.addTextChangedListener(emailWatcher);
        // The initial state comes from the current contents. For example, a valid email with a
        // six-character password enables submit.
        if (isEmailFormValid()) {
            submit.setEnabled(true);
        } else {
            submit.setEnabled(false);
        }

    }

    @Override
    public void onDestroyView() {
        // Releases the click and bus subscriptions. Both fields are then nulled so a recreated
        // view starts fresh.
        SubscriptionHelper.unsubscribe(submitSub, subscription);
        submitSub = null;
        subscription = null;
        super.onDestroyView();
    }

    private boolean isPhoneValid() {
        // Counts national digits. (555) 123-4567 parses as a US number and strips to 5551234567,
        // which is ten digits, so it passes. Unparseable input yields an empty string and fails.
        final String sanitizedNumber = getPhoneNumber();
        return sanitizedNumber.length() >= 10;
    }

    public String getPhoneNumber() {
        String result = "";
        try {
            final PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();

            // Input without a + prefix is read as a US number. NATIONAL format leaves out the
            // country code, so only national digits remain after stripping.
            final Phonenumber.PhoneNumber phoneNumberProto = phoneNumberUtil.parse(phone.getText().toString(), Locale.US.getCountry());
            result = phoneNumberUtil.format(phoneNumberProto, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
            result = stripNonDigits(result);
        } catch (NumberParseException e) {
            Timber.e(e.getMessage(), e);
        }
        return result;
    }

    private String stripNonDigits(final String number) {
        return number.replaceAll("[^\\d]", "");
    }

    public String getCountryCode() {
        String countryCode;
        try {
            final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            // The country code comes from a second parse of the same text. For example, a +44
            // prefix yields 44, and a number typed without a prefix yields 1 from the US region.
            final Phonenumber.PhoneNumber numberProto = phoneUtil.parse(phone.getText().toString(), Locale.US.getCountry());
            countryCode = String.valueOf(numberProto.getCountryCode());
        } catch (Exception e) {
            Timber.e(e.getMessage(), e);
            countryCode = "1";
        }
        return countryCode;
    }

    public boolean isEmailValid() {
        final Matcher matcher = Patterns.EMAIL_ADDRESS.matcher(email.getText().toString().trim());
        return matcher.matches();
    }

    /**
     * Six or more characters pass: abcdef passes and abcde fails. Spaces count toward the length.
     */
    public boolean isPasswordValid() {
        return password.getText().length() > 5;  // Check to see if it is longer than 5 characters
    }

    public boolean isCodeValid() {
        // The trimmed length must be exactly five. CodeWatcher repeats the same rule to enable
        // submit.
        return code.getText().toString().trim().length() == 5;
    }

    public String getCode() {
        // Sent untrimmed, unlike the text used in the length checks.
        return code.getText().toString();
    }

    private void transitionToVerificationCode() {

        // The keyboard for the code field is shown in onTransitionEnd, after the code card has
        // animated in.
        final Transition autoTransition = new AutoTransition();
        autoTransition.setDuration(150);
        autoTransition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(@NonNull final Transition transition) {

            }

            @Override
            public void onTransitionEnd(@NonNull final Transition transition) {
                ViewUtils.showKeyboard(inputMethodManager, true, code);
            }

            @Override
            public void onTransitionCancel(@NonNull final Transition transition) {

            }

            @Override
            public void onTransitionPause(@NonNull final Transition transition) {

            }

            @Override
            public void onTransitionResume(@NonNull final Transition transition) {

            }
        });
        TransitionManager.beginDelayedTransition(constraintLayout, autoTransition);
        final ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        final ConstraintSet end = new ConstraintSet();
        end.clone(constraintLayout);
        end.setVisibility(R.id.login_phone_cardview, View.GONE);
        end.setVisibility(R.id.login_code_cardview, View.VISIBLE);
        end.setVisibility(forgotPassword.getId(), View.GONE);
        end.setVisibility(signInWith.getId(), View.GONE);
        end.setVisibility(resendCode.getId(), View.VISIBLE);
        end.connect(R.id.login_spacer1, ConstraintSet.TOP, R.id.login_code_cardview, ConstraintSet.BOTTOM);
        end.applyTo(constraintLayout);

        // Enables submit at once if the field already holds five characters, such as a code left
        // from an earlier attempt.
        submit.setEnabled(isCodeValid());
        submit.setText(R.string.login_verify);
        // The assignment inside the condition creates VerifySubmit once. Setting it replaces the
        // phone-mode listener on submit.
        submit.setOnClickListener((verifySubmit == null) ? verifySubmit = new VerifySubmit() : verifySubmit);
    }

    private void fetchLocation() {
        // locationUpdateComponent is inherited from BaseLocationFragment. The result comes back
        // through onLocationFound.
        locationUpdateComponent.updateLocation();
    }

    private void startHomeActivity() {
        // Hides the keyboard, opens home with a slide animation, and finishes this activity so
        // back from home does not return to login.
        ViewUtils.showKeyboard(inputMethodManager, false, email);
        startActivity(HomeActivity.newIntent(getActivity()));
        getActivity().overridePendingTransition(R.anim.activity_slide_in_right, R.anim.activity_slide_out_left);
        getActivity().finish();
    }

    private boolean isEmailFormValid() {
        return (isEmailValid() && isPasswordValid());
    }

    @Override
    @MainThread
    public void showLoading(final boolean loading) {
        // Checks for null before use, unlike the other uses of progress in this class.
        if (progress != null) {
            progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onLocationFound() {
        // Repeats the last submit after a location-required error. The click goes to whichever
        // handler the current mode installed, so the same fields are sent again.
        submit.performClick();
    }

    private class EmailSubmit implements View.OnClickListener {

        @Override
        public void onClick(final View v) {
            // Does nothing while the form is invalid.
            if (isEmailFormValid()) {
                submitEmail();
            }

        }

        private void submitEmail() {
            // Submit stays disabled while the request runs, which blocks duplicate logins.
            progress.setVisibility(View.VISIBLE);
            submit.setEnabled(false);
            // ApiResult.transform maps the response to a result whose isSuccess, body and apiError
            // are read in the handler.
            api.login(new LoginBody(
                    email.getText().toString(),
                    password.getText().toString(),
                    adsId))
                    .compose(DraftSchedulers.applySingle())
                    .map(ApiResult.transform())
                    .subscribe(result -> {
                        progress.setVisibility(View.INVISIBLE);
                        // Any failure re-enables submit so the user can retry. On success it stays
                        // disabled because the screen is being left.
                        if (!result.isSuccess()) {
                            submit.setEnabled(true);
                        }
                        if (result.isSuccess()) {
                            final User user = result.body().getUser();
                            sessionManager.login(user);
                            startHomeActivity();
                            passwordLayout.setErrorEnabled(false);
                        } else {
                            final ApiError apiError = result.apiError();
                            if (apiError != null) {
                                // A location-required error triggers a location update instead of
                                // a message, and onLocationFound then clicks submit again.
                                if (apiError.isLocationRequired()) {
                                    fetchLocation();
                                } else {
                                    passwordLayout.setError(apiError.formattedMessage());
                                }
                            } else {
                                // A failed result with no ApiError is shown as a network error.
                                passwordLayout.setError(getString(R.string.network_error));
                            }
                        }
                    }, throwable -> {
                        // A thrown error only resets progress and submit, and shows no message.
                        progress.setVisibility(View.INVISIBLE);
                        submit.setEnabled(true);
                    });
        }
    }

    private class PhoneSubmit implements View.OnClickListener {

        private Subscription subscription;

        @Override
        public void onClick(final View v) {
            if (isPhoneValid())
                submitPhone();
        }

        private void submitPhone() {
            // Submit is disabled during the request. On success, transitionToVerificationCode sets
            // it again from the code length.
            submit.setEnabled(false);
            progress.setVisibility(View.VISIBLE);
            // Sends the national digits and the country code, each taken from its own parse of the
            // phone field.
            api.createVerificationCodeSingle(new CreateVerificationCodeBody(getPhoneNumber(), getCountryCode()))
                    .compose(DraftSchedulers.applySingle())
                    .map(ApiResult.transform())
                    .subscribe(result -> {
                        progress.setVisibility(View.INVISIBLE);
                        if (result.isSuccess()) {
                            // Success moves to code mode, where VerifySubmit sends the entered
                            // code.
                            transitionToVerificationCode();
                        } else {
                            // The apiError result may be null, as in the email and verify paths.
                            final ApiError apiError = result.apiError();
                            if (apiError != null) {
                                phoneLayout.setError(apiError.formatError());
                            } else {
                                phoneLayout.setError(getString(R.string.network_error));
                            }
                        }
                    }, throwable -> {
                        progress.setVisibility(View.INVISIBLE);
                        // A thrown error is logged and progress is hidden, but no message is
                        // shown.
                        Timber.e(throwable, throwable.getMessage());
                    });

        }
    }

    private class VerifySubmit implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            if (isCodeValid())
                submitCode();
        }

        private void submitCode() {
            progress.setVisibility(View.VISIBLE);
            submit.setEnabled(false);
            // The phone number and country code are re-read from the phone field, which code mode
            // hides but does not clear.
            api.signIn(new SignInBody(
                    getPhoneNumber(),
                    getCountryCode(),
                    getCode(),
                    adsId))
                    .compose(DraftSchedulers.applySingle())
                    .map(ApiResult.transform())
                    .subscribe(result -> {
                        progress.setVisibility(View.GONE);
                        // Re-enables submit on failure only, as in the email path.
                        if (!result.isSuccess()) {
                            submit.setEnabled(true);
                        }
                        if (result.isSuccess()) {
                            final User user = result.body().getUser();
                            sessionManager.login(user);
                            startHomeActivity();

                        } else {
                            final ApiError apiError = result.apiError();
                            if (apiError != null) {
                                if (apiError.isLocationRequired()) {
                                    // Same location path as email login, and onLocationFound then
                                    // resubmits the code.
                                    fetchLocation();
                                } else {
                                    // Errors are shown on the code layout, which is visible in
                                    // code mode.
                                    codeLayout.setError(apiError.formattedMessage());
                                }
                            } else {
                                codeLayout.setError(getString(R.string.network_error));
                            }
                        }
                    }, throwable -> {
                        // A thrown error only hides progress. Submit stays disabled until the code
                        // text changes and CodeWatcher checks it again.
                        progress.setVisibility(View.GONE);
                    });

        }
    }

    /**
     * Unlike the anonymous watcher in setPhoneNumber, this watcher also disables submit, keeping
     * it in step with isPhoneValid in phone mode.
     */
    private class PhoneWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {
            if (isPhoneValid()) {
                submit.setEnabled(true);
            } else {
                submit.setEnabled(false);
            }
        }
    }

    /**
     * Mirrors isCodeValid: exactly five trimmed characters enable submit. For example, 12345
     * enables it, while 1234 or 123456 disable it.
     */
    private class CodeWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {
            if (code.getText().toString().trim().length() == 5) {
                submit.setEnabled(true);
            } else {
                submit.setEnabled(false);
            }
        }
    }

    /**
     * Attached to both email and password, so editing either one re-checks the pair. Submit is
     * enabled only when the email matches the pattern and the password has six or more characters.
     */
    private class EmailWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {
            if (isEmailFormValid()) {
                submit.setEnabled(true);
            } else {
                submit.setEnabled(false);
            }

        }
    }
}
