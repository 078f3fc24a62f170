/*
 * Drives the private-draft creation screen: it gets the private draft settings, lets the user pick
 * a sport and contest type, gathers time window, start time, draft size, seconds per pick, entry
 * cost and invitees into a request builder, and sends the result. The view reports each choice
 * through the public on… methods. Each of these writes into the builder found under
 * currentSport.getId(), so onSportSelected must run before any of them. Submitting checks cash and
 * required fields and verifies location for paid drafts. createDraft then sends the body and
 * reacts to server prompts for confirmation or a player pool check. RxJava subscriptions are held
 * in fields and released in onDestroy.
 */
package com.velrivel.draft.ui.privatedraft;

import android.text.TextUtils;

import com.velrivel.draft.api.Api;
import com.velrivel.draft.api.requests.PrivateDraftBodyBuilder;
import com.velrivel.draft.api.requests.PrivateDraftRelationShipUser;
import com.velrivel.draft.api.responses.ApiError;
import com.velrivel.draft.api.responses.ApiResult;
import com.velrivel.draft.api.responses.RelationshipsResponse;
import com.velrivel.draft.models.ContestType;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.Invite;
import com.velrivel.draft.models.PrivateDraftSettings;
import com.velrivel.draft.models.RelationshipUser;
import com.velrivel.draft.models.Sport;
import com.velrivel.draft.models.TimeWindow;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.Clock;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.CreateDraftTransformer;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.support.analytics.AnalyticsManager;
import com.velrivel.draft.support.location.LocationUpdateComponent;
import com.velrivel.draft.support.stores.SlotPlanStore;
import com.velrivel.draft.ui.InviteBuilder;
import com.velrivel.draft.ui.following.FollowersManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscription;

import timber.log.Timber;

public class CreatePrivateDraftPresenter {

    private CreatePrivateDraftView view;
    private Draft previousDraft;

    /**
     * Request builders keyed by sport id; every later lookup goes through currentSport.getId(), so
     * an entry for the current sport must exist before the change handlers run.
     */
    private Map<String, PrivateDraftBodyBuilder> builders = new HashMap<>();
    private Sport currentSport;
    /**
     * Invitees shown and sent. The list starts as the default from beginFollowersFlow and is
     * replaced by the sorted list from subscribeToInvites. RelationshipUser.MY_FOLLOWERS is a
     * marker that createDraft turns into postToFollowers instead of an individual invite.
     */
    private Collection<RelationshipUser> invites = new ArrayList<>();

    private Api api;
    private DraftsDataManager dataManager;
    private User user;
    private Clock clock;
    private FollowersManager followersManager;
    private Subscription privateDraftSettingsSubscription;
    private PrivateDraftSettings privateDraftSettings;
    private LocationUpdateComponent locationUpdateComponent;
    private AnalyticsManager analyticsManager;
    private ConfigurationManager configurationManager;

    /**
     * The contest type the screen points at: the default picked in onSportSelected, then whatever
     * onContestTypeSelected receives; handleActionButtonPress falls back to it.
     */
    private PrivateDraftContestTypeModel currentContestType;

    /**
     * Confirmation flag carried from submit, through the asynchronous location check, to
     * onLocationFound, which clears it after use.
     */
    private boolean isConfirmed;
    /**
     * Set only in onPlayerPoolConfirmed and sent with every later create request; nothing in this
     * class sets it back to false.
     */
    private boolean isPlayerPoolConfirmed;

    private Subscription createDraftSub;
    private Subscription followersSub;
    private Subscription locationSub;

    public CreatePrivateDraftPresenter(CreatePrivateDraftView view, Draft previousDraft, Api api, DraftsDataManager dataManager, User user, Clock clock, AnalyticsManager analyticsManager, ConfigurationManager configurationManager, FollowersManager followersManager, LocationUpdateComponent locationUpdateComponent) {
        this.view = view;
        this.previousDraft = previousDraft;

        this.api = api;
        this.dataManager = dataManager;
        this.user = user;
        this.clock = clock;
        this.analyticsManager = analyticsManager;
        this.configurationManager = configurationManager;
        this.followersManager = followersManager;
        this.locationUpdateComponent = locationUpdateComponent;
    }

    public PrivateDraftSettings getPrivateDraftSettings() {
        return privateDraftSettings;
    }

    /**
     * Sets up the header and toolbar and asks the followers manager to fetch relationships. It
     * then either fetches the settings from the API or uses the ones passed in. Both paths attach
     * the stored slot plans and end in beginPrivateSettingsFlow, or in the error snackbar when the
     * fetch fails.
     */
    public void bind(final PrivateDraftSettings privateDraftSettings) {
        view.setupDraftHeadshot(user);
        view.initToolbar(previousDraft);

        this.privateDraftSettings = privateDraftSettings;
        followersManager.getRelationships(true);

        if (this.privateDraftSettings == null) {
            // Cancels an earlier settings request so only one fetch delivers a result.
            SubscriptionHelper.unsubscribe(privateDraftSettingsSubscription);

            privateDraftSettingsSubscription = api.getPrivateDraftSettings()
                    .compose(DraftSchedulers.applySingle())
                    .map(ApiResult.transform())
                    .subscribe(result -> {
                        if (result.isSuccess()) {

                            this.privateDraftSettings = result.body();
                            this.privateDraftSettings.slotMap = SlotPlanStore.INSTANCE.getSlotPlans();

                            if (this.privateDraftSettings != null) {
                                // Drop time windows starting within the next ten minutes
                                final Iterator<TimeWindow> iterator = this.privateDraftSettings.getTimeWindows().iterator();
                                final Calendar now = Calendar.getInstance();
                                // The cutoff follows the injected clock, not the device time, and
                                // lies ten minutes ahead of it.
                                now.setTimeInMillis(clock.currentTimeMillis());
                                now.add(Calendar.MINUTE, 10);
                                final long nowInMillis = now.getTimeInMillis();
                                while (iterator.hasNext()) {
                                    final long startTimeInMillis = iterator.next().getStartTime().getTime();
                                    // With the clock at 12:00 the cutoff is 12:10. A window
                                    // starting at 12:10 is removed because the check is >=, and
                                    // one starting at 12:11 is kept.
                                    if (nowInMillis >= startTimeInMillis) {
                                        iterator.remove();
                                    }
                                }
                            }

                            beginPrivateSettingsFlow();
                        } else {
                            beginErrorFlow();
                        }
                    }, error -> {
                        // A failed request and an unsuccessful result both end in the same generic
                        // snackbar.
                        Timber.e(error.getMessage());
                        beginErrorFlow();
                    });
        } else {
            privateDraftSettings.slotMap = SlotPlanStore.INSTANCE.getSlotPlans();
            beginPrivateSettingsFlow();
        }
    }

    private void beginPrivateSettingsFlow() {
        view.setupSportsContainer(previousDraft);
    }

    private void beginErrorFlow() {
        view.showSnackbar("An Unknown Error Occurred");
    }

    /**
     * Makes sure a builder is stored for the sport, then picks a default contest type from the
     * sport's models. For a new draft it takes the first model with both a time window and a
     * contest type. For a rematch it takes the model matching the previous draft's time window and
     * contest type ids. If nothing qualifies, currentContestType keeps its earlier value.
     */
    public void onSportSelected(Sport sport) {
        currentSport = sport;

        if (!builders.containsKey(currentSport)) {
            builders.put(currentSport.getId(), new PrivateDraftBodyBuilder());
        }

        final List<PrivateDraftContestTypeModel> privateDraftContestTypeModels = privateDraftSettings.createPrivateDraftContestTypeData(currentSport);
        // A null list means the settings have nothing for this sport, so nothing is selected and
        // only the error is shown.
        if (privateDraftContestTypeModels == null) {
            beginErrorFlow();
            return;
        }

        for (final PrivateDraftContestTypeModel contestTypeModel : privateDraftContestTypeModels) {
            // Incomplete models are skipped because the builder later needs both ids.
            if (contestTypeModel.getTimeWindow() == null || contestTypeModel.getContestType() == null) {
                continue;
            }

            if (previousDraft == null) {
                currentContestType = contestTypeModel;
                break;
            }

            if (previousDraft.getTimeWindowId().equals(contestTypeModel.getTimeWindow().getId()) && this.previousDraft.getContestTypeId().equals(contestTypeModel.getContestType().getId())) {
                currentContestType = contestTypeModel;
                break;
            }
        }

        // Returns the view to the pre-selection state: no info button, settings hidden, Next
        // shown.
        view.setInfoButton(null);
        view.showPrivateDraftSettingsContainer(false);
        view.showNextButton(true);
        beginSelectTimeWindowFlow(currentSport, currentContestType);
    }

    /**
     * Starts a fresh invite list. A new draft gets the followers marker. A rematch gets only the
     * user that previousDraft.findUser returns for the roster's user id, and also shows the round
     * challenge.
     */
    private void beginFollowersFlow() {
        invites = new ArrayList<>();
        if (previousDraft == null) {
            invites.add(RelationshipUser.MY_FOLLOWERS);
        } else {
            invites.add(new RelationshipUser(previousDraft.findUser(previousDraft.getDraftRoster(user, false).getUserId())));
        }

        view.setupFollowersFlow(invites);

        if (previousDraft != null) {
            view.setRoundChallenge(previousDraft);
        }
    }

    /**
     * Chooses the default seconds per pick in this order: the contest type's value, then the first
     * allowed value, then 30. For example, with no contest type value and allowed values 15 and
     * 30, the default is 15.
     */
    private void beginSecondsPerPickFlow(PrivateDraftContestTypeModel contestTypeModel) {
        int defaultPick;
        if (contestTypeModel.getContestType() != null && contestTypeModel.getContestType().getSecondsPerPick() != null) {
            defaultPick = contestTypeModel.getContestType().getSecondsPerPick();
        } else if (!privateDraftSettings.getAllowedSecondsPerPick().isEmpty()) {
            defaultPick = privateDraftSettings.getAllowedSecondsPerPick().get(0);
        } else {
            defaultPick = 30;
        }
        // Overwrites the raw value onContestTypeSelected stored, which may have been null.
        builders.get(currentSport.getId()).setSecondsPerPick(defaultPick);
        view.setupSecondsPerPickFlow(contestTypeModel);
    }

    private void beginDraftSizeFlow(TimeWindow timeWindow) {
        // Looks the builder up by the window's sport id, which must equal the current sport's id
        // for the entry to exist.
        builders.get(timeWindow.getSportId()).setTimeWindowId(timeWindow.getId());
        view.setupDraftSizeFlow(timeWindow);

        if (previousDraft != null) {
            view.setRoundChallenge(previousDraft);
        }
    }

    private void beginStartTimeFlow(TimeWindow timeWindow) {
        final Integer secondsPerPick = builders.get(currentSport.getId()).getSecondsPerPick();
        view.setupStartTimeFlow(timeWindow, secondsPerPick != null ? secondsPerPick : 0);
    }

    private void beginSelectTimeWindowFlow(Sport sport, PrivateDraftContestTypeModel contestTypeModel) {
        view.showSelectTimeWindowCard(true);
        view.setupSelectTimewindowFlow(sport, privateDraftSettings, contestTypeModel);

        if (previousDraft == null) {
            return;
        }

        // For a rematch the time window container is disabled so the previous draft's window stays
        // fixed.
        view.enableTimeWindowContainer(false);
    }

    public void onEditHeadshotSelected() {
        view.onAvatarClicked();
    }

    public void onStartTimeChanged(Date date) {
        builders.get(currentSport.getId()).setDraftTime(date);
        // Seconds per pick can be edited only once a start time is set; clearing the date disables
        // it again.
        view.enableSecondsPerPickContainer(date != null);
    }

    public Integer getSecondsPerPick() {
        return builders.get(currentSport.getId()).getSecondsPerPick();
    }

    /**
     * Validates the model and writes contest type, time window, seconds per pick and slate into
     * the builder. It then switches the view to settings mode, runs each settings sub-flow,
     * subscribes to invite updates and lets the view start its event subscriptions. Both the view
     * and handleActionButtonPress call it.
     */
    public void onContestTypeSelected(PrivateDraftContestTypeModel contestTypeModel) {

        final TimeWindow timeWindow = contestTypeModel.getTimeWindow();
        final ContestType contestType = contestTypeModel.getContestType();
        if (timeWindow == null || contestType == null) {
            view.showSnackbar("Something went wrong");
            return;
        }

        builders.get(currentSport.getId()).setContestTypeId(contestType.getId())
                .setTimeWindowId(timeWindow.getId())
                .setSecondsPerPick(contestType.getSecondsPerPick())
                .setSlateId(timeWindow.getSlateId());

        currentContestType = contestTypeModel;
        view.setInfoButton(contestType);
        view.showContestTypeSelected(contestTypeModel);
        view.showPrivateDraftSettingsContainer(true);
        view.showCreateDraftButton(true);

        // The start time flow runs before the seconds-per-pick default is applied, so it sees the
        // contest type's own value, or 0 when that is null.
        beginStartTimeFlow(timeWindow);
        beginDraftSizeFlow(timeWindow);
        beginSecondsPerPickFlow(contestTypeModel);
        beginFollowersFlow();

        // Any later emission from the followers manager replaces the default invite list built by
        // beginFollowersFlow just above.
        subscribeToInvites();

        view.subscribeToEvents();
    }

    public void onDraftSizeChanged(Integer selectedDraftSize) {
        builders.get(currentSport.getId()).setParticipants(selectedDraftSize);
    }

    public void onSecondsPerPickChanged(Integer selectedSeconds) {
        builders.get(currentSport.getId()).setSecondsPerPick(selectedSeconds);

        TimeWindow timeWindow = null;
        // Finds the settings window whose id matches the builder's time window id; timeWindow
        // stays null when none matches.
        for (final TimeWindow timeWindowFor : privateDraftSettings.getTimeWindows()) {
            if (timeWindowFor.getId().equals(builders.get(currentSport.getId()).getTimeWindowId())) {
                timeWindow = timeWindowFor;
                break;
            }
        }

        // A cleared selection is passed to the start time container as 0 seconds.
        view.setStartTimeContainerTimeWindow(timeWindow, selectedSeconds == null ? 0 : selectedSeconds);
    }

    public void onMoneyChanged(Float entryCost) {
        builders.get(currentSport.getId()).setEntryCost(entryCost);
    }

    /**
     * Builds the request body inside the Observable, so title, invites and bitmap are read when it
     * is subscribed, not earlier. The data manager then sends it with the confirmation and
     * player-pool flags. On success the method records analytics and opens the pick screen. A
     * server error may instead ask for confirmation or a player pool check, and accepting the
     * player pool leads back here through onPlayerPoolConfirmed.
     */
    public void createDraft(boolean confirmed) {
        // Unsubscribes an earlier create call so only the latest one delivers a result.
        SubscriptionHelper.unsubscribe(createDraftSub);
        createDraftSub = Observable.unsafeCreate(subscriber -> {
                    PrivateDraftBodyBuilder builder = builders.get(currentSport.getId())
                            .setTitle(view.getTitle().trim());
                    List<PrivateDraftRelationShipUser> privateDraftRelationshipUsers = new ArrayList<>();
                    // Posting to followers stays off unless a new draft's invites contain the
                    // followers marker.
                    builder.setPostToFollowers(false);
                    if (previousDraft != null) {
                        // A rematch invites exactly one user and ignores the invites field.
                        builder.setDraftAgainId(previousDraft.getDraftAgainId());
                        privateDraftRelationshipUsers.add(new PrivateDraftRelationShipUser(previousDraft.findUser(previousDraft.getDraftRoster(user, false).getUserId())));
                        builder.setPostToFollowers(false);
                    } else {
                        for (final RelationshipUser user : invites) {
                            if (RelationshipUser.MY_FOLLOWERS.equals(user)) {
                                builder.setPostToFollowers(true);
                            } else {
                                privateDraftRelationshipUsers.add(new PrivateDraftRelationShipUser(user));
                            }
                        }
                    }

                    builder.setInvites(privateDraftRelationshipUsers);
                    // The transformer combines the built body with the view's bitmap; the
                    // flatMapSingle below relies on the result being a RequestBody.
                    subscriber.onNext(new CreateDraftTransformer(builder.createPrivateDraftBody(), view.getBitmap()).transform());
                })
                .compose(DraftSchedulers.applyDefault())
                .flatMapSingle(o -> dataManager.createPrivateDraft((RequestBody) o, confirmed, isPlayerPoolConfirmed))
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        analyticsManager.spentCredits(result.body().getDraft().getEntryCost());
                        analyticsManager.playSport(result.body().getDraft(), configurationManager.findSport(result.body().getDraft().getSportId()));

                        final Invite invite = createInvite(result.body().getDraft());
                        view.showLoading(false);
                        view.startPickActivity(result.body().getDraft(), invite);

                    } else {
                        final ApiError apiError = result.apiError();
                        if (apiError != null) {
                            // The confirmation and player-pool branches leave the loading state as
                            // it is; only the other outcomes turn it off.
                            if (apiError.isConfirmationRequired()) {
                                view.showConfirmationDialog(apiError);
                            } else if (apiError.isConfirmPlayerPoolRequired()) {
                                // Passes the slate id that onContestTypeSelected stored in the
                                // builder.
                                view.showConfirmPlayerPoolDialog(builders.get(currentSport.getId()).getSlateId());
                            } else {
                                Timber.e(apiError.getMessage());
                                view.showLoading(false);
                                view.showSnackbar(apiError.formattedMessage());
                            }
                        } else {
                            view.showLoading(false);
                            view.showSnackbar("UNKNOWN ERROR");
                        }
                    }
                }, error -> {
                    view.showLoading(false);
                    Timber.e(error, error.getMessage());
                    view.showSnackbar("UNKNOWN ERROR");
                });
    }

    /**
     * Counts invitees for the sent text. When the marker was chosen, all cached followers count,
     * plus each individual invitee who is not already a follower. Example: 20 cached followers,
     * the marker and two users, one of them a follower, give 20 + 1 = 21. Without a cached
     * response, followers add 0 and every individual counts.
     */
    private Invite createInvite(Draft draft) {
        final boolean invitedFollowers = invites.contains(RelationshipUser.MY_FOLLOWERS);
        final RelationshipsResponse cachedResponse = followersManager.getCachedRelationships();
        int quantity = 0;

        if (invitedFollowers && cachedResponse != null) {
            quantity += cachedResponse.getFollowers().size();
        }

        for (final RelationshipUser user : invites) {
            if (!RelationshipUser.MY_FOLLOWERS.equals(user)) {
                if (invitedFollowers && cachedResponse != null && cachedResponse.getFollowers().contains(user)) {
                    continue;
                } else {
                    quantity++;
                }
            }
        }

        return new InviteBuilder()
                .setSentText(view.getQuantityText(quantity))
                .setDraftId(draft.getId())
                .setSportId(draft.getSportId())
                .setMaxParticipants(draft.getMaxParticipants())
                .createInvite();
    }

    /**
     * Checks in order: enough cash, then the required fields, then sends. The field check fails
     * when the time window id is empty, or when there are at least 3 participants and seconds per
     * pick is unset or 0. Free drafts skip location and go out unconfirmed; paid ones wait for
     * onLocationFound. Example: cash 5.0 and entry 10.0 give −5.0, and that negative value reaches
     * the dialog.
     */
    public void submit(boolean confirmed) {
        final float entryCost = builders.get(currentSport.getId()).getEntryCost();
        final double remainingCash = user.getCash() - entryCost;

        if (remainingCash < 0.0D) {
            view.showNeedMoneyDialog(remainingCash);
        } else if (TextUtils.isEmpty(builders.get(currentSport.getId()).getTimeWindowId()) || (builders.get(currentSport.getId()).getParticipants() >= 3) && (builders.get(currentSport.getId()).getSecondsPerPick() == null || builders.get(currentSport.getId()).getSecondsPerPick() == 0)) {
            view.showStartDraftError(confirmed);
        } else {
            view.showLoading(true);

            if (entryCost == 0F) {
                createDraft(false);
            } else {
                verifyLocation(confirmed);
            }
        }
    }

    public void onLocationFound() {
        // Runs after location is verified; uses the flag saved by verifyLocation and then resets
        // it.
        createDraft(isConfirmed);
        isConfirmed = false;
    }

    private void verifyLocation(boolean confirmed) {
        // The flag is stored because the location result arrives later, through onLocationFound.
        isConfirmed = confirmed;

        locationUpdateComponent.updateLocation();
    }

    /**
     * Keeps invites in step with the followers manager. Each emission is copied and sorted by
     * RelationshipUser's natural order, and then used by createDraft and createInvite.
     */
    private void subscribeToInvites() {
        SubscriptionHelper.unsubscribe(followersSub);
        followersSub = followersManager.invites()
                .compose(DraftSchedulers.applyDefault())
                .map(followerRelationshipUsers -> {
                    List<RelationshipUser> relationships = new ArrayList<>(followerRelationshipUsers);
                    Collections.sort(relationships);
                    return relationships;
                })
                .subscribe(inviteUsers -> {
                    invites = inviteUsers;
                    view.setInvites(inviteUsers);
                });
    }

    /**
     * Acts as Next until the builder holds a time window id. In that state it applies the default
     * contest type from onSportSelected and collapses the window list, or shows an error when
     * there is no default. After that it submits.
     */
    public void handleActionButtonPress(boolean confirmed) {
        if (builders.get(currentSport.getId()) == null || builders.get(currentSport.getId()).getTimeWindowId() == null) {
            if (currentContestType == null) {
                beginErrorFlow();
                return;
            }
            onContestTypeSelected(currentContestType);
            view.collapseTimeWindowContainer();
        } else {
            submit(confirmed);
        }
    }

    public void onDestroy() {
        // Releases all four held subscriptions and clears the references.
        SubscriptionHelper.unsubscribe(createDraftSub, followersSub, locationSub, privateDraftSettingsSubscription);
        createDraftSub = null;
        followersSub = null;
        locationSub = null;
        privateDraftSettingsSubscription = null;
    }

    public void onPlayerPoolConfirmed() {
        // Records the player pool acceptance and retries with isConfirmed as it stands at this
        // point.
        isPlayerPoolConfirmed = true;
        createDraft(isConfirmed);
    }
}
