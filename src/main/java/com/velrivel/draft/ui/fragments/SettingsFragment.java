/*
 * Drives the settings screen. It has notification switches backed by booleans in
 * SharedPreferences, a promo-code dialog, the app version text, and links to support, the store
 * page, licenses and a limits web page. A funds-transfer button is gated by a feature flag, and
 * there is a sign-out action. The injected fields must be set before onViewCreated, which reads
 * build, user, sharedPreferences and configurationManager to decide which views show and how the
 * switches start. Sign-out keeps at most one pending request in signOutSub, and each of its paths
 * ends in logoutUserAndRestartApp, which clears the session and moves to onboarding.
 */
package com.velrivel.draft.ui.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.FacebookSdk;
import com.velrivel.draft.R;
import com.velrivel.draft.api.Api;
import com.velrivel.draft.api.requests.PromoCodeRequest;
import com.velrivel.draft.api.responses.ApiError;
import com.velrivel.draft.api.responses.ApiResult;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.DraftBuild;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.EventBus;
import com.velrivel.draft.support.ISessionManager;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.support.analytics.AnalyticsManager;
import com.velrivel.draft.ui.SettingsActivity;
import com.velrivel.draft.ui.WebViewActivity;
import com.velrivel.draft.ui.account.merge.parent.AccountMergeActivity;
import com.velrivel.draft.ui.onboard.OnboardActivity;
import com.velrivel.draft.ui.util.CustomTabActivityHelper;
import com.velrivel.draft.ui.widgets.BalanceView;

import javax.inject.Inject;

import rx.Subscription;

import timber.log.Timber;

public class SettingsFragment extends BaseFragment {
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.toolbar_title) TextView title;
  @BindView(R.id.settings_container) View container;
  @BindView(R.id.settings_app_version) TextView appVersion;
  @BindView(R.id.settings_notifications_vibrate) SwitchCompat vibrateOnNotification;
  @BindView(R.id.settings_notifications_sound) SwitchCompat soundOnNotification;
  @BindView(R.id.settings_screen_floating) SwitchCompat floating;
  /**
   * Made visible in onViewCreated only when the transfer flag is present and false.
   */
  @BindView(R.id.settings_transfer_funds) TextView transferFundsButton;
  @BindView(R.id.settings_contact_support) View contactSupport;
  @BindView(R.id.settings_rate) View rateApp;
  @BindView(R.id.deposit_money_add_promo_code)
  TextView addPromoCode;

  @BindColor(R.color.primary_primary_light) int primaryLight;
  @BindColor(R.color.primary) int primary;
  @BindDimen(R.dimen.large_padding) int largePadding;
  @BindView(R.id.settings_licenses) View licenses;

  @Inject Api api;
  @Inject User user;
  @Inject DraftBuild build;
  @Inject EventBus eventBus;
  @Inject ISessionManager sessionManager;
  @Inject SharedPreferences sharedPreferences;
  @Inject AnalyticsManager analyticsManager;
  @Inject ConfigurationManager configurationManager;
  /**
   * Same type and binding as build. Sign-out reads this field while the view setup reads build.
   */
  @Inject DraftBuild draftBuild;

  /**
   * Holds the pending sign-out request, so a repeated tap can cancel it before starting another.
   */
  private Subscription signOutSub;

  private static final String ANALYTICS_TAG = "settings";

  /**
   * The string values are the stored keys, so changing one makes previously saved settings
   * unreadable under the new key.
   */
  public static final String KEEP_SCREEN_ON_LIVE_STATS_PREFERENCE = "KeepScreenOnLiveStats";
  public static final String VIBRATE_ON_NOTIFICATION_PREFERENCE = "VibrateOnNotification";
  public static final String SOUND_ON_NOTIFICATION_PREFERENCE = "AudioOnNotification";
  public static final String SCREEN_OVERLAY_PREFERENCE = "ScreenOverlay";
  public static final String PENDING_RESULTS_PREFERENCE = "PendingResults";

  public static final String TAG = SettingsFragment.class.getSimpleName();

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_settings, container, false);
  }

  public static SettingsFragment newInstance() {
    return new SettingsFragment();
  }

  @OnClick(R.id.deposit_money_add_promo_code)
  public void onPromoCodeClicked(View v) {
    // The dialog's input field is built in code and wrapped in a padded FrameLayout below, not
    // inflated from a layout.
    final EditText promoCode = new EditText(getActivity());
    promoCode.setHint("Enter a promo code");
    promoCode.setHintTextColor(primaryLight);
    promoCode.setTextColor(primary);
    promoCode.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // promo codes never contain spaces or line breaks
        String promoCodeInput = s.toString()
            .replaceAll(" ", "")
            .replaceAll("\n", "");
        // Resets only when something was removed. setText re-enters this watcher, but on that
        // second pass the strings already match, so the loop stops. Typing "AB C" yields "ABC"
        // with the cursor moved to the end, at position 3.
        if (!s.toString().equals(promoCodeInput)) {
          promoCode.setText(promoCodeInput);
          promoCode.setSelection(promoCodeInput.length());
        }
      }
    });

    FrameLayout container = new FrameLayout(getActivity());
    container.setPadding(largePadding, largePadding, largePadding, largePadding);
    container.addView(promoCode);

    // autoDismiss(false) keeps the dialog open after OK, so a rejected code can be corrected. Only
    // a successful result or Cancel closes it.
    MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
        .customView(container, false)
        .positiveText(R.string.ok)
        .autoDismiss(false)
        .negativeText(R.string.cancel)
        .onNegative((materialDialog, dialogAction) -> {
          materialDialog.dismiss();
        })
        .onPositive((materialDialog, dialogAction) -> {
          // Sends the trimmed code with null as the second field. ApiResult.transform turns the
          // response into a result that exposes isSuccess and apiError.
          api.addPromoCode(user.getId(), new PromoCodeRequest(promoCode.getText().toString().trim(), null))
              .compose(DraftSchedulers.applySingle())
              .map(ApiResult.transform())
              .subscribe(promoCodeResult -> {
                if (promoCodeResult.isSuccess()) {
                  materialDialog.dismiss();

                  SpannableString content = new SpannableString("Promo Code Applied!");
                  content.setSpan(
                      new ForegroundColorSpan(primary),
                      0,
                      content.length(), 0);
                  Snackbar.make(SettingsFragment.this.container,
                      content,
                      Snackbar.LENGTH_SHORT)
                      .show();
                } else {
                  // A rejected code leaves the dialog open and shows the server's formatted
                  // message as a toast, using the application context.
                  ApiError error = promoCodeResult.apiError();
                  Toast.makeText(
                      FacebookSdk.getApplicationContext(),
                      error.formattedMessage(),
                      Toast.LENGTH_SHORT).show();
                }
              }, error -> {
                // A thrown error is only logged. The dialog stays open and the user sees no
                // message.
                Timber.e(error, error.getMessage());
              });
        })
        .show();

    // the enter key submits the dialog
    promoCode.setOnKeyListener((keyView, keyCode, event) -> {
      // Enter is consumed on both key-down and key-up, so it never inserts a newline. The OK click
      // fires only on key-up, so one press submits once.
      if (keyCode == KeyEvent.KEYCODE_ENTER) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
          dialog.getActionButton(DialogAction.POSITIVE).performClick();
        }

        return true;
      }

      return false;
    });
  }


  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    initToolbar();

    // Debug builds pass the version parts separately. Release builds show one combined string, and
    // a long press on it toasts the number that the debug string passes on its own.
    if (build.debug()) {
      appVersion.setText(getString(R.string.app_version_debug, "8.3.3", String.valueOf(5251), "prodReleaseSdkVersion"));
    } else {
      appVersion.setText(getString(R.string.app_version, "8.3.3.5251"));
      appVersion.setOnLongClickListener(view1 -> {
        Toast.makeText(getActivity(), String.valueOf(5251), Toast.LENGTH_LONG).show();
        return true;
      });
    }
    // Depositors never see the promo-code entry.
    if (user.isDepositor()) {
      addPromoCode.setVisibility(View.GONE);
    }

    if (!build.isMagnetEnabled()) {
      floating.setVisibility(View.GONE);
    }

    // Unset keys default to true, so notifications vibrate and play sound until the user switches
    // them off.
    boolean vibrateOnNotifications = sharedPreferences.getBoolean(VIBRATE_ON_NOTIFICATION_PREFERENCE, true);
    vibrateOnNotification.setChecked(vibrateOnNotifications);

    boolean soundOnNotifications = sharedPreferences.getBoolean(SOUND_ON_NOTIFICATION_PREFERENCE, true);
    soundOnNotification.setChecked(soundOnNotifications);

    // Both conditions must hold. When the flag is stored as false, the check reads !false, which
    // is true, and the button shows. When the flag is true or absent, the button keeps its layout
    // visibility. The cast assumes the flag value is a Boolean.
    if (configurationManager.getFeatureFlags().get("fanduel_transfer_disabled") != null
        && !(Boolean) configurationManager.getFeatureFlags().get("fanduel_transfer_disabled")) {
      transferFundsButton.setVisibility(View.VISIBLE);
    }

    // The listener is set whether or not the button is visible. Finishing the host activity means
    // Back does not return to settings after the transfer prompt opens.
    transferFundsButton.setOnClickListener(v -> {
      startActivity(AccountMergeActivity.Companion.newTransferFundsPrompt(getContext()));
      getActivity().finish();
    });
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onDestroyView() {
    // Clears the listener whose lambda refers to this fragment, so the toolbar view no longer
    // holds it once the view is torn down.
    toolbar.setNavigationOnClickListener(null);
    super.onDestroyView();
  }

  @OnClick(R.id.settings_contact_support)
  void onContactSupportClicked() {
    SettingsActivity.startContactSupport(getActivity());
  }

  @OnClick(R.id.settings_rate)
  void onRateClicked() {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.velrivel.velrivel"));
    try {
      startActivity(intent);
    } catch (ActivityNotFoundException e) {
      // No app handles the store link.
    }
  }

  @OnCheckedChanged(R.id.settings_notifications_vibrate)
  void onVibrateChecked(CompoundButton button, boolean checked) {
    // apply saves in the background, so the toggle never blocks the UI thread. The value is read
    // back as the switch's initial state on the next view creation.
    sharedPreferences.edit().putBoolean(VIBRATE_ON_NOTIFICATION_PREFERENCE, checked).apply();
  }

  @OnCheckedChanged(R.id.settings_notifications_sound)
  void onSoundChecked(CompoundButton button, boolean checked) {
    sharedPreferences.edit().putBoolean(SOUND_ON_NOTIFICATION_PREFERENCE, checked).apply();
  }

  @OnClick(R.id.settings_licenses)
  void onLicensesClicked() {
    Intent intent = WebViewActivity.newIntent(getActivity(), R.raw.licenses, R.string.licenses_title);
    startActivity(intent);
  }

  @OnClick(R.id.settings_set_limits)
  void onSetLimits() {
    // The configured limits URL is parsed, and the user's credentials are appended as query
    // parameters, producing for example ...?authToken=…&authLoginToken=…&authId=…&userId=…. The
    // result is opened in a custom tab.
    Uri.Builder builder = Uri.parse(configurationManager.getSettings().getUserLimitsUrl()).buildUpon();

    builder.appendQueryParameter("authToken", user.getAuthToken());
    builder.appendQueryParameter("authLoginToken", user.getAuthLoginToken());
    builder.appendQueryParameter("authId", user.getAuthId());
    builder.appendQueryParameter("userId", user.getId());

    CustomTabActivityHelper.quickOpenCustomTab(getActivity(), builder.build());
  }

  @OnClick(R.id.profile_sign_out)
  void onSignOutClicked() {
    // Cancels an earlier unfinished sign-out, so only the latest request's callback logs the user
    // out.
    SubscriptionHelper.unsubscribe(signOutSub);

    // Debug and emulator builds skip the server call and log out locally right away.
    if (draftBuild.debug() || draftBuild.isEmulator()) {
      logoutUserAndRestartApp();
    } else {
      signOutSub = api.signOut()
          .compose(DraftSchedulers.applyDefault())
          .subscribe(response -> {
            logoutUserAndRestartApp();
          }, throwable -> {
            logoutUserAndRestartApp();
          });
    }
  }

  /**
   * Clears the session before starting onboarding, then finishes this activity so Back cannot
   * return to a signed-out settings screen. A screen left before the server answered is only
   * signed out.
   */
  private void logoutUserAndRestartApp() {
    sessionManager.logout();
    if (getActivity() == null) {
      return;
    }
    startActivity(
            OnboardActivity.Companion.newIntent(getActivity(), new Bundle()));
    getActivity().finish();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 100 with an OK result turns the screen-overlay preference on. Any other
    // result leaves the stored value unchanged.
    if (requestCode == 100 && Activity.RESULT_OK == resultCode) {
      sharedPreferences.edit().putBoolean(SCREEN_OVERLAY_PREFERENCE, true).apply();
    }
  }

  private void initToolbar() {
    // The title comes from a string resource and is upper-cased with the default locale.
    title.setText(getString(R.string.fragment_settings).toUpperCase());
    toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
    toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());

    BalanceView balanceView = new BalanceView(getActivity());
    // Adds the balance item on each call. onViewCreated calls this once for each newly inflated
    // view, so each fresh toolbar gets a single item whose action view is always shown.
    MenuItem balance = toolbar.getMenu().add(Menu.NONE, R.id.menu_user_balance, Menu.NONE, R.string.menu_user_balance);
    balance.setActionView(balanceView);
    balance.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
  }
}
