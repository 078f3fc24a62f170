/*
 * Screen for setting up a private draft, acting as the view that a CreatePrivateDraftPresenter
 * drives. onViewCreated builds the presenter from the injected services and the previous draft
 * stored in the arguments, binds it, and sends throttled taps on the action button to it. The
 * presenter then calls the setup methods, which add each settings section (sports, contest type,
 * start time, seconds per pick, size and money, invites) to the layout the first time and
 * subscribe to that section's Rx events so user changes flow back to the presenter. It also lets
 * the user choose or photograph a draft image through activity results and a camera permission
 * request, keeping the bitmap for the presenter to read through getBitmap. Stored subscriptions
 * and the presenter are released in onDestroy.
 */
package com.velrivel.draft.ui.privatedraft;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.jakewharton.rxbinding.view.RxView;
import com.velrivel.draft.R;
import com.velrivel.draft.api.Api;
import com.velrivel.draft.api.responses.ApiError;
import com.velrivel.draft.drafting.DraftingActivity;
import com.velrivel.draft.models.ContestType;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.DraftStyle;
import com.velrivel.draft.models.Invite;
import com.velrivel.draft.models.PrivateDraftSettings;
import com.velrivel.draft.models.RelationshipUser;
import com.velrivel.draft.models.Sport;
import com.velrivel.draft.models.TimeWindow;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.Clock;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.SportResourceProvider;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.support.analytics.AnalyticsManager;
import com.velrivel.draft.ui.deposit.DepositMoneyActivity;
import com.velrivel.draft.ui.following.FollowersManager;
import com.velrivel.draft.ui.following.InviteActivity;
import com.velrivel.draft.ui.following.InviteData;
import com.velrivel.draft.ui.fragments.BaseLocationFragment;
import com.velrivel.draft.ui.join.draft.ConfirmPlayerInfoDialog;
import com.velrivel.draft.ui.profile.ProfileFragment;
import com.velrivel.draft.ui.widgets.AvatarWidget;

import java.io.FileNotFoundException;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

import timber.log.Timber;

public class CreatePrivateDraftFragment extends BaseLocationFragment implements CreatePrivateDraftView {

    /**
     * Fixed id of the toolbar info item, so setInfoButton can remove an earlier copy before adding
     * a new one.
     */
    private static final int INFO_MENU_ID = 10;
    /**
     * The same key names both the Intent extra and the fragment argument that carries the previous
     * draft.
     */
    public static final String PREVIOUS_DRAFT_KEY = "CreatePrivateDraftFragment.DRAFT";

    /**
     * Copies the draft extra from the intent into the arguments under the same key; if the intent
     * has no such extra, getParcelableExtra gives null and the presenter later receives null.
     */
    public static CreatePrivateDraftFragment newInstance(Intent intent) {
        Bundle bundle = new Bundle();
        CreatePrivateDraftFragment fragment = new CreatePrivateDraftFragment();
        bundle.putParcelable(PREVIOUS_DRAFT_KEY, intent.getParcelableExtra(PREVIOUS_DRAFT_KEY));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The injected fields are package-private so that
     * CreatePrivateDraftFragment$$InjectAdapter.injectMembers can assign them directly.
     */
    @Inject
    Api api;

    @Inject
    SportResourceProvider sportResourceProvider;

    @Inject
    User user;

    @Inject
    DraftsDataManager dataManager;

    @Inject
    ContentResolver contentResolver;

    @Inject
    FollowersManager followersManager;

    @Inject
    Clock clock;

    @Inject
    DraftHelper draftHelper;

    @Inject AnalyticsManager analyticsManager;

    @Inject ConfigurationManager configurationManager;

    TextView title;

    TextView createText;

    CoordinatorLayout root;

    NestedScrollView scrollView;

    CardView sportsContainerRoot;

    LinearLayout container;

    ContentLoadingProgressBar progressBar;

    FrameLayout activeContainer;

    int largePadding;
    int smallPadding;

    int white;

    CardView privateDraftDetailsContainer;

    PrivateDraftContestTypeContainer privateDraftContestTypeContainer;

    View buttonContainer;

    View topContainer;

    View titleContainer;

    View toolbarImage;

    Toolbar toolbar;

    TextView titleToolbar;

    TextView subtitleToolbar;

    AvatarWidget banner;

    /**
     * Each stored subscription is unsubscribed and cleared in onDestroy; a later setup or
     * subscribe call replaces the stored reference.
     */
    private Subscription timeWindowSelectedSub;
    private Subscription clickSub;
    private Subscription draftSizeSub;
    private Subscription secondsPerSub;
    private Subscription startTimeSub;
    private Subscription sizeSub;

    /**
     * Each section container is created on the first matching setup call, added to the layout, and
     * reused afterwards; each one is null until then.
     */
    private SportsContainer sportsContainer;
    private PrivateDraftFollowersContainer followersContainer;
    private SecondsPerPickContainer secondsPerPickContainer;
    private PrivateDraftSizeAndParticipantsContainer draftSizeContainer;
    private StartTimeContainer startTimeContainer;
    private CreatePrivateDraftPresenter presenter;

    PrivateDraftSettings privateDraftSettings;

    /**
     * Most recent image from the camera or the picker; null until the user supplies one, and read
     * by the presenter through getBitmap.
     */
    private Bitmap bitmap;

    /**
     * Invite list that the followers container's click handler passes to InviteActivity;
     * setupFollowersFlow and setInvites keep it current.
     */
    private Collection<RelationshipUser> currentInvites;

    /**
     * Held so that a successful gallery pick can dismiss the chooser dialog that started it.
     */
    private MaterialDialog changeAvatarDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_private_draft_2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Expects arguments set by newInstance; the presenter is created here, so any view
        // callback that reaches the presenter before this point would find it null.
        presenter = new CreatePrivateDraftPresenter(this, getArguments().getParcelable(PREVIOUS_DRAFT_KEY),
                api, dataManager, user, clock, analyticsManager, configurationManager, followersManager, locationUpdateComponent);
        presenter.bind(privateDraftSettings);

        // throttleFirst passes the first tap in each 500 ms window and drops the rest. For taps at
        // 0, 200 and 600 ms, only the taps at 0 and 600 reach the presenter, so a quick double tap
        // does not submit twice.
        clickSub = RxView.clicks(createText)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(
                        aVoid -> presenter.handleActionButtonPress(false),
                        e -> Timber.e(e.getMessage())
                );
    }

    public CreatePrivateDraftPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera results carry only a small thumbnail bitmap in the extras; that bitmap is stored
        // and shown at once.
        if (ProfileFragment.REQUEST_IMAGE_CAPTURE == requestCode && Activity.RESULT_OK == resultCode) {
            // The captured thumbnail is read from the extras under "data". If the extras or that
            // key are absent, the cast yields null and the banner receives null.
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            this.bitmap = bitmap;
            banner.setBitmap(bitmap);
        }
        else if (ProfileFragment.REQUEST_IMAGE_PICKER == requestCode && Activity.RESULT_OK == resultCode) {
            Uri uri = data.getData();

            // A gallery result gives a content Uri, so the stream is opened and decoded inside an
            // Observable that goes through DraftSchedulers.applyDefault. decodeStream returns null
            // for data it cannot decode, and that null is still emitted to the banner.
            Observable.unsafeCreate((Observable.OnSubscribe<Bitmap>) subscriber -> {
                try {
                    Bitmap imageBitmap = BitmapFactory.decodeStream(contentResolver.openInputStream(uri));
                    subscriber.onNext(imageBitmap);
                } catch (FileNotFoundException fnf) {
                    // A missing file is sent to onError, whose handler does nothing, so the banner
                    // and the stored bitmap keep their previous values.
                    subscriber.onError(fnf);
                }
            })
            .compose(DraftSchedulers.applyDefault())
            .subscribe(
                bitmap -> {
                    this.bitmap = bitmap;
                    banner.setBitmap(bitmap);
                    // The chooser dialog closes only after a successful pick; a failed decode
                    // leaves it open.
                    if (null != changeAvatarDialog && changeAvatarDialog.isShowing()) {
                        changeAvatarDialog.dismiss();
                    }
                },
                e -> {
                    // Ignored
                });
        }
        else {
            // Any other request code, or a cancelled result, goes to the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 1050: camera permission request
        if (requestCode == 1050) {
            // If the permission is granted, capture starts. If it is denied but a rationale may
            // still be shown, a dialog offers a retry using the same request code. If it is denied
            // permanently, nothing happens.
            if (permissionUtil.checkSelfPermissionGranted(getActivity(), Manifest.permission.CAMERA)) {
                startImageCapture();
            } else if (permissionUtil.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.camera_permission_denied_title)
                        .content(R.string.camera_permission_denied_content)
                        .positiveText(R.string.re_try)
                        .negativeText(R.string.cancel)
                        .onPositive((dialog, which) ->
                                requestPermissions(new String[]{Manifest.permission.CAMERA}, 1050))
                        .build()
                        .show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The picked image comes back through onActivityResult under REQUEST_IMAGE_PICKER.
     */
    private void startImagePicker(MaterialDialog dialog) {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPickerIntent, ProfileFragment.REQUEST_IMAGE_PICKER);
    }

    /**
     * The result comes back under REQUEST_IMAGE_CAPTURE, with the thumbnail in the extras under
     * "data".
     */
    private void startImageCapture() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cameraIntent, ProfileFragment.REQUEST_IMAGE_CAPTURE);
    }

    @Override
    public void setupDraftHeadshot(User user) {
        banner.setHeadshot(user);
        // Taps on the banner go to the presenter and do not open the image chooser directly.
        banner.setOnClickListener(v -> presenter.onEditHeadshotSelected());
    }

    @Override
    public void showSnackbar(String snackbarString) {
        // The span colors the whole message white, from index 0 to its length. A Fragment that is
        // not attached throws IllegalStateException from getResources, so that case is logged and
        // reported instead of crashing.
        try {
            SpannableString snackbarMsg = new SpannableString(snackbarString);
            snackbarMsg.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color.white, null)),
                    0, snackbarString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            Snackbar.make(root, snackbarMsg, Snackbar.LENGTH_LONG).show();
        } catch (IllegalStateException e) {
            Timber.e(e.getMessage());
            Crashlytics.logException(e);
        }
    }

    @Override
    public void setupSportsContainer(Draft draft) {
        // The height is createHeight(smallPadding + 50) dp; for example, smallPadding 8 gives 58
        // dp, which is 116 px at density 2.0. Every call subscribes to sportClicked again, and
        // sport taps are forwarded to the presenter.
        activeContainer.setVisibility(View.GONE);
        if (sportsContainer == null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, createHeight(smallPadding + 50));
            sportsContainer = new SportsContainer(getActivity(), null);
            sportsContainerRoot.addView(sportsContainer, layoutParams);
            sportsContainer.setPadding(0, smallPadding, 0, smallPadding);
        }

        sportsContainer.sportClicked()
                .compose(DraftSchedulers.applyDefault())
                .subscribe(
                        sport -> presenter.onSportSelected(sport),
                        e -> Timber.e(e, e.getMessage()));

        // When continuing an existing draft, its sport is preselected and the picker is hidden,
        // because the sport is already fixed.
        if (draft != null) {
            sportsContainer.selectSport(draft.getSportId());
            sportsContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribing before presenter.onDestroy stops late container events from reaching a
        // presenter that has been torn down.
        SubscriptionHelper.unsubscribe(timeWindowSelectedSub, clickSub, draftSizeSub, secondsPerSub,
                startTimeSub, sizeSub);
        timeWindowSelectedSub = null;
        clickSub = null;
        draftSizeSub = null;
        secondsPerSub = null;
        startTimeSub = null;
        sizeSub = null;

        presenter.onDestroy();

        super.onDestroy();
    }

    @Override
    public void setupSelectTimewindowFlow(Sport sport,
                                          PrivateDraftSettings settings,
                                          PrivateDraftContestTypeModel currentType) {
        // The settings object builds the contest-type options for the given sport, and currentType
        // marks the selected one; choices are forwarded to presenter.onContestTypeSelected.
        privateDraftContestTypeContainer.setVisibility(View.VISIBLE);
        privateDraftContestTypeContainer.bindContestTypes(settings.createPrivateDraftContestTypeData(sport), currentType);

        timeWindowSelectedSub = privateDraftContestTypeContainer.onContestTypeSelected()
                .compose(DraftSchedulers.applyDefault())
                .subscribe(
                        this.presenter::onContestTypeSelected,
                        e -> Timber.e(e.getMessage())
                );
    }

    @Override
    public void showContestTypeSelected(PrivateDraftContestTypeModel model) {
        // Collapses the dropdown before showing the chosen type, so a selection always closes the
        // list.
        privateDraftContestTypeContainer.showDropdown(false);
        privateDraftContestTypeContainer.showSelectedContestType(model);
    }

    @Override
    public void setupStartTimeFlow(TimeWindow timeWindow, Integer secondsPerPick) {
        // On the first call, a null secondsPerPick becomes 0 and start-time changes are subscribed
        // here. On later calls, the parameter is ignored and the value is read from
        // presenter.getSecondsPerPick instead.
        if (startTimeContainer == null) {
            startTimeContainer = new StartTimeContainer(getContext());
            startTimeContainer.setTimeWindow(timeWindow, secondsPerPick != null ? secondsPerPick : 0);
            LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            startTimeContainer.setMinimumHeight(createHeight(40));

            startTimeContainer.onTimeChange()
                    .compose(DraftSchedulers.applyDefault())
                    .subscribe(
                            d -> this.presenter.onStartTimeChanged(d),
                            e -> Timber.e(e, e.getMessage()));
            container.addView(startTimeContainer, timeParams);
        } else {
            startTimeContainer.setTimeWindow(timeWindow, presenter.getSecondsPerPick() != null ? presenter.getSecondsPerPick() : 0);
        }
    }

    @Override
    public void enableSecondsPerPickContainer(boolean enabled) {
        // Does nothing until setupSecondsPerPickContainer has created the container.
        if (secondsPerPickContainer != null) {
            secondsPerPickContainer.setEnabled(enabled);
        }
    }

    @Override
    public void setupFollowersFlow(Collection<RelationshipUser> invites) {
        // The click handler reads the latest invite list, which setInvites keeps current.
        currentInvites = invites;
        // Only the first call builds and fills the container. Later calls just refresh
        // currentInvites, which the click handler reads when it opens InviteActivity.
        if (this.followersContainer == null) {
            followersContainer = new PrivateDraftFollowersContainer(getContext());
            followersContainer.setOnClickListener(v -> startActivity(InviteActivity.Companion.newIntent(getContext(),
                    new InviteData(null, currentInvites, null))));
            followersContainer.setInvites(invites);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            container.addView(followersContainer, params);
        }
    }

    @Override
    public void setupSecondsPerPickFlow(PrivateDraftContestTypeModel currentType) {
        // The container is created once at a fixed height of 40 dp; every call passes it the
        // current contest type.
        if (secondsPerPickContainer == null) {
            secondsPerPickContainer = new SecondsPerPickContainer(getContext());
            LinearLayout.LayoutParams secondsParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, createHeight(40));
            container.addView(secondsPerPickContainer, secondsParams);
        }
        secondsPerPickContainer.onContestSelected(currentType);
    }

    @Override
    public void subscribeToEvents() {
        // Subscribe to events
        sizeSub = draftSizeContainer.onDraftSizeChanged()
                .compose(DraftSchedulers.applyDefault())
                .subscribe(d -> presenter.onDraftSizeChanged(d), e -> Timber.e(e.getMessage()));
        secondsPerSub = secondsPerPickContainer.onSecondsPerPick()
                .compose(DraftSchedulers.applyDefault())
                .subscribe(d -> presenter.onSecondsPerPickChanged(d), e -> Timber.e(e.getMessage()));
        startTimeSub = startTimeContainer.onTimeChange()
                .compose(DraftSchedulers.applyDefault())
                .subscribe(d -> presenter.onStartTimeChanged(d), e -> Timber.e(e.getMessage()));
        draftSizeSub = draftSizeContainer.onMoneyChanged()
                .compose(DraftSchedulers.applyDefault())
                .subscribe(d -> presenter.onMoneyChanged(d), e -> Timber.e(e.getMessage()));
    }

    @Override
    public void setupDraftSizeFlow(TimeWindow timeWindow) {
        // The container is created once with a minimum height of 55 dp; every call updates its
        // time window.
        if (draftSizeContainer == null) {
            draftSizeContainer = new PrivateDraftSizeAndParticipantsContainer(getContext());
            LinearLayout.LayoutParams participantsParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            draftSizeContainer.setMinimumHeight(createHeight(55));
            container.addView(draftSizeContainer, participantsParams);
        }
        draftSizeContainer.setTimeWindow(timeWindow);
    }

    @Override
    public void setRoundChallenge(@Nullable Draft draft) {
        // A null draft is ignored, and containers that do not exist yet are skipped.
        if (draft != null) {
            if (draftSizeContainer != null) {
                draftSizeContainer.setRoundChallenge(draft);
            }

            if (followersContainer != null) {
                followersContainer.setRoundChallenge(draft);
            }
        }
    }

    @Override
    public void enableTimeWindowContainer(boolean enabled) {
        privateDraftContestTypeContainer.enableClicks(enabled);
    }

    @Override
    public void setStartTimeContainerTimeWindow(TimeWindow timeWindow, int secondsPerPick) {
        // Requires startTimeContainer to have been created by setupStartTimeFlow.
        startTimeContainer.setTimeWindow(timeWindow, secondsPerPick);
    }

    @Override
    public void showStartDraftError(boolean isApproved) {
        // OK closes the dialog and submits again with the same isApproved flag; Cancel only closes
        // it.
        new MaterialDialog.Builder(getContext())
                .content(R.string.start_draft_error)
                .positiveText(R.string.ok)
                .onPositive((dialog, which) -> {
                    dialog.cancel();
                    presenter.submit(isApproved);
                })
                .negativeText(R.string.cancel)
                .show();
    }

    @Override
    public void showLoading(boolean show) {
        // While loading, the button text is cleared so that only the progress bar shows.
        createText.setText(show ? "" : getString(R.string.create));
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void startPickActivity(Draft draft, Invite invite) {
        // Auction drafts open the blind-auction drafting screen and all other drafts open the
        // standard one. The host activity is then finished, so Back does not return here.
        if (draft.isAuction()) {
            startActivity(DraftingActivity.newBlindAuctionIntent(getActivity(), draft.getId(), invite));
        } else {
            // start new activity
            startActivity(DraftingActivity.newIntent(getActivity(), draft.getId(), invite));
        }

        getActivity().finish();
    }

    @Override
    public void showNeedMoneyDialog(double amountNeeded) {
        // Math.abs turns a negative shortfall such as -12.5 into a deposit amount of 12.5.
        new MaterialDialog.Builder(getContext())
                .title(R.string.not_enough_money_title)
                .content(R.string.not_enough_money_content)
                .positiveText(R.string.ok)
                .onPositive((dialog, which) -> startActivity(
                        DepositMoneyActivity.newIntent(getActivity(), Math.abs(amountNeeded))
                ))
                .negativeText(R.string.cancel)
                .show();
    }

    @Override
    public void setInvites(List<RelationshipUser> invites) {
        // Before the followers container exists, this builds it; afterwards it updates both the
        // container and the list used by the click handler.
        if (followersContainer == null) {
            setupFollowersFlow(invites);
        } else {
            currentInvites = invites;
            followersContainer.setInvites(invites);
        }
    }

    @Override
    public String getQuantityText(int inviteSize) {
        // Zero uses a separate string. Otherwise the plural form is chosen by the count, which is
        // also passed as the format argument, so 3 gives the plural text with 3 filled in.
        return inviteSize == 0
                ? getString(R.string.no_invites_sent)
                : getResources().getQuantityString(R.plurals.invites_sent, inviteSize, inviteSize);
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void onAvatarClicked() {
        // Each tap builds a new dialog and replaces the stored reference. Choose opens the
        // gallery. Take starts capture if the camera permission is held, and otherwise requests it
        // with code 1050, which onRequestPermissionsResult handles.
        changeAvatarDialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.profile_change_draft_image)
                .customView(R.layout.dialog_change_avatar_chooser, false)
                .build();
        View customView = changeAvatarDialog.getCustomView();

        View choose = customView.findViewById(R.id.change_avatar_choose);
        View take = customView.findViewById(R.id.change_avatar_take);

        choose.setOnClickListener(v -> startImagePicker(changeAvatarDialog));
        take.setOnClickListener(v -> {
            if (!permissionUtil.checkSelfPermissionGranted(getActivity(), Manifest.permission.CAMERA)) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 1050);
            } else {
                startImageCapture();
            }
        });

        changeAvatarDialog.show();
    }

    @Override
    public void initToolbar(Draft draft) {

        // Only a continuing draft changes the header: it hides the image, shows the next round
        // number, and shows the opponent's name when the user's roster and that roster's user are
        // both found. Back navigation is set in every case.
        if (draft != null) {
            toolbarImage.setVisibility(View.GONE);
            titleToolbar.setText(getString(R.string.draft_round_prefix, draft.getNextRound()));
            if (draft.getDraftRoster(user, false) != null) {
                String inviterId = draft.getDraftRoster(user, false).getUserId();
                if (draft.findUser(inviterId) != null) {
                    subtitleToolbar.setText(getString(R.string.vs_opponent, draft.findUser(inviterId).getFullName()));
                }
            }
            titleToolbar.setVisibility(View.VISIBLE);
            subtitleToolbar.setVisibility(View.VISIBLE);
        }
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
    }

    private Spanned fromHtml(String html) {
        Spanned result;
        // API 24 and above take the flags overload; older versions use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html,Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    @Override
    public void setInfoButton(ContestType contestType) {
        // Removing the item first keeps the menu to one info item across repeated calls; a null
        // contest type leaves none.
        toolbar.getMenu().removeItem(INFO_MENU_ID);
        if (contestType != null) {
            final SpannableString s = new SpannableString(getString(R.string.info));
            s.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color.primary, null)),
                    0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            // The plain "Info" title is immediately replaced by the colored span. The dialog text
            // depends on whether the style is blind auction.
            toolbar.getMenu().add(0, INFO_MENU_ID, 0, "Info")
                    .setTitle(s)
                    .setOnMenuItemClickListener(item -> {
                        MaterialDialog materialDialog = new MaterialDialog.Builder(getActivity())
                                .content(fromHtml(getString(contestType.getStyle().equals(DraftStyle.BLIND_AUCTION)
                                        ? R.string.create_private_blind_auction
                                        : R.string.create_private_draft)))
                                .positiveText(R.string.ok)
                                .build();
                        materialDialog.show();
                        return true;
                    }).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public String getTitle() {
        return title.getText().toString();
    }

    @Override
    public void showPrivateDraftSettingsContainer(boolean show) {
        privateDraftDetailsContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSelectTimeWindowCard(boolean show) {
        privateDraftContestTypeContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCreateDraftButton(boolean show) {
        // showCreateDraftButton and showNextButton share the same container and label, so the most
        // recent call sets which label the button shows.
        if (show) {
            buttonContainer.setVisibility(View.VISIBLE);
            createText.setText(getString(R.string.create));
        }
        else {
            buttonContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNextButton(boolean show) {
        if (show) {
            buttonContainer.setVisibility(View.VISIBLE);
            createText.setText(getString(R.string.next));
        }
        else {
            buttonContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void collapseTimeWindowContainer() {
        privateDraftContestTypeContainer.showDropdown(false);
    }
    /**
     * Converts dp to pixels using the display density and truncates the result; for example, 40 dp
     * at density 2.625 gives 105 px.
     */
    private int createHeight(int heightInDp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, heightInDp, getResources().getDisplayMetrics());
    }

    @Override
    public void onLocationFound() {
        // Location lookup is handled by the base class, and its result is passed on to the
        // presenter.
        presenter.onLocationFound();
    }

    @Override
    public void showConfirmPlayerPoolDialog(String slateId) {
        // Only Proceed has an action, which tells the presenter that the player pool is confirmed.
        final MaterialDialog materialDialog = new MaterialDialog.Builder(getContext())
                .customView(new ConfirmPlayerInfoDialog(getContext()).setSlateId(slateId), true)
                .positiveText(R.string.proceed)
                .negativeText(R.string.go_back)
                .onPositive((dialog, which) -> presenter.onPlayerPoolConfirmed())
                .build();
        materialDialog.show();
    }

    @Override
    public void showConfirmationDialog(ApiError e) {
        // Shows the server's error text; Proceed retries creation with true, and Cancel does
        // nothing further.
        new MaterialDialog.Builder(getActivity())
                .content(e.formattedMessage())
                .positiveText(R.string.proceed)
                .onPositive((dialog, which) -> presenter.createDraft(true))
                .negativeText(R.string.cancel)
                .show();
    }
}
