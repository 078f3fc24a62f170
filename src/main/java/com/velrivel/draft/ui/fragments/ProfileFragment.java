/*
 * Profile screen for the signed-in user: it shows name, balance, bonus cash, tickets, stats and
 * follower counts, and opens deposit, withdraw, settings, rules, history and follower screens.
 * onViewCreated binds and wires the views, draws the cached injected User, subscribes to cash
 * updates and then calls onProfileOpen, which fetches the profile and subscribes to follower and
 * ticket streams. Each response is copied into the single injected User and redrawn by
 * updateUserAndStats. The Rx subscriptions live in fields and are released in onDestroy. An avatar
 * change runs from the dialog to the gallery or the camera, behind a camera permission request,
 * and through onActivityResult to uploadPhoto.
 */
package com.velrivel.draft.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.velrivel.draft.R;
import com.velrivel.draft.api.Api;
import com.velrivel.draft.api.responses.ApiError;
import com.velrivel.draft.api.responses.ApiResult;
import com.velrivel.draft.api.responses.ProfileResponse;
import com.velrivel.draft.api.responses.UserResponse;
import com.velrivel.draft.models.Statistics;
import com.velrivel.draft.models.User;
import com.velrivel.draft.models.UserState;
import com.velrivel.draft.support.AnalyticsManager;
import com.velrivel.draft.support.BitmapTransformer;
import com.velrivel.draft.support.CashFormatter;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.DialogHelper;
import com.velrivel.draft.support.DraftBuild;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.ISessionManager;
import com.velrivel.draft.support.ImageLoader;
import com.velrivel.draft.support.PermissionUtil;
import com.velrivel.draft.support.PushNotificationManager;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.ui.SettingsActivity;
import com.velrivel.draft.ui.TicketsActivity;
import com.velrivel.draft.ui.WithdrawActivity;
import com.velrivel.draft.ui.deposit.DepositMoneyActivity;
import com.velrivel.draft.ui.following.FollowersActivity;
import com.velrivel.draft.ui.following.FollowersManager;
import com.velrivel.draft.ui.following.FollowersTabLayout;
import com.velrivel.draft.ui.following.InviteData;
import com.velrivel.draft.ui.lobby.RoundSvgImageView;
import com.velrivel.draft.ui.location.TroubleshootLocationActivity;
import com.velrivel.draft.ui.news.NewsFeedActivity;
import com.velrivel.draft.ui.registration.RegisterLoginActivity;
import com.velrivel.draft.ui.util.CustomTabActivityHelper;
import com.velrivel.draft.ui.widgets.AvatarWidget;

import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.inject.Inject;

import okhttp3.RequestBody;

import rx.Subscription;

import timber.log.Timber;

public class ProfileFragment extends BaseFragment {
    public static final String TAG = "ProfileFragment";
    /**
     * Matched with RESULT_OK in onActivityResult to read the photo bitmap from the returned "data"
     * extra.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 23;
    /**
     * Matched in onActivityResult to take the picked image's content Uri.
     */
    public static final int REQUEST_IMAGE_PICKER = 82;
    public static final String SHARE_MIME_TYPE = "text/plain";

    private static final String ANALYTICS_TAG = "profile";
    /**
     * Label given to the ClipData that onCopyClicked puts on the clipboard.
     */
    private static final String CLIP_LABEL = "DRAFT share link";

    public static ProfileFragment newInstance() {
        final ProfileFragment home = new ProfileFragment();
        return home;
    }

    /**
     * Set by ProfileFragment$$InjectAdapter, which needs these fields not to be private.
     */
    @Inject Api api;
    /**
     * One shared instance that profile, ticket and avatar responses update in place through
     * copy(), so the views always redraw from it.
     */
    @Inject User user;
    @Inject ImageLoader imageLoader;
    @Inject ISessionManager sessionManager;
    @Inject ContentResolver contentResolver;
    @Inject ConfigurationManager configurationManager;
    @Inject AnalyticsManager analyticsManager;
    @Inject BitmapTransformer bitmapTransformer;
    @Inject PermissionUtil permissionUtil;
    @Inject DraftBuild draftBuild;
    @Inject FollowersManager followersManager;
    @Inject DraftsDataManager draftsDataManager;
    @Inject PushNotificationManager pushNotificationManager;

    @BindView(R.id.profile_avatar) AvatarWidget avatar;
    @BindView(R.id.profile_name) TextView name;
    @BindView(R.id.profile_challenge) View challenge;
    @BindView(R.id.profile_username) TextView username;
    @BindView(R.id.profile_balance) TextView balance;
    @BindView(R.id.profile_deposit_money) View depositMoney;
    @BindView(R.id.profile_withdraw_money) View withdrawMoney;
    @BindView(R.id.profile_copy_link) TextView copyLink;
    @BindView(R.id.profile_settings) ImageView settings;
    @BindView(R.id.profile_news) ImageView newsFeed;
    @BindView(R.id.profile_followers) TextView followers;
    @BindView(R.id.profile_following) TextView following;
    @BindView(R.id.profile_user_container) View userContainer;
    @BindView(R.id.profile_avatar_edit) View avatarEdit;
    @BindView(R.id.profile_number_of_tickets_container) View ticketsContainer;
    @BindView(R.id.profile_suggested) View suggested;
    @BindView(R.id.profile_suggested_icon) RoundSvgImageView suggestedIcon;
    @BindView(R.id.profile_app_bar_container) AppBarLayout appBarLayout;
    @BindView(com.velrivel.velrivel.R.id.toolbar) Toolbar toolbar;

    @BindView(R.id.profile_number_of_tickets) TextView tickets;
    @BindView(R.id.profile_winnings) TextView winnings;
    @BindView(R.id.profile_bonus_cash) TextView bonusCash;
    @BindView(R.id.profile_number_of_drafts) TextView numberOfDrafts;
    @BindView(R.id.profile_location) TextView location;
    @BindView(R.id.profile_location_link) TextView locationLink;

    @BindView(R.id.profile_earnings_container) View earningsContainer;
    @BindView(R.id.profile_bonus_container) View bonusContainer;

    @BindView(R.id.profile_view_rules) View viewRules;
    @BindView(R.id.profile_sign_out) TextView signOut;

    @BindView(R.id.profile_share_prompt) TextView sharePrompt;

    @BindDimen(R.dimen.action_bar_height) int actionBarHeight;
    /**
     * Holds R.dimen.dp_4 and is used as the elevation of suggestedIcon.
     */
    @BindDimen(R.dimen.dp_4) int twodp;

    @BindColor(R.color.primary) int primaryColor;

    /**
     * Built in onViewCreated from the username; shown in copyLink and put on the clipboard by
     * onCopyClicked.
     */
    private String shareUrl;

    /**
     * Each subscription is stopped before it is replaced, so a repeated request does not deliver
     * twice; all are stopped and cleared in onDestroy.
     */
    private Subscription profileSub;
    private Subscription avatarSub;
    private Subscription cashSub;
    private Subscription followersSub;
    private Subscription ticketSub;

    /**
     * Built on the first avatar tap and reused after that; destroyed and cleared in onDestroyView.
     */
    @Nullable
    private MaterialDialog changeAvatarDialog;

    /**
     * Views inside the avatar dialog, kept only so onDestroyView can clear their listeners.
     */
    @Nullable
    private View takePhoto, choosePhoto;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @OnClick(R.id.profile_bonus_container)
    public void onBonusCashClicked(){
        new MaterialDialog.Builder(getActivity())
                .content(R.string.profile_bonus_dialog_content)
                .positiveText(R.string.ok)
                .show();
    }

    @OnClick(R.id.profile_transaction_history)
    public void onTransactionHistory(){
        // Adds the session token and id as query parameters to the configured history URL, for
        // example base?authToken=T&authId=I; appendQueryParameter encodes both values.
        Uri.Builder builder = Uri.parse(configurationManager.getSettings().getTransactionLogUrl()).buildUpon();
        builder.appendQueryParameter("authToken", user.getAuthenticationToken());
        builder.appendQueryParameter("authId", user.getAuthId());

        CustomTabActivityHelper.quickOpenCustomTab(getActivity(), builder.build());
    }

    @OnClick(R.id.profile_view_rules)
    void onRulesClicked() {
        analyticsManager.trackEvent(ANALYTICS_TAG, "rules");
        CustomTabActivityHelper.quickOpenCustomTab(getActivity(), Uri.parse(configurationManager.getSettings().getRulesUrl()));
    }

    @SuppressWarnings("unused")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The share link is the format string with the username filled in, so it is fixed for this
        // view's lifetime.
        shareUrl = getString(R.string.profile_share_url, user.getUsername());

        // Sign-out shows only in debug builds; it logs out, closes the activity and opens the
        // login screen.
        signOut.setVisibility(draftBuild.debug() ? View.VISIBLE : View.GONE);
        signOut.setOnClickListener(v -> {
            sessionManager.logout();
            getActivity().finish();
            startActivity(RegisterLoginActivity.newIntent(getActivity()));
        });

        // No-op click listener on the root view.
        view.setOnClickListener(v -> {});

        inflateToolbar();

        // Draws the cached user at once; a null Statistics leaves winnings and contest count
        // untouched until getProfile returns.
        updateUserAndStats(null);
        avatar.setOnClickListener(v -> onAvatarClicked());
        copyLink.setText(shareUrl);
        copyLink.setOnClickListener(v -> onCopyClicked());
        depositMoney.setOnClickListener(v -> onDepositMoneyClicked());
        withdrawMoney.setOnClickListener(v -> onWithdrawMoneyClicked());

        ((ViewGroup) followers.getParent()).setOnClickListener(v -> onFollowersClicked());
        ((ViewGroup) following.getParent()).setOnClickListener(v -> onFollowingClicked());
        suggested.setOnClickListener(v -> onSuggestedClicked());
        // The icon is set up with the primary color and then drawn as selected in that color.
        suggestedIcon.init(primaryColor);
        suggestedIcon.select(true, primaryColor, 0);
        ViewCompat.setElevation(suggestedIcon, twodp);

        settings.setOnClickListener(v -> onSettingsCLicked());

        // The news button is hidden, so its listener cannot fire unless the view is made visible
        // elsewhere.
        newsFeed.setVisibility(View.GONE);
        newsFeed.setOnClickListener(v -> onNewsClicked());

        username.setText(user.getUsername());
        name.setText(user.getFullName());
        // TextUtils.isEmpty treats null and "" the same, so the edit badge appears whenever there
        // is no avatar URL.
        if (TextUtils.isEmpty(user.getAvatarUrl())) {
            avatarEdit.setVisibility(View.VISIBLE);
        } else {
            avatarEdit.setVisibility(View.GONE);
        }

        // Runs before onProfileOpen so balance updates arrive from the cash stream as well as from
        // the profile reply.
        subscribeToCash();

        // The location text and troubleshooting link appear only when the build reports an
        // emulator.
        if(draftBuild.isEmulator()){
            location.setVisibility(View.VISIBLE);
            locationLink.setVisibility(View.VISIBLE);
            locationLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(TroubleshootLocationActivity.newIntent(getActivity()));
                }
            });
        }

        // Called last so every view is bound and wired before any network reply can touch it.
        onProfileOpen();
    }

    private void loadFollowers(){
        // Stops both streams before resubscribing, so calling onProfileOpen again does not leave
        // older subscriptions running.
        SubscriptionHelper.unsubscribe(followersSub, ticketSub);

        followersSub = followersManager.relationshipCount()
                .compose(DraftSchedulers.applyDefault())
                .subscribe(relationshipCount -> {
                    // With no cached count, the manager is asked to load relationships and the
                    // text keeps its current value until an emission with a count arrives.
                    if (!relationshipCount.hasCount()) {
                        followersManager.getRelationships(false);
                    } else {
                        followers.setText(String.valueOf(relationshipCount.getFollowers()));
                        following.setText(String.valueOf(relationshipCount.getFollowing()));
                    }
                }, Timber::e);

        ticketSub = sessionManager.tickets()
                .compose(DraftSchedulers.applyDefault())
                .subscribe(user -> {
                    // The lambda parameter shadows the field, so this.user names the shared User
                    // that receives the emitted data before the redraw.
                    this.user.copy(user);
                    updateUserAndStats(null);
                }, Timber::e);

    }

    private void onSuggestedClicked(){
        InviteData inviteData = new InviteData(null, null, FollowersTabLayout.Relationship.SUGGESTED);
        startActivity(FollowersActivity.newIntent(getActivity(), inviteData));
    }

    private void onFollowingClicked(){
        InviteData inviteData = new InviteData(null, null, FollowersTabLayout.Relationship.FOLLOWING);
        startActivity(FollowersActivity.newIntent(getActivity(), inviteData));
    }

    private void onFollowersClicked(){
        InviteData inviteData = new InviteData(null, null, FollowersTabLayout.Relationship.FOLLOWERS);
        startActivity(FollowersActivity.newIntent(getActivity(), inviteData));
    }

    private void onNewsClicked(){
        startActivity(new Intent(getActivity(), NewsFeedActivity.class));
    }

    private void subscribeToCash(){
        cashSub = sessionManager.userCash()
                .compose(DraftSchedulers.applyDefault())
                .subscribe(user -> {
                    // The balance text size is set to 16 dip on every emission, replacing whatever
                    // size the layout gave it.
                    balance.setText(CashFormatter.currency(user.getCash()));
                    balance.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    bonusCash.setText(CashFormatter.currency(user.getBonusCash()));

                    // A bonus of exactly 0 hides the bonus row; any other value, negative
                    // included, shows it.
                    if(user.getBonusCash() != 0){
                        bonusContainer.setVisibility(View.VISIBLE);
                    } else {
                        bonusContainer.setVisibility(View.GONE);
                    }

                    // Reads the shared injected User, not the emitted one: the
                    // pending-verification notice is hidden after a PENDING to VERIFIED change or
                    // whenever the state is FAILED.
                    if((sessionManager.getLastUserState() == UserState.PENDING
                            && this.user.getState() == UserState.VERIFIED)
                            || this.user.getState() == UserState.FAILED){

                        pushNotificationManager.hidePendingVerification(true, sessionManager);
                    }

                }, e -> {
                    Timber.e(e, e.getMessage());
                });
    }

    private void onSettingsCLicked(){
        SettingsActivity.start(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops all five streams here rather than in onDestroyView, so they can still deliver
        // while the fragment exists without its view.
        SubscriptionHelper.unsubscribe(profileSub, avatarSub, cashSub, followersSub, ticketSub);

        avatarSub = null;
        profileSub = null;
        cashSub = null;
        followersSub = null;
        ticketSub = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera app returns a small bitmap in the "data" extra; a null bitmap is ignored and
        // nothing is uploaded.
        if (requestCode == REQUEST_IMAGE_CAPTURE && Activity.RESULT_OK == resultCode) {
            final Bundle extras = data.getExtras();
            final Bitmap photo = (Bitmap) extras.get("data");
            if (photo != null) {
                uploadPhoto(photo);
            }
        } else if (requestCode == REQUEST_IMAGE_PICKER && Activity.RESULT_OK == resultCode) {
            // The gallery picker returns a content Uri, which the Uri overload reads and converts.
            uploadPhoto(data.getData());
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        // Clears listeners so the destroyed views no longer point back at the fragment through its
        // lambdas.
        toolbar.setOnMenuItemClickListener(null);
        toolbar.setNavigationOnClickListener(null);
        copyLink.setOnClickListener(null);
        depositMoney.setOnClickListener(null);
        withdrawMoney.setOnClickListener(null);
        challenge.setOnClickListener(null);
        avatar.setOnClickListener(null);

        // The dialog was built with the activity and holds views that onAvatarClicked wired, so it
        // is destroyed and rebuilt on the next tap.
        DialogHelper.destroy(changeAvatarDialog);
        changeAvatarDialog = null;

        if (choosePhoto != null) {
            choosePhoto.setOnClickListener(null);
            choosePhoto = null;
        }

        if (takePhoto != null) {
            takePhoto.setOnClickListener(null);
            takePhoto = null;
        }

        super.onDestroyView();
    }

    /**
     * gets users profile from the api.
     */
    protected void getProfile() {
        // Stops any earlier profile request first, so only the newest reply updates the screen.
        SubscriptionHelper.unsubscribe(profileSub);
        // ApiResult::transform splits each reply into success, network error or API error, and
        // each branch below handles one.
        profileSub = api.getProfile(user.getId())
                .compose(DraftSchedulers.applyDefault())
                .map(ApiResult::transform)
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        final ProfileResponse response = result.body();
                        user.copy(response.getUser());
                        // The refreshed user is saved to the session after being copied into the
                        // shared instance, so both hold the same data.
                        sessionManager.login(user);
                        updateUserAndStats(response.getStatistics());

                        // the tickets page only becomes reachable once the profile has loaded
                        ticketsContainer.setOnClickListener(v -> startActivity(TicketsActivity.newInstance(getActivity())));

                    } else if (result.isNetworkError()) {
                        Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
                    } else {
                        final ApiError error = result.apiError();
                        // Shows the server's formatted message for failures that are not network
                        // errors.
                        Toast.makeText(getActivity(), error.formattedMessage(), Toast.LENGTH_SHORT).show();
                    }
                }, e -> Timber.e(e, "Error getting profile for user"));
    }

    private void uploadPhoto(Uri uri) {
        // A null body means the file could not be opened; the failure is logged to analytics and
        // the user sees a toast.
        final RequestBody body = transformUriToByteArray(uri);
        if (null != body) {
            analyticsManager.trackEvent(ANALYTICS_TAG, "convert_file", "success", "true", "error", "false");
            uploadPhoto(body);
        } else {
            analyticsManager.trackEvent(ANALYTICS_TAG, "convert_file", "success", "false", "error", "file_not_found");
            Toast.makeText(getActivity(), R.string.profile_file_not_found_message, Toast.LENGTH_SHORT).show();
        }
    }

    private void uploadPhoto(Bitmap bitmap) {
        // Camera bitmaps go through the same transformer as picked files before upload.
        uploadPhoto(bitmapTransformer.transform(bitmap));
    }

    private void uploadPhoto(final RequestBody body) {
        // A new upload stops the previous one, so only the latest avatar reply is applied.
        SubscriptionHelper.unsubscribe(avatarSub);
        avatarSub = api.updateAvatar(user.getId(), body)
                .compose(DraftSchedulers.applyDefault())
                .map(ApiResult::transform)
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        final UserResponse response = result.body();
                        user.copy(response.getUser());
                        // Null statistics keep the winnings and contest count already on screen.
                        updateUserAndStats(null);
                    } else if (result.isNetworkError()) {
                        Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
                    } else {
                        final ApiError error = result.apiError();
                        Toast.makeText(getActivity(), error.formattedMessage(), Toast.LENGTH_SHORT).show();
                    }
                }, e -> Timber.e(e, "Error uploading avatar"));
    }

    @Nullable
    private RequestBody transformUriToByteArray(Uri uri) {
        final InputStream stream;
        try {
            // A Uri that cannot be opened gives null, which uploadPhoto(Uri) treats as file not
            // found.
            stream = contentResolver.openInputStream(uri);
        } catch (FileNotFoundException e) {
            Timber.e(e, "Error couldn't find file for uri: %s", uri);
            return null;
        }

        // The stream is decoded in full to a Bitmap, then encoded into a request body by the
        // transformer.
        final Bitmap photo = BitmapFactory.decodeStream(stream);
        return bitmapTransformer.transform(photo);
    }

    private void onCopyClicked() {
        analyticsManager.trackEvent(ANALYTICS_TAG, "referral_link_copy");
        // Copies the share link to the system clipboard as plain text and confirms it with a
        // toast.
        final ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        final ClipData clip = ClipData.newPlainText(CLIP_LABEL, shareUrl);
        cm.setPrimaryClip(clip);
        Toast.makeText(getActivity(), R.string.profile_link_copied, Toast.LENGTH_SHORT).show();
    }

    private void onAvatarClicked() {
        analyticsManager.trackEvent(ANALYTICS_TAG, "avatar_clicked");

        // The dialog and its two option listeners are set up once, and later taps only show it
        // again.
        if (null == changeAvatarDialog) {
            changeAvatarDialog = new MaterialDialog.Builder(getActivity())
                    .title(R.string.profile_change_avatar_title)
                    .customView(R.layout.dialog_change_avatar_chooser, false)
                    .build();

            final View customView = changeAvatarDialog.getCustomView();
            choosePhoto = customView.findViewById(R.id.change_avatar_choose);
            takePhoto = customView.findViewById(R.id.change_avatar_take);
            choosePhoto.setOnClickListener(v -> startImagePicker(changeAvatarDialog));
            takePhoto.setOnClickListener(v -> {
                // Without camera permission this asks for it with code 150;
                // onRequestPermissionsResult then starts the capture if it is granted.
                if (!permissionUtil.checkSelfPermissionGranted(getActivity(), Manifest.permission.CAMERA)) {
                    requestPermissions(new String[]{ Manifest.permission.CAMERA }, 150);
                } else {
                    startImageCapture(changeAvatarDialog);
                }
            });
        }

        changeAvatarDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // For code 150: if the system says a rationale should be shown, a dialog offers to ask
        // again with the same code; otherwise the capture starts only if permission is now
        // granted, and nothing happens if it is refused.
        if (requestCode == 150) {
            if (permissionUtil.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.camera_permission_denied_title)
                        .content(R.string.camera_permission_denied_content)
                        .positiveText(R.string.re_try)
                        .negativeText(R.string.cancel)
                        .onPositive((dialog, which) -> requestPermissions(new String[]{ Manifest.permission.CAMERA }, 150))
                        .build()
                        .show();
            } else {
                if (permissionUtil.checkSelfPermissionGranted(getActivity(), Manifest.permission.CAMERA)) {
                    // changeAvatarDialog can be null here after onDestroyView, which is why
                    // startImageCapture checks for null.
                    startImageCapture(changeAvatarDialog);
                }
            }
        }
    }

    private void startImagePicker(MaterialDialog dialog) {
        analyticsManager.trackEvent(ANALYTICS_TAG, "choose_photo");
        // Dismisses the dialog before leaving, so it is not on screen when the user comes back
        // from the picker.
        dialog.dismiss();
        final Intent pickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickerIntent, REQUEST_IMAGE_PICKER);
    }

    private void startImageCapture(MaterialDialog dialog) {
        analyticsManager.trackEvent(ANALYTICS_TAG, "take_photo");
        if (dialog != null) {
            dialog.dismiss();
        }
        final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cameraIntent, REQUEST_IMAGE_CAPTURE);
    }

    private void updateUserAndStats(@Nullable final Statistics statistics) {
        // Redraws everything that comes from the shared User; callers update that object first.
        balance.setText(CashFormatter.currency(user.getCash()));

        if(user.getBonusCash() != 0){
            // Bonus text is written only when the amount is nonzero, because the row is hidden
            // otherwise.
            bonusCash.setText(CashFormatter.currency(user.getBonusCash()));
            bonusContainer.setVisibility(View.VISIBLE);
        } else {
            bonusContainer.setVisibility(View.GONE);
        }

        toolbar.setTitle(user.getUsername());
        avatar.setHeadshot(user);
        tickets.setText(String.valueOf(user.getTicketCount()));

        // Stats come only from the profile reply; every other caller passes null and keeps the old
        // values.
        if (null != statistics) {
            winnings.setText(CashFormatter.currency(statistics.getWinnings()));
            numberOfDrafts.setText(String.valueOf(statistics.getTotalContests()));
        }
    }

    private void onWithdrawMoneyClicked() {
        analyticsManager.logWithdrawalClicked();
        analyticsManager.trackEvent(ANALYTICS_TAG, "withdraw");
        startActivity(WithdrawActivity.newIntent(getActivity()));
    }

    private void onDepositMoneyClicked() {
        analyticsManager.trackEvent(ANALYTICS_TAG, "deposit_money");
        DepositMoneyActivity.startActivity(getActivity());
    }

    private void inflateToolbar() {
        toolbar.inflateMenu(R.menu.menu_with_settings);
        // Returns true to consume the settings item; any other item returns false and is left for
        // other handlers.
        toolbar.setOnMenuItemClickListener(item -> {
            final int itemId = item.getItemId();

            if (itemId == R.id.menu_item_settings) {
                analyticsManager.trackEvent(ANALYTICS_TAG, "settings");
                SettingsActivity.start(getActivity());
                return true;
            }

            return false;
        });
    }

    /**
     * Reloads the profile, follower counts and tickets; each call replaces the earlier
     * subscriptions instead of adding to them.
     */
    public void onProfileOpen(){
        getProfile();
        loadFollowers();
    }
}
