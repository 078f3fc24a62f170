/*
 * Lets the user choose how many sit-and-go drafts to enter at each eligible entry amount for one
 * time window, then submits them in bulk. onViewCreated filters and sorts the lobby's amounts,
 * gives them to the injected adapter, and subscribes to its count changes to keep the total cost
 * and the potential winnings current. The enter button checks the balance against totalEntryCost,
 * then stores a callback and asks the location component for an update. onLocationFound runs that
 * callback, which posts the bulk request through createChallenges. The server's answer leads to a
 * success dialog, ID verification or a confirmation dialog, and the confirmation dialog resends
 * the request with the confirmation flag set.
 */
package com.velrivel.draft.ui.rankings;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.velrivel.draft.R;
import com.velrivel.draft.api.Api;
import com.velrivel.draft.api.requests.BulkDraftsRequest;
import com.velrivel.draft.api.responses.ApiError;
import com.velrivel.draft.api.responses.ApiResult;
import com.velrivel.draft.models.BulkDraft;
import com.velrivel.draft.models.BulkDrafts;
import com.velrivel.draft.models.LobbyAmount;
import com.velrivel.draft.models.Payout;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.AnalyticsManager;
import com.velrivel.draft.support.CashFormatter;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.ContestHelper;
import com.velrivel.draft.support.DialogHelper;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.ui.IdVerification;
import com.velrivel.draft.ui.IdVerificationActivity;
import com.velrivel.draft.ui.deposit.DepositMoneyActivity;
import com.velrivel.draft.ui.fragments.BaseLocationFragment;
import com.velrivel.draft.ui.widgets.BalanceView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscription;

import timber.log.Timber;

public class AutoDraftFragment extends BaseLocationFragment {

    /**
     * Sets an empty arguments Bundle; nothing in this class reads arguments.
     */
    public static AutoDraftFragment newInstance(){
        AutoDraftFragment fragment = new AutoDraftFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Inject
    RankingsPayload payload;
    @Inject
    User user;
    @Inject
    Api api;
    @Inject
    AutoDraftAdapter adapter;
    @Inject
    ContestHelper contestHelepr;
    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    ConfigurationManager configurationManager;
    @Inject
    ConnectivityManager connectivityManager;

    @BindView(com.velrivel.velrivel.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.auto_draft_toolbar_subtitle)
    TextView subtitle;
    @BindView(R.id.auto_draft_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.auto_draft_entry_cost)
    TextView entryCost;
    @BindView(R.id.auto_draft_potential)
    TextView potential;
    @BindView(R.id.autodraft_enter_drafts)
    View enter;
    @BindView(R.id.auto_draft_summary_container)
    View summaryContainer;
    @BindView(R.id.auto_draft_empty_state)
    TextView emptyState;

    /**
     * Holds whichever dialog is current: the location progress dialog, or an ID-verification or
     * confirmation dialog. showLoading destroys it before it shows a new progress dialog.
     */
    private MaterialDialog dialog;
    /**
     * Sum of entry cost times entry count over the adapter's map, refreshed on each count change;
     * it stays 0 until a count is set.
     */
    private float totalEntryCost;
    /**
     * The pending bulk-draft request; it is cancelled before a new one starts and in onDestroy.
     */
    private Subscription createSub;
    private Subscription locationSub;
    /**
     * Action to run once a location is found; verifyLocation sets it.
     */
    private Runnable runnable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_auto_draft_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<LobbyAmount> filtered = new ArrayList<>();

        // With no sit-and-gos only the empty state is shown, and the list, toolbar and buttons are
        // never set up.
        if (payload.getLobby().getSitAndGos().isEmpty()){
            showEmptyState();
            return;
        }

        //filter bad amounts
        for (LobbyAmount amount : payload.getLobby().getSitAndGos()){
            // Keeps only paid amounts in the payload's time window that have no fixed draft time
            // and none of the beginner, guaranteed-pool, dream-team or auction flags.
            if (amount.getEntryCost() != 0 && amount.getTimeWindowId().equals(payload.getTimeWindow().getId()) &&
                    amount.getDraftTime() == null && !amount.isBeginnerOnly() && !amount.isGuaranteedPrizePool() &&
                    !amount.isDreamTeam() && !amount.isAuction()){
                filtered.add(amount);
            }
        }
        //custom sort
        Collections.sort(filtered, (o1, o2) -> {
            // Orders by participant count, then contest style, then entry cost. For example, two
            // 2-player amounts of the same style costing 5 and 1 come out as 1 then 5, and every
            // 2-player amount comes before a 6-player one.
            int diff = o1.getMaxParticipants() - o2.getMaxParticipants();
            if (diff == 0){
                diff = o1.getContestType().getStyle().compareTo(o2.getContestType().getStyle());
                if (diff == 0){
                    return Double.compare(o1.getEntryCost(), o2.getEntryCost());
                }
            }
            return diff;
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The data is set before the adapter is attached, since getItemCount reads the list.
        adapter.setData(filtered);
        recyclerView.setAdapter(adapter);

        //observe changes in the adapter
        adapter.onAmountsChanged().subscribe(amounts -> {
                //calculate everything
                float potential = 0;
                // The totals are rebuilt from the whole map on each change, so setting a count
                // back to 0 lowers them again.
                float cost = 0;
                for (LobbyAmount amount : amounts.keySet()) {
                    // Example: 3 entries at a cost of 5 with a first payout of 9 add 15 to cost
                    // and 27 to potential; only the first payout is counted.
                    double entries = amounts.get(amount);
                    cost += amount.getEntryCost() * entries;
                    potential += amount.getPayouts().get(0).getCash() * entries;
                }
                // Stored for the enter button's balance check and zero check.
                totalEntryCost = cost;
                this.potential.setText(CashFormatter.currency(potential));
                this.entryCost.setText(CashFormatter.currency(cost));
                }, e -> {
                    // Errors are only logged, and the totals keep their last values.
                    Timber.e(e.getMessage());
                });

        setupToolbar();
        setupEnterDrafts();
        setupSummaryContainer();
    }

    private void showEmptyState() {
        emptyState.setVisibility(View.VISIBLE);
    }

    private void setupSummaryContainer() {
        // Tapping the summary shows a fixed explanation of how auto-drafting works.
        summaryContainer.setOnClickListener(v -> new MaterialDialog.Builder(getActivity())
                .title("AUTO-DRAFTING")
                .content("" +
                        "In H2H drafts you will be matched up against unique opponents at each dollar amount." +
                        "\n\n" +
                        "Picks will be intelligently made from your rankings.  " +
                        "If your opponent(s) have a position filled it will be auto-picked for you last." +
                        "\n\n" +
                        "Notifications will be muted." +
                        "\n\n"+
                        "To ensure only players who you’ve ranked are drafted we suggest ranking five times the " +
                        "number of entrants in the draft.  For example 10 players in H2H NFL drafts " +
                        "(2 QBs, 4RBs, 4 WR/TEs) and 30 players in 6 person drafts (6 QBs, 12 RBs, 12 WR/TEs)"
                )
                .positiveText(R.string.ok)
                .show());
    }

    private void setupEnterDrafts() {
        enter.setOnClickListener(v -> {
            // The cash check comes first: when the balance is short, the deposit screen opens with
            // the total cost under request code 1234, and the zero check runs only when the
            // balance covers the total.
            if (user.getCash() < totalEntryCost) {
                startActivityForResult(DepositMoneyActivity.newIntent(getActivity(), totalEntryCost), 1234);
            }
            else if (totalEntryCost == 0) {
                // A zero total means no entries were picked, so a short snackbar is shown and no
                // request is made.
                SpannableString spanned = new SpannableString("You need to enter at least 1 draft");
                spanned.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 0, spanned.length(), 0);
                Snackbar.make(recyclerView, spanned, Snackbar.LENGTH_SHORT).show();
            }
            else {
                // The request waits for location verification, and it reads the adapter's live map
                // only when the callback runs.
                verifyLocation(() -> createChallenges(adapter.getAmounts(), false));
            }
        });
    }

    private void createChallenges(Map<LobbyAmount, Integer> amountIntegerMap, boolean confirmation){
        // Only amounts with a positive count become BulkDraft items, so rows left at 0 are not
        // sent.
        List<BulkDraft> bulkDraftList = new ArrayList<>(amountIntegerMap.size());
        for (Map.Entry<LobbyAmount, Integer> entry : amountIntegerMap.entrySet()){
            if (entry.getValue() > 0) {
                bulkDraftList.add(new BulkDraft(entry.getKey().getId(), entry.getValue()));
            }
        }
        BulkDrafts drafts = new BulkDrafts(payload.getTimeWindow().getId(), bulkDraftList);
        // Cancels the earlier request, so this fragment holds one bulk-submission subscription at
        // a time.
        SubscriptionHelper.unsubscribe(createSub);
        // The confirmation flag is false on the first submit and true when the request is resent
        // from the confirmation dialog.
        createSub = api.createBulkDrafts(new BulkDraftsRequest(drafts), confirmation)
                .compose(DraftSchedulers.applyDefault())
                .map(ApiResult.transform())
                .doOnNext(result -> {
                    // Builds an id-to-amount lookup so that each sent BulkDraft can be matched
                    // back to its entry cost.
                    Map<String, LobbyAmount> idToAmounts = new HashMap<>();
                    for (Map.Entry<LobbyAmount, Integer> entry : amountIntegerMap.entrySet()){
                        idToAmounts.put(entry.getKey().getId(), entry.getKey());
                    }
                    for (BulkDraft bulkDraft : bulkDraftList){
                        LobbyAmount amount = idToAmounts.get(bulkDraft.getId());
                        // Reports one spentCredits event per entry; a count of 3 at a cost of 5
                        // reports 5 three times.
                        for (int i = 0; i < bulkDraft.getCount(); i++){
                            analyticsManager.spentCredits(amount.getEntryCost());
                        }
                    }
                })
                .subscribe(
                        result -> {
                            if (result.isSuccess()) {
                                analyticsManager.playSport(null, configurationManager.findSport(payload.getTimeWindow().getSportId()));
                                new MaterialDialog.Builder(getActivity())
                                        .title("AUTO-DRAFTS SUBMITTED")
                                        .content("When drafts are finished they will appear under upcoming.")
                                        .positiveText(R.string.ok)
                                        .onPositive((dialog1, which) -> {
                                            // Confirming the success dialog finishes the host
                                            // activity with RESULT_OK.
                                            getActivity().setResult(Activity.RESULT_OK);
                                            getActivity().finish();
                                        })
                                        .show();
                            } else if (result.isNetworkError()) {
                                //show network error
                                Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
                            } else if (result.code() == 422) {
                                //show 422 based error
                                ApiError apiError = result.apiError();
                                // For status code 422 the API error decides the path: unverified
                                // users go to ID verification under request code 191, a required
                                // confirmation offers to resend, and any other error is shown as a
                                // toast.
                                if (apiError.isUnverified()) {
                                    dialog = new MaterialDialog.Builder(getActivity())
                                            .content(apiError.formattedMessage())
                                            .positiveText(R.string.okay)
                                            .onPositive((dialog1, which) -> {
                                                //start id upload process
                                                startActivityForResult(IdVerificationActivity.newIntent(getContext(), new IdVerification()), 191);
                                            })
                                            .show();
                                } else if (apiError.isConfirmationRequired()) {
                                    dialog = new MaterialDialog.Builder(getActivity())
                                            .content(apiError.formattedMessage())
                                            .positiveText(R.string.proceed)
                                            .onPositive((dialog1, which) -> {
                                                // Resends the same map with confirmation set to
                                                // true; createChallenges cancels the earlier
                                                // subscription first.
                                                createChallenges(amountIntegerMap, true);
                                            })
                                            .negativeText(R.string.cancel)
                                            .show();
                                } else { //regular error
                                    String error = result.apiError().formattedMessage();
                                    Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                                }
                            }  else { //regular error
                                // A failure that is neither a network error nor code 422 shows the
                                // server's formatted message.
                                String error = result.apiError().formattedMessage();
                                Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
                            }
                        },
                        e -> Timber.e("there was an error refreshing the user", e)
                );
    }

    /**
     * Stores the callback before asking for a location so that onLocationFound can run it; a
     * second call made before a location arrives replaces the first callback.
     */
    private void verifyLocation(Runnable runnable){
        this.runnable = runnable;
        locationUpdateComponent.updateLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the request and location subscriptions, then clears both fields.
        SubscriptionHelper.unsubscribe(createSub, locationSub);
        createSub = null;
        locationSub = null;
    }

    private void setupToolbar() {
        // The back arrow behaves like the system back button.
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
        subtitle.setText(contestHelepr.getGamesStart(getActivity(), payload.getTimeWindow()));
        // Removes the left content inset and keeps the right inset as it was.
        toolbar.setContentInsetsAbsolute(0, toolbar.getContentInsetRight());
        // Adds a menu item that is always shown and uses a BalanceView as its action view.
        MenuItem item = toolbar.getMenu().add("Cash Balance");
        item.setActionView(new BalanceView(getActivity()));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }


    @Override
    public void showLoading(boolean show) {
        // The progress dialog is shown only while an activity is attached, and any current dialog
        // is destroyed first so that only one is open.
        if (show && getActivity() != null) {
            //Show the loading dialog
            DialogHelper.destroy(dialog);
            dialog = new MaterialDialog.Builder(getActivity())
                    .title(R.string.deposit_money_location_progress_title)
                    .content(R.string.deposit_money_location_progress_content)
                    .progress(true, 0)
                    .show();
        } else {
            //Hide the loading dialog
            DialogHelper.destroy(dialog);
        }
    }

    @Override
    public void onLocationFound() {
        // Runs the callback that verifyLocation stored.
        runnable.run();
    }
}
