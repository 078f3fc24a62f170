/*
 * Lets the user replace the player behind one pick of a draft. On resume it obtains the draft,
 * from the cache on a fresh launch or else from the network. It then zips three requests: the
 * player pool, the user's previous players and a fresh copy of the draft. Once all three arrive it
 * seeds the players queue bus with the pick's current booking and shows a player list for the
 * pick's slot. Queue changes decide whether the submit button shows. Submitting asks for
 * confirmation and sends the swap, possibly confirming a server warning, then returns the new
 * player and the pick as the activity result and finishes.
 */
package com.velrivel.draft.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.transition.TransitionManager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindColor;
import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.velrivel.draft.R;
import com.velrivel.draft.api.Api;
import com.velrivel.draft.api.responses.ApiError;
import com.velrivel.draft.api.responses.ApiResult;
import com.velrivel.draft.api.responses.DraftResponse;
import com.velrivel.draft.api.responses.PlayerPoolResponse;
import com.velrivel.draft.api.responses.PreviousPlayersResponse;
import com.velrivel.draft.drafting.PreviousPlayersManager;
import com.velrivel.draft.models.Booking;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.Pick;
import com.velrivel.draft.models.Player;
import com.velrivel.draft.models.PlayerPool;
import com.velrivel.draft.models.PlayerTuple;
import com.velrivel.draft.models.Slot;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.Injector;
import com.velrivel.draft.support.PlayerPoolManager;
import com.velrivel.draft.support.PlayersQueueBus;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.support.TextHelper;
import com.velrivel.draft.ui.dreamteam.DreamTeamBus;
import com.velrivel.draft.ui.dreamteam.DreamTeamInjector;
import com.velrivel.draft.ui.dreamteam.SwapPlayersActivity;
import com.velrivel.draft.ui.dreamteam.fragments.DreamTeamPlayersFragment;
import com.velrivel.draft.ui.player.PlayerCardSwiper;
import com.velrivel.draft.ui.player.Type;
import com.velrivel.draft.ui.scoring.StatsSwapSubject;
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout;
import com.velrivel.draft.ui.widgets.SearchFabWidget;

import dagger.ObjectGraph;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;

import timber.log.Timber;

public class SwapPlayerActivity extends BaseActivity implements PlayerPoolItemLayout.PlayerClickedListener, DreamTeamInjector {

    /**
     * Result-intent extra holding the newly chosen Player after a successful swap.
     */
    public static String PLAYER_KEY = "SwapPlayerActivity.Player";
    /**
     * Used both to pass the pick in through newInstance and to return it in the result intent.
     */
    public static String PICK_KEY = "SwapPlayerActivity.Pick";
    /**
     * Intent extra carrying the draft id string set by newInstance; DRAFT_ID_KEY is the separate
     * key used for saved instance state.
     */
    public static String DRAFT_KEY = "SwapPlayerActivity.Draft";
    public static String DRAFT_ID_KEY = "SwapPlayerActivity.DraftId";
    @BindView(com.velrivel.velrivel.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.swap_player_submit)
    Button submit;
    @BindView(R.id.swap_player_card_swiper)
    PlayerCardSwiper swiper;
    @BindView(R.id.swap_player_search)
    SearchFabWidget searchFabWidget;
    @BindView(R.id.swap_root)
    RelativeLayout swapRoot;
    /**
     * Activity-scoped graph built in onCreate, handed out through getSystemService and cleared in
     * onDestroy.
     */
    ObjectGraph activityGraph;
    @Inject
    PlayerPoolManager playerPoolManager;
    @Inject
    DraftsDataManager draftsDataManager;
    @Inject
    PreviousPlayersManager previousPlayersManager;
    @Inject
    DreamTeamBus dreamTeamBus;
    @Inject
    User user;
    @Inject
    Api api;
    @Inject
    BusProvider busProvider;
    @Inject
    StatsSwapSubject swapSubject;

    /**
     * Starts as the cached draft on a fresh launch, which may be null. fetchDraft sets it from the
     * network, and it is replaced with the fresh draft once the player pool arrives.
     */
    Draft draft;
    /**
     * Queue of bookings for this draft, looked up by draft id from busProvider; its first entry is
     * the candidate replacement.
     */
    PlayersQueueBus playersQueueBus;
    private String draftId;
    /**
     * Booking ids of the user's previous players, published to dreamTeamBus along with the pool.
     */
    private Set<String> previousBookings;
    @BindColor(R.color.white)
    int whiteColor;

    /**
     * Null until the zipped load in fetchPlayerPool succeeds; a non-null value stops further pool
     * fetches.
     */
    private PlayerPool playerPool;

    private Subscription enqueueSub;
    private Subscription swapSubscription;
    private Subscription draftSub;
    private Subscription playerPoolSub;
    private Subscription queueChangeSub;
    private Subscription searchSub;
    /**
     * The pick being replaced, read from the launch intent on every create, including recreation.
     */
    private Pick pick;


    /**
     * Only the draft id and the pick are passed; the draft object itself is loaded from the cache
     * or the network.
     */
    public static Intent newInstance(Context context, String draftId, Pick pick) {
        return new Intent(context, SwapPlayerActivity.class)
                .putExtra(DRAFT_KEY, draftId)
                .putExtra(PICK_KEY, pick);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Built before super.onCreate so that any lookup through getSystemService during the base
        // class's creation receives this graph rather than null.
        activityGraph = Injector.obtain(getApplicationContext())
                .plus(new SwapPlayerModule(this, this));

        // On recreation only the draft id is restored; draft stays null, so fetchDraft requests it
        // on resume.
        if (savedInstanceState != null) {
            this.draftId = savedInstanceState.getString(DRAFT_ID_KEY);
        }

        super.onCreate(savedInstanceState);
        // A fresh launch tries the cached draft first; fetchDraft still goes to the network if
        // this returns null or a draft without a contest type.
        if (savedInstanceState == null) {
            this.draftId = getIntent().getStringExtra(DRAFT_KEY);
            this.draft = draftsDataManager.loadCachedDraft(draftId);
        }

        pick = getIntent().getParcelableExtra(PICK_KEY);
        // Resolved before the two subscriptions below, which both read the queue bus.
        this.playersQueueBus = busProvider.findPlayerQueueBus(draftId);
        setContentView(R.layout.fragment_swap_player);
        initToolbar();
        subscribeToPlayerQueue();
        subscribeToChanges();

        // Example: the queue holds a booking for player B and the pick's booking is for player A;
        // the dialog names A and then B, and Yes calls swapPlayer(false) to try the swap without
        // server confirmation.
        submit.setOnClickListener(v -> {

            Crashlytics.log(1, "SwapPlayer Pick Info", "PickId: " + pick.getId() + "\nBookingId: " + pick.getBookingId());

            // Guards the get(0) calls below; an empty queue gets the generic error snackbar
            // instead of a dialog.
            if(playersQueueBus.getPlayers().isEmpty()){
                showError(getString(R.string.generic_unknown_network_error));
                return;
            }

            Player newPlayer = playerPool.findPlayer(playersQueueBus.getPlayers().get(0).getPlayerId());
            Booking bookingToBeSwapped = playerPool.findBooking(pick.getBookingId());
            Player playerToBeSwapped = playerPool.findPlayer(bookingToBeSwapped.getPlayerId());

            new MaterialDialog.Builder(this)
                    .content(getString(R.string.swap_player_for , playerToBeSwapped.getFullName(), newPlayer.getFullName()))
                    .positiveText(R.string.yes)
                    .negativeText(R.string.no)
                    .onPositive((dialog, which) -> swapPlayer(false))
                    .show();
        });
    }

    /**
     * Colors the whole message white with a span from 0 to its length, and offers a reset action
     * that just finishes the activity.
     */
    private void showError(String s) {
        SpannableString spannableString = new SpannableString(s);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color.white, null));
        spannableString.setSpan(foregroundColorSpan, 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        Snackbar.make(submit, spannableString, Snackbar.LENGTH_LONG)
                .setAction(R.string.reset, view -> finish())
                .show();
    }

    /**
     * Each enqueue event opens SwapPlayersActivity for the roster of the pick's slot and hides the
     * card swiper.
     */
    private void subscribeToPlayerQueue() {
        this.enqueueSub = playersQueueBus.enqueue()
                .subscribe(bookingListPair -> {
                    startActivity(SwapPlayersActivity.newIntent(this, draft, playerPool.findRoster(pick.getSlotId())));
                    swiper.setVisibility(View.GONE);
                });
    }

    private void subscribeToChanges() {
        // Any enqueue, any dequeue, or each pair of swap events triggers a re-check of the queue.
        // buffer(2) groups swaps in twos, so there is one emission per two swaps. The emitted
        // value itself is ignored.
        this.queueChangeSub = Observable.merge(playersQueueBus.enqueue(), playersQueueBus.dequeue(), playersQueueBus.swap().buffer(2))
                .compose(DraftSchedulers.applyDefault())
                .subscribe(o -> {
                    // An empty queue has no replacement player, so submit is hidden.
                    if (playersQueueBus.getPlayers().isEmpty()) {
                        hideSaveSwap();
                        return;
                    }
                    // The queue starts out holding the original booking (see handlePlayerPool), so
                    // submit stays hidden until a different booking reaches the front.
                    Booking queuedPlayerBooking = playersQueueBus.getPlayers().get(0);
                    Booking originalBooking = playerPool.findBooking(pick.getBookingId());
                    if(!queuedPlayerBooking.equals(originalBooking))
                        animateSaveSwap();
                    else
                        hideSaveSwap();
                }, e -> Timber.e("there was an error refreshing the user", e));
    }

    private void hideSaveSwap() {
        // Animates the visibility and layout-rule changes that follow within swapRoot.
        TransitionManager.beginDelayedTransition(swapRoot);
        submit.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams fabLayoutParams = (RelativeLayout.LayoutParams) searchFabWidget.getLayoutParams();
        // The search button is re-anchored to the parent's bottom while submit is hidden.
        fabLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        fabLayoutParams.removeRule(RelativeLayout.ABOVE);
        searchFabWidget.setLayoutParams(fabLayoutParams);
    }

    private void animateSaveSwap() {
        TransitionManager.beginDelayedTransition(swapRoot);
        submit.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams fabLayoutParams = (RelativeLayout.LayoutParams) searchFabWidget.getLayoutParams();
        // Anchors the search button above submit so the two do not overlap; ALIGN_PARENT_BOTTOM is
        // removed because the two rules would conflict.
        fabLayoutParams.addRule(RelativeLayout.ABOVE, R.id.swap_player_submit);
        fabLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        searchFabWidget.setLayoutParams(fabLayoutParams);
    }

    private void initToolbar() {
        // Empty title; the back arrow routes through onBackPressed, so it closes an open card
        // swiper first.
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. Once the draft and pool are loaded, fetchDraft and fetchPlayerPool
        // return without new requests, and after a failed load the next resume retries.
        fetchDraft();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the player card swiper if it is open; only a second back leaves the
        // activity.
        if (swiper.getVisibility() == View.VISIBLE) {
            swiper.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public Object getSystemService(String name) {
        // Lets code holding this activity as its Context obtain the activity-scoped graph; after
        // onDestroy this returns null.
        if (Injector.matches(name)) {
            return activityGraph;
        }
        return super.getSystemService(name);
    }

    @Override
    protected void onDestroy() {
        activityGraph = null;
        // Cancels every subscription so no callback touches the views after destruction.
        SubscriptionHelper.unsubscribe(enqueueSub, swapSubscription, queueChangeSub, playerPoolSub, searchSub, draftSub);
        this.enqueueSub = null;
        this.draftSub = null;
        this.swapSubscription = null;
        this.playerPoolSub = null;
        this.queueChangeSub = null;
        this.searchSub = null;
        super.onDestroy();
        // Releases this draft's queue bus from busProvider after the activity itself is torn down.
        busProvider.remove(playersQueueBus);
    }

    private void fetchDraft() {
        // A draft with a contest type is enough to build the pool request, which needs its slot
        // plan id.
        if (draft != null && draft.getContestType() != null) {
            fetchPlayerPool();
            return;
        }

        // Cancels any earlier draft request so two loads do not run at once.
        SubscriptionHelper.unsubscribe(draftSub);
        this.draftSub = draftsDataManager.getDraft(draftId)
                .compose(DraftSchedulers.applyDefault())
                .map(response -> {
                    // Throwing routes an API error to the error callback, which only logs it; the
                    // screen then stays without a pool until the next resume.
                    if (response.isApiError()) {
                        throw response.apiError();
                    }
                    return response.body().getDraft();
                })
                .map(draftCreated -> {
                    this.draft = draftCreated;
                    fetchPlayerPool();
                    return this.draft;
                })
                .subscribe(draft1 -> {
                }, e -> Timber.e(e, e.getMessage()));
    }

    private void fetchPlayerPool() {
        // The pool is loaded at most once per activity instance, so later resumes stop here.
        if (playerPool != null) {
            return;
        }

        SubscriptionHelper.unsubscribe(playerPoolSub);
        // zip waits for one result from each of the three requests and combines them through
        // Tuple's constructor, whose parameters match zip's order. If any source fails, the error
        // callback only logs.
        this.playerPoolSub = Observable.zip(playerPoolManager.getPlayerPool(draft.getContestType().getSlotPlanId(), draft.getTimeWindowId()),
                previousPlayersManager.getPreviousPlayers(draft),
                draftsDataManager.getDraft(draft.getId()),
                Tuple::new)
                .compose(DraftSchedulers.applyDefault())
                .subscribe(tuple -> {
                    // Only a successful draft response lets the pool be stored; otherwise
                    // playerPool stays null and the next resume retries the whole load.
                    if (tuple.third.isSuccess()) {
                        draft = tuple.third.body().getDraft();
                        playerPool = tuple.first.getPlayerPool();
                        previousBookings = tuple.second.getBookingIds();
                        handlePlayerPool();
                    }
                }, e -> Timber.e(e.getMessage(), e));
    }

    private void handlePlayerPool() {
        // Stays null if no slot of the draft has the pick's slot id; the fragment then receives
        // null.
        Slot slot = null;
        for (Slot eachSlot : draft.getSlots()) {
            if (eachSlot.getId().equals(pick.getSlotId())) {
                slot = eachSlot;
                break;
            }
        }

        // Seeds the queue with just the pick's current booking, which subscribeToChanges treats as
        // nothing to swap.
        playersQueueBus.init(new ArrayList<>(Arrays.asList(playerPool.findBooking(pick.getBookingId()))));

        dreamTeamBus.publishPlayerPool(playerPool);
        dreamTeamBus.publishPreviousBookings(previousBookings);
        // skip(1) drops the first search value, so only later entries are forwarded to
        // dreamTeamBus.
        this.searchSub = searchFabWidget.getSearchSubject()
                .compose(DraftSchedulers.applyDefault())
                .skip(1)
                .subscribe(s -> dreamTeamBus.publish(s), Timber::e);

        // Shows the selectable players for the pick's slot, after the pool and previous bookings
        // have been published.
        getSupportFragmentManager().beginTransaction()
                .replace(com.velrivel.velrivel.R.id.fragment_container, DreamTeamPlayersFragment.newInstance(slot, draft, pick))
                .commit();
    }

    @Override
    public void onPlayerClicked(PlayerTuple tuple, boolean isStarter, List<Booking> bookingsInLineup, boolean swappedIfDropped) {
        // Opens the card swiper on the tapped booking in swap mode; tapping the swiper closes it
        // the same way back does.
        swiper.setVisibility(View.VISIBLE);
        swiper.setOnClickListener(v -> onBackPressed());

        swiper.bind(Type.SWAP, draft, playerPool, null, bookingsInLineup, tuple.getBooking());
    }

    /**
     * confirm is false on the first attempt; when the server answers that confirmation is
     * required, Proceed repeats the call with true.
     */
    private void swapPlayer(final boolean confirm) {
        // The first queued booking is the replacement; the submit handler has already checked that
        // the queue is not empty.
        final Booking newBooking = playersQueueBus.getPlayers().get(0);
        //noinspection ConstantConditions
        final Player newPlayer = playerPool.findPlayer(newBooking.getPlayerId());
        this.swapSubscription = draftsDataManager.swap(draft.isAuction(), pick, newBooking, confirm)
                .compose(DraftSchedulers.applySingle())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        // Returns the new player and the unchanged pick to the caller.
                        setResult(Activity.RESULT_OK, new Intent()
                                .putExtra(PLAYER_KEY, newPlayer)
                                .putExtra(PICK_KEY, pick));
                        // Publishes the booking that the pool loaded earlier holds for the pick's
                        // original booking id.
                        swapSubject.getSwapSubject().onNext(playerPool.findBooking(pick.getBookingId()));
                        finish();
                    } else {
                        ApiError apiError = response.apiError();
                        if (apiError != null) {
                            if (apiError.isConfirmationRequired()) {
                                new MaterialDialog.Builder(this)
                                        .content(apiError.formattedMessage())
                                        .positiveText(R.string.proceed)
                                        .negativeText(R.string.cancel)
                                        .onPositive((dialog, which) -> swapPlayer(true))
                                        .show();
                            } else {
                                // Server errors that need no confirmation are shown as white
                                // snackbar text; a missing error body falls back to the generic
                                // network message.
                                Snackbar.make(submit, TextHelper.INSTANCE.colorText(apiError.formattedMessage(), whiteColor), Snackbar.LENGTH_LONG).show();
                            }
                        } else {
                            Snackbar.make(submit, TextHelper.INSTANCE.colorText(getString(R.string.generic_unknown_network_error), whiteColor), Snackbar.LENGTH_LONG).show();
                        }
                    }
                }, e -> {
                    // Transport or parsing failures are logged and shown with the same generic
                    // message.
                    Timber.e(e, e.getMessage());
                    Snackbar.make(submit, TextHelper.INSTANCE.colorText(getString(R.string.generic_unknown_network_error), whiteColor), Snackbar.LENGTH_LONG).show();
                });
    }

    /**
     * Part of DreamTeamInjector; the id comes from the intent on a fresh launch and from saved
     * state after recreation.
     */
    @Override
    public String getDraftId() {
        return draftId;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the draft id is saved; the draft and pool are reloaded on resume.
        outState.putString(DRAFT_ID_KEY, draftId);
    }

    /**
     * Holder for the three zipped results: the pool, the previous players, and the draft response
     * whose success gates the load.
     */
    public class Tuple {
        PlayerPoolResponse first;
        PreviousPlayersResponse second;
        ApiResult<DraftResponse> third;

        public Tuple(PlayerPoolResponse response, PreviousPlayersResponse previousPlayersResponse, ApiResult<DraftResponse> draftResponse) {
            this.first = response;
            this.second = previousPlayersResponse;
            this.third = draftResponse;
        }
    }
}
