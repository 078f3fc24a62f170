/*
 * Fragment screen where the user builds and submits a lineup from a player pool, either to enter a
 * contest or to replace the lineup of an existing dream team entry. The pool arrives through
 * DreamTeamBus. After each arrival, and each time PlayersQueueBus enqueues or dequeues a player,
 * verifyValidTeam rebuilds playersToSubmit and the submit button is enabled only when the lineup
 * fills every slot. Submitting first registers the lineup, then, depending on dreamTeamContest and
 * the entry cost, edits the dream team entry, joins a free contest directly, or waits for a
 * location check before joining. Server errors become dialogs, a confirmation-required error
 * reruns the whole submission with the confirmation flag set, and success finishes the host
 * activity with RESULT_OK.
 */
package com.velrivel.draft.ui.dreamteam;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.velrivel.draft.R;
import com.velrivel.draft.api.Api;
import com.velrivel.draft.api.requests.CapContestEntryRequest;
import com.velrivel.draft.api.requests.CapContestSitAndGoRequest;
import com.velrivel.draft.api.requests.LineupContainer;
import com.velrivel.draft.api.requests.LineupRequest;
import com.velrivel.draft.api.responses.ApiError;
import com.velrivel.draft.api.responses.ApiResult;
import com.velrivel.draft.api.responses.DreamTeamResponse;
import com.velrivel.draft.models.Booking;
import com.velrivel.draft.models.Contest;
import com.velrivel.draft.models.DreamTeamContest;
import com.velrivel.draft.models.LineupPlayer;
import com.velrivel.draft.models.Payout;
import com.velrivel.draft.models.PlayerPool;
import com.velrivel.draft.models.RosterHelper;
import com.velrivel.draft.models.Slot;
import com.velrivel.draft.models.Ticket;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.CashFormatter;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.DraftHelper;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.PayoutHelper;
import com.velrivel.draft.support.PlayersQueueBus;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.support.analytics.AnalyticsManager;
import com.velrivel.draft.ui.IdVerification;
import com.velrivel.draft.ui.IdVerificationActivity;
import com.velrivel.draft.ui.decorator.BottomOffsetDecoration;
import com.velrivel.draft.ui.decorator.TopOffsetDecoration;
import com.velrivel.draft.ui.deposit.DepositMoneyActivity;
import com.velrivel.draft.ui.fragments.BaseDreamTeamFragment;
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindDimen;
import rx.Observable;
import rx.Subscription;

import timber.log.Timber;

public class DreamTeamLineupFragment extends BaseDreamTeamFragment {

    @Inject
    DreamTeamBus dreamTeamBus;
    @Inject
    DraftsDataManager draftsDataManager;
    @Inject
    DreamTeamLineupAdapter adapter;
    @Inject
    PlayersQueueBus playersQueueBus;
    @Inject
    RosterHelper rosterHelper;
    @Inject
    DraftHelper draftHelper;
    @Inject
    User user;
    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    Api api;
    @Inject
    ConnectivityManager connectivityManager;
    @Inject
    ConfigurationManager configurationManager;

    /**
     * Kept as fields so onDestroy can unsubscribe every live stream at once.
     */
    private Subscription busSub;
    private Subscription joinSub;
    private Subscription clickSub;
    private Subscription submitSub;
    private Subscription queueSub;
    private Subscription locationSub;

    private MaterialDialog dialog;

    private Contest contest;
    private Ticket ticket;
    private PlayerPool playerPool;
    /**
     * Non-null means an existing dream team entry is being edited; it then supplies the time
     * window, contest type and entry cost in place of contest.
     */
    private DreamTeamContest dreamTeamContest;
    /**
     * Booking and slot pairs in roster slot order, rebuilt by every verifyValidTeam call;
     * submitTeam sends whatever the last validation produced.
     */
    private List<Pair<Booking, Slot>> playersToSubmit;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.submit_container)
    View submitContainer;
    @Bind(R.id.submit_button)
    TextView submitTeam;
    @Bind(R.id.loading)
    ProgressBar loading;

    // constants
    @BindDimen(R.dimen.mini_padding)
    int miniDp;
    @ColorInt
    @BindColor(R.color.text_primary)
    int whiteColor;
    @BindDimen(R.dimen.touch_minimum)
    int touchDp;

    /**
     * Action stored by verifyLocation and run by onLocationFound once a location is available.
     */
    private Runnable runnable;
    private static final String CONTEST_KEY = "DreamTeamLineupFragment.CONTEST_ID_KEY";
    private static final String DREAM_TEAM_KEY = "DreamTeamLineupFragment.DREAM_TEAM_KEY";
    private static final String TICKET_KEY = "DreamTeamLineupFragment.TICKET_KEY";

    /**
     * Packs the three models into the arguments Bundle that onViewCreated reads back;
     * dreamTeamContest and ticket may be null, and later code checks both.
     */
    public static DreamTeamLineupFragment newInstance(final Contest contest, DreamTeamContest dreamTeamContest, Ticket ticket) {
        Bundle b = new Bundle();
        b.putParcelable(CONTEST_KEY, contest);
        b.putParcelable(DREAM_TEAM_KEY, dreamTeamContest);
        b.putParcelable(TICKET_KEY, ticket);
        DreamTeamLineupFragment fragment = new DreamTeamLineupFragment();
        fragment.setArguments(b);
        return fragment;
    }

    public PlayerPoolItemLayout.PlayerClickedListener playerClickedListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dream_team_players, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reads the arguments set by newInstance, so a fragment created without them fails here.
        contest = getArguments().getParcelable(CONTEST_KEY);
        dreamTeamContest = getArguments().getParcelable(DREAM_TEAM_KEY);
        ticket = getArguments().getParcelable(TICKET_KEY);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A click is forwarded only when the parent fragment implements the listener; the selected
        // and unavailable flags are forced to false, and a copy of the current queue is passed in
        // place of the adapter's list.
        if (getParentFragment() instanceof PlayerPoolItemLayout.PlayerClickedListener) {
            final PlayerPoolItemLayout.PlayerClickedListener parentFragment =
                    (PlayerPoolItemLayout.PlayerClickedListener) getParentFragment();
            adapter.setPlayerClickedListener((playerClickedEvent, selected, players, playerUnavailable) ->
                parentFragment.onPlayerClicked(playerClickedEvent, false, // always false
                        new ArrayList<>(playersQueueBus.getPlayers()), false) // always false
            );
        }

        // Each pool emission replaces the pool, rebinds the adapter, shows the submit area and
        // restarts the queue validation stream.
        busSub = dreamTeamBus.playerPool()
                .compose(DraftSchedulers.applyDefault())
                .subscribe((inputPlayerPool) -> {
                    playerPool = inputPlayerPool;
                    adapter.setPlayerPool(playerPool);
                    recyclerView.setAdapter(adapter);
                    submitContainer.setVisibility(View.VISIBLE);

                    // Drops the previous queue stream so repeated pool emissions do not stack
                    // validators.
                    SubscriptionHelper.unsubscribe(queueSub);
                    // when a slot is selected from any game, we need to determine whether the current
                    // list of selected slots is valid
                    queueSub = Observable.merge(playersQueueBus.enqueue(), playersQueueBus.dequeue())
                            .compose(DraftSchedulers.applyDefault())
                            .map(t -> verifyValidTeam())
                            .subscribe(valid -> {
                                // Results can arrive after the fragment is detached, when its
                                // views are no longer in use.
                                if (isAdded()) {
                                    submitTeam.setEnabled(valid);
                                }
                            }, error -> {
                                Timber.e("error when queue on dream team", error);
                                showError(error.getMessage());
                            });

                    // Validates once immediately so the button matches the current queue before
                    // any enqueue or dequeue.
                    submitTeam.setEnabled(verifyValidTeam());

                }, (error) -> {
                    Timber.e(error, error.getMessage());
                    showError(error.getMessage());
                });

        submitTeam.setOnClickListener(v -> {
            showLoading(true);
            // Only a new entry into a paid contest needs money checks. For example, entry cost 10,
            // cash 4 and no ticket valid for this contest opens the deposit screen asking for 6; a
            // valid ticket or enough cash shows the confirmation dialog instead.
            if (dreamTeamContest == null && contest.getEntryCost() != 0) {
                if (!hasTicket() && user.getCash() < getEntryCost()) {
                    // The spinner is cleared before leaving for the deposit screen so the button
                    // is back on return.
                    showLoading(false);
                    startActivity(DepositMoneyActivity.newIntent(getActivity(), getEntryCost() - user.getCash()));
                } else {
                    showSubmitDialog();
                }
            } else {
                submitTeam(false);
            }

        });
        recyclerView.addItemDecoration(new TopOffsetDecoration(miniDp));
        recyclerView.addItemDecoration(new BottomOffsetDecoration(touchDp));
    }

    /**
     * Confirming submits without the confirmation flag; cancelling only brings the submit button
     * back.
     */
    private void showSubmitDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                .title("SUBMIT DREAM TEAM")
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .titleGravity(GravityEnum.CENTER)
                .customView(R.layout.layout_dream_team_submit_dialog, false)
                .onPositive((dialog1, which) -> submitTeam(false))
                .canceledOnTouchOutside(false)
                .onNegative((dialog1, which) -> showLoading(false))
                .build();

        TextView headerText = (TextView) dialog.getCustomView().findViewById(R.id.contest_prize_header);
        TextView prizes = (TextView) dialog.getCustomView().findViewById(R.id.contest_prizes);
        TextView payoutsKey = (TextView) dialog.getCustomView().findViewById(R.id.contest_payouts_key);
        LinearLayout payoutsContainer = (LinearLayout) dialog.getCustomView().findViewById(R.id.contest_payouts_container);
        TextView payoutsValue = (TextView) dialog.getCustomView().findViewById(R.id.contest_payouts_value);

        if (PayoutHelper.hasPrizes(contest)) {
            PayoutHelper.CleanPayout cleanPayout = PayoutHelper.cleanPayouts(contest);
            // With a zero prize the pool label is formatted with an empty amount and trimmed of
            // the space left behind.
            if (contest.getPrize() != 0) {
                prizes.setText(getString(R.string.prize_pool, CashFormatter.currency(contest.getPrize())));
            } else {
                prizes.setText(getString(R.string.prize_pool, "").trim());
            }
            payoutsKey.setText(cleanPayout.places);
            payoutsContainer.setVisibility(View.VISIBLE);
            payoutsValue.setText(cleanPayout.prizes);
            // A ticket changes the body text to name the ticket instead of the cash entry cost.
            headerText.setText(ticket != null ? getString(R.string.dream_team_submit_ticket_dialog_body,
                    ticket.getTitle()) : getString(R.string.dream_team_submit_dialog_body, CashFormatter.currency(getEntryCost())));
        } else {
            payoutsContainer.setVisibility(View.GONE);
            prizes.setText(R.string.none);
        }
        dialog.show();
    }

    private boolean hasTicket() {
        // A ticket only counts if it is valid for this contest; otherwise cash is used.
        return ticket != null && ticket.isTicketValidFor(contest);
    }

    /**
     * isConfirmationResponse is true only when rerun from the confirmation dialog in showError.
     * Each lineup player is built from a booking and the id of the slot validation assigned it.
     */
    private void submitTeam(boolean isConfirmationResponse) {
        List<LineupPlayer> players = new ArrayList<>();
        for (Pair<Booking, Slot> slotEntry : playersToSubmit) {
            LineupPlayer p = new LineupPlayer(slotEntry.first, slotEntry.second.getId());
            players.add(p);
        }

        // Editing an entry takes these ids from dreamTeamContest; a new entry takes them from
        // contest.
        String timeWindowId = dreamTeamContest == null ? contest.getTimeWindowId() : dreamTeamContest.getTimeWindowId();
        String typeId = dreamTeamContest == null ? contest.getContestTypeId() : dreamTeamContest.getContestTypeId();

        submitSub = draftsDataManager.submitCapContestLineup(new LineupRequest(new LineupContainer.Builder()
                .setLineup(players)
                .setTimeWindowId(timeWindowId)
                .setContestTypeId(typeId)
                .build())).subscribe(result -> {
            // A registered lineup leads to one of three paths: edit the existing entry, join a
            // free contest at once, or check location before joining a paid one.
            if (result.isSuccess()) {
                if (dreamTeamContest != null) {
                    editDreamTeam(result.body().getLineupId());
                } else if (contest.getEntryCost() == 0) {
                    submitDreamTeamLineup(result.body().getLineupId(), isConfirmationResponse);
                } else {
                    verifyLocation(() -> submitDreamTeamLineup(result.body().getLineupId(), isConfirmationResponse));
                }
            } else if (result.apiError() != null) {
                showError(result.apiError());
                showLoading(false);
            } else {
                showError(getString(R.string.generic_unknown_network_error));
                showLoading(false);
            }
        }, e -> {
            showError(e.getMessage());
            showLoading(false);
        });

    }

    /**
     * Second step for an existing entry: points the user's entry at the newly registered lineup
     * id.
     */
    private void editDreamTeam(String lineupId) {
        // Replaces submitSub with the edit call so onDestroy unsubscribes this request.
        SubscriptionHelper.unsubscribe(submitSub);
        // findEntry(user) picks the current user's entry in the dream team contest; its id
        // identifies what to edit.
        submitSub = draftsDataManager.editDreamTeamContest(dreamTeamContest.findEntry(user).getId(), lineupId).subscribe(result -> {
            showLoading(false);
            if (result.isSuccess()) {
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            } else if (result.apiError() != null) {
                showError(result.apiError());
                showLoading(false);
            } else {
                showError(getString(R.string.generic_unknown_network_error));
                showLoading(false);
            }
        }, e -> {
            showError(e.getMessage());
            showLoading(false);
        });


    }

    private void submitDreamTeamLineup(String lineupId, boolean isConfirmationResponse) {
        // Guaranteed prize pool contests use the join request that takes a list of lineup ids;
        // other contests use the sit-and-go request, which also needs the time window. In both,
        // the ticket id is sent only when hasTicket passes.
        if (contest.isGuaranteedPrizePool()) {

            joinSub = draftsDataManager.joinGppCapContest(
                    new CapContestEntryRequest(Collections.singletonList(lineupId), hasTicket() ? ticket.getId() : null, isConfirmationResponse, ticket), contest.getId())
                    .subscribe(this::onSubmitLineupResponse, e -> {
                Timber.e(e.getMessage());
                showError(e.getMessage());
                showLoading(false);
            });
        } else {
            joinSub = draftsDataManager.joinSitAndGoCapContest(new CapContestSitAndGoRequest(lineupId,
                            contest.getId(), contest.getTimeWindowId(), hasTicket() ? ticket.getId() : null, isConfirmationResponse, ticket))
                    .subscribe(this::onSubmitLineupResponse, e -> {
                        Timber.e(e.getMessage());
                        showError(e.getMessage());
                        showLoading(false);
                    });
        }
    }

    /**
     * Shared handler for both join calls.
     */
    private void onSubmitLineupResponse(ApiResult<DreamTeamResponse> result) {
        showLoading(false);
        if (result.isSuccess()) {
            // Analytics are recorded only on success, with the contest's entry cost and its sport
            // looked up by id.
            analyticsManager.spentCredits(contest.getEntryCost());
            analyticsManager.playSport(contest, configurationManager.findSport(contest.getSportId()));

            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else if (result.apiError() != null) {
            showError(result.apiError());
            showLoading(false);
        } else {
            showError(getString(R.string.generic_unknown_network_error));
            showLoading(false);
        }
    }

    /**
     * Verify we have a location, and then run the passed {@link Runnable}
     */
    private void verifyLocation(Runnable runnable) {
        // A null argument keeps the previously stored action.
        if (runnable != null) this.runnable = runnable;

        // The result comes back through onLocationFound, which runs the stored action.
        locationUpdateComponent.updateLocation();
    }

    @Override
    public void onLocationFound() {
        // Requires verifyLocation to have stored an action first; runnable is null until then.
        runnable.run();
    }

    @Override
    public void showError(ApiError apiError) {
        // Unverified users are sent to ID verification with request code 192; a
        // confirmation-required error offers to resubmit with the flag set; any other error shows
        // a cancel-only dialog. The dialog is stored so onDestroy can dismiss it.
        if (apiError.isUnverified()) {
            dialog = new MaterialDialog
                    .Builder(getActivity())
                    .content(apiError.formattedMessage())
                    .positiveText(R.string.okay)
                    .onPositive((dialog1, which) ->
                            startActivityForResult(IdVerificationActivity.newIntent(getContext(), new IdVerification()), 192))
                    .show();
        } else if (apiError.isConfirmationRequired()) {
            dialog = new MaterialDialog
                    .Builder(getActivity())
                    .content(apiError.formattedMessage())
                    .positiveText(R.string.proceed)
                    .onPositive((dialog1, which) -> submitTeam(true))
                    .negativeText(R.string.cancel)
                    .show();
        } else {
            dialog = new MaterialDialog
                    .Builder(getActivity())
                    .content(apiError.formattedMessage())
                    .negativeText(R.string.cancel)
                    .show();
        }
    }

    /**
     * Determine whether the player list is valid for submitting.
     * @return true if it's a valid lineup according to the roster, false otherwise
     */
    private boolean verifyValidTeam() {
        // map player pool slots to position
        Map<String, Slot> positionToSlot = new HashMap<>();
        // When two slots accept the same position id, the later slot in the list wins that
        // position.
        for (int i = 0; i < playerPool.getSlots().size(); i++) {
            Slot slot = playerPool.getSlots().get(i);
            for (String position : slot.getAcceptedPositionIds()) {
                positionToSlot.put(position, slot);
            }
        }

        // map chosen players into the slot for validation via roster
        Map<Slot, List<Booking>> playersForSlot = new HashMap<>();
        for (int i = 0; i < playersQueueBus.getPlayers().size(); i++) {
            Booking p = playersQueueBus.getPlayers().get(i);
            // A player whose position no slot accepts is grouped under a null slot key.
            Slot slot = positionToSlot.get(playerPool.getPosition(p));
            List<Booking> playersForThisSlot = playersForSlot.get(slot);
            if (playersForThisSlot == null) {
                playersForThisSlot = new ArrayList<>();
            }
            playersForThisSlot.add(p);
            playersForSlot.put(slot, playersForThisSlot);
        }

        // collect the chosen players in roster slot order
        ArrayList<Booking> lineup = new ArrayList<>();
        // Players are collected in the key order of this map, which gives playersToSubmit its
        // roster order; groups whose slot is not a key are left out.
        LinkedHashMap<Slot, ArrayList<Slot>> sequences = rosterHelper.getDistinctRosters(playerPool);

        playersToSubmit = new ArrayList<>();
        for (Slot slot : sequences.keySet()) {
            List<Booking> players = playersForSlot.get(slot);
            if (players != null) {
                for (Booking p : players) {
                    lineup.add(p);
                    playersToSubmit.add(new Pair<>(p, slot));
                }
            }
        }

        // Validity compares counts only. For example, with 5 slots, 5 collected players returns
        // true, while 4 or 6 returns false.
        return lineup.size() == playerPool.getSlots().size();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every subscription is released and nulled, and an open dialog is dismissed so it does
        // not outlive the fragment.
        SubscriptionHelper.unsubscribe(queueSub, locationSub, submitSub, busSub, clickSub, joinSub);

        queueSub = null;
        clickSub = null;
        submitSub = null;
        locationSub = null;
        busSub = null;
        joinSub = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private List<Payout> getPayouts() {
        if (dreamTeamContest != null)
            return dreamTeamContest.getPayouts();
        return contest.getPayouts();
    }

    /**
     * An existing entry's cost takes precedence over the contest's.
     */
    private double getEntryCost() {
        if (dreamTeamContest != null)
            return dreamTeamContest.getEntryCost();
        return contest.getEntryCost();
    }

    @Override
    public void showLoading(boolean isLoading) {
        // Loading hides the submit button and shows the spinner, so the button cannot be pressed
        // again mid-request.
        if (isLoading) {
            submitTeam.setVisibility(View.GONE);
            loading.setVisibility(View.VISIBLE);
        } else {
            submitTeam.setVisibility(View.VISIBLE);
            loading.setVisibility(View.GONE);
        }
    }

}
