/*
 * Shows the user's tickets for one contest and turns a ticket tap into an entry into that contest.
 * The "filter" argument chooses the contest from the data manager's cache and configures the
 * adapter. A tap on a ticket arrives through the ticket bus and first waits for a location check.
 * It then either opens the dream-team screen or calls createChallenge, which starts one of three
 * requests: an auto-match challenge, a tournament join, or an ad-hoc draft join. The results go to
 * one of two Action1 finalizers, which open the drafting screen, or show dialogs that retry with
 * confirmed=true or with isPlayerPoolConfirmed set. The list is disabled while a request runs, and
 * most failure paths enable it again. onDestroy releases the subscriptions and the stored dialog.
 */
package com.velrivel.draft.ui.fragments;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindDimen;
import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.velrivel.draft.R;
import com.velrivel.draft.api.responses.ApiError;
import com.velrivel.draft.api.responses.ApiResult;
import com.velrivel.draft.api.responses.DraftResponse;
import com.velrivel.draft.api.responses.TournamentPlaceholderResponse;
import com.velrivel.draft.drafting.DraftingActivity;
import com.velrivel.draft.models.Contest;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.DraftStyle;
import com.velrivel.draft.models.LobbyAmount;
import com.velrivel.draft.models.Ticket;
import com.velrivel.draft.models.TimeWindow;
import com.velrivel.draft.models.Tournament;
import com.velrivel.draft.models.User;
import com.velrivel.draft.models.UserState;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.DialogHelper;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.ISessionManager;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.support.TicketBus;
import com.velrivel.draft.support.analytics.AnalyticsManager;
import com.velrivel.draft.support.location.AddressProvider;
import com.velrivel.draft.ui.IdVerification;
import com.velrivel.draft.ui.IdVerificationActivity;
import com.velrivel.draft.ui.decorator.TopOffsetDecoration;
import com.velrivel.draft.ui.dreamteam.DreamTeamActivity;
import com.velrivel.draft.ui.join.draft.ConfirmPlayerInfoDialog;
import com.velrivel.draft.ui.util.CustomTabActivityHelper;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;

import timber.log.Timber;

@SuppressWarnings("StatementWithEmptyBody")
public class TicketsFragment extends BaseLocationFragment{

    /**
     * Stores the filter under the "filter" key, which onViewCreated reads back. That same key also
     * tells onViewCreated whether a filter was given explicitly.
     */
    public static TicketsFragment newInstance(TicketsFilter ticketsFilter){
        TicketsFragment newInstance = new TicketsFragment();
        Bundle args = new Bundle();
        args.putParcelable("filter", ticketsFilter);
        newInstance.setArguments(args);
        return newInstance;
    }

    /**
     * The injected fields are package-private so the inject adapter can assign them directly. They
     * are filled before onViewCreated uses them.
     */
    @Inject ISessionManager sessionManager;
    @Inject TicketsAdapter ticketsAdapter;
    @Inject TicketBus ticketBus;
    @Inject ConfigurationManager configurationManager;
    @Inject DraftsDataManager draftsDataManager;
    @Inject AnalyticsManager analyticsManager;
    @Inject AddressProvider addressProvider;
    @Inject ConnectivityManager connectivityManager;

    /**
     * The view binding class assigns these views. It also converts dp_100 into pixels for
     * topOffset.
     */
    @BindView(R.id.tickets_description) TextView description;
    @BindView(R.id.tickets_recyclerview) RecyclerView recyclerView;

    @BindDimen(R.dimen.dp_100) int topOffset;

    /**
     * Holds the action that waits for a location fix. verifyLocation sets it and onLocationFound
     * runs it. It is not reset after running, so every later onLocationFound call runs the most
     * recent action again.
     */
    private Runnable runnable;
    private GestureDetector tapGestureDetector;
    private TicketsFilter ticketsFilter;
    private Contest contest;
    private MaterialDialog dialog;
    /**
     * Starts as null and becomes true once the user proceeds past a ConfirmPlayerInfoDialog. From
     * then on, every auto-match, ad-hoc and tournament request from this fragment passes true.
     */
    private Boolean isPlayerPoolConfirmed = null;

    /**
     * The subscriptions are kept in fields so that onDestroy can cancel any request still in
     * flight.
     */
    private Subscription ticketClickedSub, locationSub, joinTournamentSub, joinDraftSub, challengeSub;

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view =  inflater.inflate(R.layout.fragment_tickets, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // When no filter was passed, the screen falls back to MY_TICKETS.
        ticketsFilter = getArguments().getParcelable("filter");
        if (ticketsFilter == null){
            // Default to MY_TICKETS
            ticketsFilter = TicketsFilter.MY_TICKETS;
        }

        // The contest comes only from the data manager's cache, looked up by the filter's contest
        // id.
        contest = draftsDataManager.getCachedContest(ticketsFilter.getContestId());

        // The argument is read again to tell an explicit filter from the MY_TICKETS fallback. The
        // screen closes only when an explicit filter's contest is missing; with the fallback, it
        // continues even if contest is null.
        if (contest == null && getArguments().getParcelable("filter") != null){
            // The filtered contest is no longer cached; close the screen
            getActivity().finish();
            return;
        }

        // The filter carries the contest, so the adapter sees the same contest this fragment
        // joins.
        ticketsFilter.setContest(contest);

        ticketsAdapter.setFilter(ticketsFilter);
        recyclerView.addItemDecoration(new TopOffsetDecoration(topOffset));
        // This must run after the filter is resolved, because setDescription reads the filter's
        // price.
        setDescription();
        recyclerView.setAdapter(ticketsAdapter);

        // The subscription starts only after contest and ticketsFilter are set, because the click
        // handler reads both.
        subscribeToTicketClicked();

        tapGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                getActivity().finish();
                return true;
            }
        });

        // The listener returns false, so the list still handles each event itself and the detector
        // only watches. Any confirmed single tap that reaches this listener closes the activity.
        recyclerView.setOnTouchListener((v, event) -> {
            tapGestureDetector.onTouchEvent(event);
            return false;
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        DialogHelper.INSTANCE.destroy(dialog);

        // Cancels all five possible requests, so no finalizer touches the views after destroy.
        // Nulling the fields drops the references.
        SubscriptionHelper.unsubscribe(ticketClickedSub, locationSub, joinTournamentSub, joinDraftSub, challengeSub);
        ticketClickedSub = null;
        locationSub = null;
        joinTournamentSub = null;
        joinDraftSub = null;
        challengeSub = null;
    }

    private void subscribeToTicketClicked(){
        // Only the error handler below logs errors. In RxJava, an onError ends the subscription,
        // so after one error later ticket taps are no longer handled.
        ticketClickedSub = ticketBus.ticketClicked()
                .compose(DraftSchedulers.applyDefault())
                .subscribe(ticket -> {
                    verifyLocation(() -> {
                        // Dream-team contests go straight to their own screen. Every other contest
                        // starts with confirmed=false, and the server may then ask for
                        // confirmation.
                        if(contest.getContestType().getStyle() == DraftStyle.DREAM_TEAM){
                            startDreamTeam(ticket, contest, ticketsFilter.getTimeWindow());
                        }else {
                            createChallenge(ticket, contest, false);
                        }
                    });
                }, e -> {
                    Timber.e(e, e.getMessage());
                });
    }

    /**
     * The list is disabled first so that a second tap cannot start a second request. The type
     * checks read the contest field, while the request arguments use the contest parameter. On the
     * tap path and in the retry path these are the same object.
     */
    private void createChallenge(Ticket ticket, Contest contest, boolean confirmed) {
        recyclerView.setEnabled(false);

        // Only a LobbyAmount that is not a tournament takes the auto-match path. Its result
        // handler is built with finish=true, so a success closes the activity.
        if (this.contest instanceof LobbyAmount && !this.contest.isTournament()){
            // Build out a challenge on the fly
            challengeSub = draftsDataManager.createAutoMatchChallenge(contest.getTimeWindowId(), contest.getId(), confirmed, ticket, isPlayerPoolConfirmed)
                    .compose(DraftSchedulers.applyDefault())
                    .subscribe(new SubscriberFinalizer(ticket, contest, true),
                            e -> Timber.e(e, "error with build auto match challenge"));
        }else {
            if (contest.isTournament()) {
                Tournament tournament = (Tournament) contest;
                // When canJoinTournament is false, a dialog says the entry limit is reached, using
                // the tournament's name.
                if (draftsDataManager.canJoinTournament(tournament)) {
                    // If the user is already entered and has not confirmed, a dialog asks for
                    // confirmation. Learn more opens the rules URL in a custom tab, and dismissing
                    // the dialog enables the list again. The positive button passes the same
                    // confirmed value, which is false in this branch.
                    if (draftsDataManager.isInTournament(tournament.getId())) {
                        if (confirmed) {
                            joinTournament(tournament, confirmed, ticket);
                        } else {
                            new MaterialDialog.Builder(getActivity())
                                    .title(R.string.join_tournament_confirm_entry)
                                    .content(R.string.joun_tournament_confirm_content)
                                    .positiveText(R.string.enter)
                                    .onNeutral((dialog, which) ->
                                            CustomTabActivityHelper.quickOpenCustomTab(getActivity(),
                                                    Uri.parse(configurationManager.getSettings().getRulesUrl())))
                                    .dismissListener(dialog -> recyclerView.setEnabled(true))
                                    .neutralText(R.string.learn_more)
                                    .negativeText(R.string.cancel)
                                    .onPositive((dialog, which) -> joinTournament(tournament, confirmed, ticket))
                                    .show();
                        }
                    } else {
                        // A first entry into the tournament joins without asking.
                        joinTournament(tournament, confirmed, ticket);
                    }
                } else {
                    new MaterialDialog.Builder(getActivity())
                            .title("")
                            .positiveText(R.string.ok)
                            .dismissListener((dialogInterface) -> {})
                            .content("You have already submitted the max number of entries into " + tournament.getName())
                            .show();
                }
            } else {
                // This is the remaining case: a non-tournament contest that is not a LobbyAmount.
                // A failed stream enables the list again.
                joinDraftSub = draftsDataManager.joinAdhocDraft(contest.getId(), confirmed, ticket, isPlayerPoolConfirmed)
                        .compose(DraftSchedulers.applySingle())
                        .subscribe(new SubscriberFinalizer(ticket, contest, true),
                                e -> {
                                    recyclerView.setEnabled(true);
                                    Timber.e(e, "error joining adhoc draft");
                                });
            }
        }
    }

    /**
     * The flag stays true after this retry, so later requests from this fragment send it too.
     */
    private void createChallengeWithConfirmedPlayerPool(Ticket ticket, Contest contest, boolean confirmed) {
        isPlayerPoolConfirmed = true;
        createChallenge(ticket, contest, confirmed);
    }

    private void joinTournament(Tournament tournament, boolean confirmed, Ticket ticket) {
        // The tournament join uses applySingle, and its result goes to the tournament finalizer,
        // which keeps the ticket, tournament and confirmed values for a possible retry.
        joinTournamentSub = draftsDataManager.joinTournament(tournament, confirmed, ticket, isPlayerPoolConfirmed)
                .compose(DraftSchedulers.<ApiResult<?>>applySingle())
                .subscribe(new TournamentSubscriberFinalizer(ticket, tournament, confirmed),
                e -> {
                    recyclerView.setEnabled(true);
                    Timber.e(e, "error joining tournament");
                });
    }

    private void joinTournamentWithConfirmedPlayerPool(Ticket ticket, Tournament tournament, boolean confirmed) {
        isPlayerPoolConfirmed = true;
        joinTournament(tournament, confirmed, ticket);
    }

    /**
     * The base class asks for a loading indicator, but this screen shows none.
     */
    @Override
    public void showLoading(boolean b) {

    }

    private void startDreamTeam(Ticket ticket, Contest contest, TimeWindow timeWindow) {
        startActivity(DreamTeamActivity.newIntent(getActivity(), contest, timeWindow, ticket));
        // RESULT_OK is set before finish so that the calling activity sees a successful entry.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    /**
     * Handles a tournament-join result. It keeps the request's inputs so that the
     * confirm-player-pool dialog can repeat the same join. For analytics it reads the outer
     * contest field together with this tournament's sport.
     */
    class TournamentSubscriberFinalizer implements Action1<ApiResult<?>> {
        private Ticket ticket;
        private Tournament tournament;
        private Boolean confirmed;

        public TournamentSubscriberFinalizer(Ticket ticket, Tournament tournament, Boolean confirmed) {
            this.ticket = ticket;
            this.tournament = tournament;
            this.confirmed = confirmed;
        }

        @Override
        public void call(ApiResult<?> apiResult) {
            if (apiResult.isSuccess()) {
                analyticsManager.playSport(contest, configurationManager.findSport(tournament.getSportId()));

                // On success the body is treated as a TournamentPlaceholderResponse. If it carries
                // a draft, the drafting screen opens; otherwise a dialog closes the activity when
                // dismissed with Okay.
                TournamentPlaceholderResponse response = (TournamentPlaceholderResponse) apiResult.body();
                if (response.getDraft() != null){
                    // Open the draft!
                    startActivity(DraftingActivity.newIntent(getActivity(), response.getDraft().getId()));
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }else {
                    // Show congratsDialog
                    new MaterialDialog.Builder(getActivity())
                            .title(R.string.tournament_entered)
                            .content(getString(R.string.tournament_entered_description, tournament.getName()))
                            .positiveText(R.string.okay)
                            .onPositive((materialDialog, dialogAction) -> getActivity().finish())
                            .show();
                }
            } else {
                // Network and non-422 failures re-enable the list and show a toast.
                if (apiResult.isNetworkError()) {
                    recyclerView.setEnabled(true);
                    Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
                } else if(apiResult.code() != 422){
                    recyclerView.setEnabled(true);
                    Toast.makeText(getActivity(), apiResult.apiError().formattedMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // A 422 enables the list again before looking at the error. A 422 that is
                    // neither an unverified error nor a confirm-player-pool request shows nothing
                    // more.
                    recyclerView.setEnabled(true);
                    ApiError error = apiResult.apiError();
                    if(error.isUnverified()){
                        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getContext());
                        // An UNVERIFIED user goes to ID verification with request code 191. Any
                        // other user state picks the pending title and content for PENDING and the
                        // failed ones otherwise, and the button writes to support with the state
                        // in the subject.
                        if(sessionManager.getUser().getState() == UserState.UNVERIFIED){
                            dialogBuilder.content(error.formattedMessage())
                                    .positiveText(R.string.okay)
                                    .onPositive((materialDialog, dialogAction) -> {
                                        startActivityForResult(IdVerificationActivity.newIntent(getContext(), new IdVerification()), 191);
                                    });
                        }else {
                            User user = sessionManager.getUser();
                            dialogBuilder.title(user.getState() == UserState.PENDING ? R.string.id_verification_pending : R.string.verification_failed);
                            dialogBuilder.content(user.getState() == UserState.PENDING ? R.string.verification_pending_content : R.string.verification_failed_content);
                            dialogBuilder.onPositive((materialDialog, dialogAction) -> {
                                EmailHelper.contactSupport(getActivity(), user.getState() + " Verification Support", null,
                                        user, addressProvider, connectivityManager);
                            });
                            dialogBuilder.positiveText(R.string.contact_support);
                        }
                        // The dialog is stored so that onDestroy can destroy it.
                        dialog = dialogBuilder.show();
                    } else if(error.isConfirmPlayerPoolRequired()) {
                        new MaterialDialog.Builder(getActivity())
                                .customView((new ConfirmPlayerInfoDialog(getContext())).setSlateId(tournament.getSlateId()),
                                        true)
                                .positiveText(R.string.proceed)
                                .negativeText(R.string.go_back)
                                .onPositive((materialDialog, dialogAction) ->
                                        joinTournamentWithConfirmedPlayerPool(ticket, tournament, confirmed)
                                ).show();
                    }
                }
            }
        }
    }

    /**
     * Handles results for the auto-match and ad-hoc requests. When finish is true, a success
     * closes the activity. The lobbyAmount field holds whatever Contest was passed in, and it is
     * used for the sport lookup and for retries.
     */
    class SubscriberFinalizer implements Action1<ApiResult<?>> {
        private Ticket ticket;
        private boolean finish;
        private Contest lobbyAmount;

        public SubscriberFinalizer(Ticket ticket, Contest lobbyAmount, boolean finish) {
            this.ticket = ticket;
            this.finish = finish;
            this.lobbyAmount = lobbyAmount;
        }

        @Override
        public void call(ApiResult<?> apiResult) {
            if (apiResult.isSuccess()) {
                analyticsManager.playSport(contest, configurationManager.findSport(lobbyAmount.getSportId()));

                // For non-tournament contests the body is a DraftResponse. Auction drafts open the
                // blind-auction intent with null as its third argument; other drafts open the
                // plain drafting intent.
                if (!contest.isTournament()) {
                    DraftResponse response = (DraftResponse) apiResult.body();
                    Draft draft = response.getDraft();
                    if (draft.isAuction()) {
                        startActivity(DraftingActivity.newBlindAuctionIntent(getActivity(), draft.getId(), null));
                    } else {
                        startActivity(DraftingActivity.newIntent(getActivity(), draft.getId()));
                    }
                }

                if(finish){
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            } else if (apiResult.isNetworkError()) {
                recyclerView.setEnabled(true);
                Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
            } else if (apiResult.code() == 422) {
                recyclerView.setEnabled(true);
                ApiError error = apiResult.apiError();
                // This block matches the unverified handling in the tournament finalizer:
                // UNVERIFIED users go to ID verification with code 191, and the others are offered
                // a support email.
                if(error.isUnverified()){
                    MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getContext());
                    if(sessionManager.getUser().getState() == UserState.UNVERIFIED){
                        dialogBuilder.content(error.formattedMessage())
                                .positiveText(R.string.okay)
                                .onPositive((materialDialog, dialogAction) -> {
                                    startActivityForResult(IdVerificationActivity.newIntent(getContext(), new IdVerification()), 191);
                                });
                    }else {
                        User user = sessionManager.getUser();
                        dialogBuilder.title(user.getState() == UserState.PENDING ? R.string.id_verification_pending : R.string.verification_failed);
                        dialogBuilder.content(user.getState() == UserState.PENDING ? R.string.verification_pending_content : R.string.verification_failed_content);
                        dialogBuilder.onPositive((materialDialog, dialogAction) -> {
                            EmailHelper.contactSupport(getActivity(), user.getState() + " Verification Support", null,
                                    user, addressProvider, connectivityManager);
                        });
                        dialogBuilder.positiveText(R.string.contact_support);
                    }
                    dialog = dialogBuilder.show();
                } else if (error.isConfirmationRequired()){
                    dialog = new MaterialDialog.Builder(getActivity())
                            .content(error.formattedMessage())
                            .positiveText(R.string.proceed)
                            .onPositive((materialDialog, dialogAction) -> {
                                createChallenge(ticket, lobbyAmount, true);
                            })
                            .negativeText(R.string.cancel)
                            .show();
                } else if(error.isConfirmPlayerPoolRequired()){
                    new MaterialDialog.Builder(getActivity())
                            .customView((new ConfirmPlayerInfoDialog(getContext())).setSlateId(lobbyAmount.getSlateId()),
                                    true)
                            .positiveText(R.string.proceed)
                            .negativeText(R.string.go_back)
                            .onPositive((materialDialog, dialogAction) ->
                                    createChallengeWithConfirmedPlayerPool(ticket, lobbyAmount, true)
                            ).show();
                } else {
                    dialog = new MaterialDialog.Builder(getActivity())
                            .content(error.formattedMessage())
                            .negativeText(R.string.cancel)
                            .show();
                }
            } else {
                // Any other failure enables the list and shows the server's formatted message as a
                // toast.
                recyclerView.setEnabled(true);
                String errorText = apiResult.apiError().formattedMessage();
                Toast.makeText(getActivity(), errorText, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void setDescription() {
        // A negative price means the filter has no ticket chosen. The header then shows the ticket
        // count: 0 tickets gives "You have no tickets.", and 3 gives "MY TICKETS (3)". A price of
        // zero or more shows "CHOOSE TICKET".
        float ticketPrice = ticketsFilter.getPrice();

        if (ticketPrice < 0){ // Default to no ticket selected
            User user = sessionManager.getUser();
            if (user.getTicketCount() == 0) {
                description.setText("You have no tickets.");
            } else {
                description.setText("MY TICKETS (".concat(String.valueOf(sessionManager.getUser().getTicketCount())).concat(")"));
            }
        } else {
            description.setText("CHOOSE TICKET");
        }
    }

    /**
     * A null argument keeps the previously stored action. The actual work waits until the
     * inherited location component reports a fix through onLocationFound.
     */
    private void verifyLocation(Runnable runnable){
        if(runnable != null) {
            this.runnable = runnable;
        }
        locationUpdateComponent.updateLocation();
    }

    @Override
    public void onLocationFound() {
        if(runnable != null) {
            runnable.run();
        }
    }
}
