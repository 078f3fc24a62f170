/*
 * Shows the user's current drafts and related contest items in a sticky-header list with
 * pull-to-refresh, and routes taps to the contest, drafting, dream team or private-draft creation
 * screens. The view fields (recycler, swipeLayout and the others) must be bound before
 * onViewCreated uses them to wire up the adapter, decorations and click handlers. onResume
 * subscribes once to the data manager's stream, which loadDrafts passes through completedFilter
 * and then draftsFilter. Each emission without an error is pushed into the adapter. A swipe or
 * onPrimary only asks the data manager to refresh, and the new data arrives through that same
 * subscription. onDestroyView removes decorations and cancels subscriptions.
 */
package com.velrivel.draft.ui.home.manage.drafts;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrivel.draft.R;
import com.velrivel.draft.api.Api;
import com.velrivel.draft.drafting.DraftingActivity;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.DreamTeamContest;
import com.velrivel.draft.models.LobbyAmount;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.Clock;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.HomeAdapter;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.support.SubscriptionManager;
import com.velrivel.draft.support.analytics.AnalyticsManager;
import com.velrivel.draft.support.data.DraftData;
import com.velrivel.draft.support.location.AddressProvider;
import com.velrivel.draft.ui.decorator.BottomOffsetDecoration;
import com.velrivel.draft.ui.dreamteam.DreamTeamActivity;
import com.velrivel.draft.ui.fragments.BaseFragment;
import com.velrivel.draft.ui.fragments.PrimaryItem;
import com.velrivel.draft.ui.home.HomeState;
import com.velrivel.draft.ui.join.ContestActivity;
import com.velrivel.draft.ui.privatedraft.CreatePrivateDraftActivity;
import com.velrivel.draft.ui.widgets.ClickType;
import com.velrivel.draft.ui.widgets.support.VerticalSpaceItemDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

import timber.log.Timber;

public class HomeDraftsFragment extends BaseFragment implements PrimaryItem {
    private static final String ANALYTICS_TAG = "home";
    public static final String TAG = HomeDraftsFragment.class.getSimpleName();
    @Inject protected ConfigurationManager configurationManager;
    @Inject protected DraftsDataManager dataManager;
    @Inject Api api;
    @Inject User user;
    @Inject Clock clock;
    @Inject HomeState homeState;
    @Inject AnalyticsManager analyticsManager;
    @Inject SubscriptionManager subscriptionManager;
    @Inject AddressProvider addressProvider;

    /**
     * Kept as a field so setIsRefreshing can invalidate its cached headers and onDestroyView can
     * remove it from the recycler.
     */
    protected StickyRecyclerHeadersDecoration headersDecoration;
    /**
     * These handles are cancelled together in onDestroyView. dataSub also tells onResume whether
     * the data stream is already being observed.
     */
    private Subscription apiSub;
    private Subscription loadLocationSub;
    private Subscription dataSub;
    private Subscription tournamentSub;
    protected HomeAdapter adapter;
    /**
     * Pixel size set by the view binding from a dimension resource and used as the bottom offset
     * decoration at the end of the list.
     */
    int bottomOffset;
    protected RecyclerView.ItemDecoration spaceDecoration;
    /**
     * Number of complete drafts in the latest unfiltered emission. completedFilter writes it, and
     * addReviewIfNecessary reads it in the same subscriber callback.
     */
    private int completedDraftsCount = 0;

    protected RecyclerView recycler;
    protected TextView primaryButton;

    protected View emptyState;
    protected ImageView emptyStateImage;
    protected TextView emptyStateTitle;
    protected TextView emptyStateDescription;

    public SwipeRefreshLayout swipeLayout;


    public static HomeDraftsFragment newInstance() {
        return new HomeDraftsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_drafts, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter must exist first, because it is attached to the recycler and wrapped by the
        // sticky header decoration below.
        initAdapter();
        Context ctx = view.getContext();
        recycler.setLayoutManager(new LinearLayoutManager(ctx));
        ((SimpleItemAnimator) recycler.getItemAnimator()).setSupportsChangeAnimations(false);
        recycler.setAdapter(adapter);

        swipeLayout.setColorSchemeResources(R.color.primary, R.color.green);

        spaceDecoration = new VerticalSpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_1));
        recycler.addItemDecoration(spaceDecoration);
        recycler.addItemDecoration(new BottomOffsetDecoration(bottomOffset));
        // Built from the adapter, which therefore also acts as the header source for the sticky
        // headers.
        headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
        recycler.addItemDecoration(headersDecoration);

        swipeLayout.setColorSchemeResources(R.color.primary, R.color.green);
        // A pull gesture only asks the data manager to reload. The results reach the list through
        // the dataSub subscription started in onResume.
        swipeLayout.setOnRefreshListener(HomeDraftsFragment.this::refreshData);
        adapter.onDreamTeamClicked()
                .compose(DraftSchedulers.applyDefault())
                .subscribe(contest -> {
                    // Caches the contest before launching so the next screen can find it in the
                    // data manager. An unfilled contest opens the contest screen, and any other
                    // opens the dream team screen.
                    dataManager.cacheContest(contest);
                    if (contest.isUnfilled()) {
                        startActivity(ContestActivity.newContestIntent(getActivity(), contest.getId()));
                    } else {
                        startActivity(DreamTeamActivity.newIntent(getActivity(), contest, false, null));
                    }

                }, e -> Timber.e("error on dream team clicked", e));

        // Opens the tournament contest screen for the tapped placeholder's tournament id. The
        // handle is kept so onDestroyView can cancel it.
        tournamentSub = adapter.onTournamentPlaceholderClicked()
                .compose(DraftSchedulers.applyDefault())
                .subscribe(placeholder -> {
                    startActivity(ContestActivity.newTournamentIntent(ctx, placeholder.getTournamentId()));
                }, e -> Timber.e("error on tournament placeholder clicked"));

        adapter.lobbyClicked()
                .compose(DraftSchedulers.applyDefault())
                .subscribe(contest -> {
                    dataManager.cacheContest(contest);
                    // A dream team contest opens the dream team screen when the data manager holds
                    // a matching DreamTeamContest, with the third argument saying whether the user
                    // has an entry in it. Otherwise it falls back to the contest screen.
                    if (contest.getContestType().isDreamTeam()) {
                        DreamTeamContest dtc = dataManager.findDreamTeamContest(contest.getId());
                        if (dtc != null) {
                            startActivity(DreamTeamActivity.newIntent(getActivity(), dtc, dtc.findEntry(user) != null, null));
                        } else {
                            startActivity(ContestActivity.newContestIntent(getActivity(), contest.getId()));
                        }
                    } else {
                        startActivity(ContestActivity.newContestIntent(getContext(), contest.getId()));
                    }
                });

        adapter.setClickListener(new HomeAdapter.ClickListener() {
            @Override
            public void onMoreInfoClicked(String url) {
            }

            @Override
            public void onDraftClicked(Draft draft, ClickType clickType) {
                // CARD opens the draft or its contest, POSITIVE opens drafting, and NEGATIVE may
                // decline the draft. Any other click type is ignored.
                switch (clickType) {
                    case CARD:
                        handleDraftCardClicked(draft);
                        break;
                    case POSITIVE:
                        handleDraftPositiveClicked(draft);
                        break;
                    case NEGATIVE:
                        handleDraftNegativeClicked(draft);
                        break;
                    default:
                        break;
                }
            }

            private void handleDraftNegativeClicked(Draft draft) {
                if (draft.isDrafting()) {
                    if (draft.isAutoGenerated()) {
                        handleCancelAutoGeneratedDraft(draft);
                    }
                }
            }

            private void handleDraftPositiveClicked(Draft draft) {
                // Auction drafts use the blind auction drafting screen, and all others use the
                // standard one.
                if (draft.isAuction())
                    startActivity(DraftingActivity.newBlindAuctionIntent(getActivity(), draft.getId(), null));
                else
                    startActivity(DraftingActivity.newIntent(getActivity(), draft.getId(), null));
            }

            private void handleDraftCardClicked(Draft draft) {
                // Without a roster for this user, the draft is cached and opened as a contest.
                // With a roster, it opens straight into drafting, using the auction screen for
                // auction drafts.
                if (!draft.hasDraftRoster(user)) {
                    // The user's entry doesn't exist, so redirect to the contest page
                    dataManager.cacheDraft(draft);
                    startActivity(ContestActivity.newContestIntent(getActivity(), draft.getId()));
                } else if (draft.isAuction()) {
                    // An entry does exist
                    startActivity(DraftingActivity.newBlindAuctionIntent(getActivity(), draft.getId(), null));
                } else {
                    // An entry does exist
                    startActivity(DraftingActivity.newIntent(getActivity(), draft.getId(), null));
                }
            }
        });
        // Switches between the empty state and the list each time the adapter reports whether it
        // has items.
        adapter.setEmptyItemCountListener(isEmpty -> {
            // Skipped while the fragment is not added to an activity, so the views are not touched
            // then.
            if (isAdded()) {
                emptyState.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                recycler.setVisibility(!isEmpty ? View.VISIBLE : View.GONE);
            }
        });
        primaryButton.setVisibility(View.VISIBLE);
        primaryButton.setText(R.string.create_draft);
        primaryButton.setOnClickListener(v -> {
            startActivity(CreatePrivateDraftActivity.newIntent(getActivity()));
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume runs on every return to the fragment. Subscribing only when no live dataSub
        // exists keeps duplicate subscribers from piling up on the same stream.
        if (!SubscriptionHelper.isSubscribed(dataSub)) {
            this.dataSub = loadDrafts()
                    .subscribe(data -> {
                        setIsRefreshing(false);
                        // isAssignableFrom is true only when the runtime class is exactly
                        // HomeDraftsFragment, so subclasses never set the my-contests flag or call
                        // refreshMyStatus. The flag makes that refresh happen once per HomeState.
                        if (getClass().isAssignableFrom(HomeDraftsFragment.class)) {
                            if (!homeState.isMyContestsLoaded()) {
                                homeState.setMyContestsLoaded(true);
                                dataManager.refreshMyStatus();
                            }
                        }
                        // An emission that carries an error message passes both filters unchanged
                        // and is not shown. Only the refresh spinner is stopped.
                        if (TextUtils.isEmpty(data.getErrorMessage())) {
                            adapter.setData(data);
                            addReviewIfNecessary();
                            adapter.checkIfEmpty();
                        }
                    }, e -> {
                        Timber.e(e);
                        setIsRefreshing(false);
                        // Falls back to a generic network error when the throwable has no message.
                        // The text is tinted white over its whole length.
                        final SpannableString span = new SpannableString(e != null && e.getMessage() != null ? e.getMessage() : getString(R.string.generic_unknown_network_error));
                        span.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color.white, null)), 0, span.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                        Snackbar.make(swipeLayout, span, Snackbar.LENGTH_INDEFINITE)
                                .setAction(R.string.try_again, (view) -> {
                                    // Try again rebuilds the private data subscription and
                                    // recreates the activity rather than resubscribing here, since
                                    // an Rx stream that has signalled an error delivers no further
                                    // items.
                                    restartActivity();
                                }).show();
                    });
        }
    }

    private void restartActivity() {
        // Does nothing when the fragment is no longer attached to an activity.
        if (getActivity() != null) {
            dataManager.recreatePrivateDataSub();
            getActivity().recreate();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        recycler.removeItemDecoration(headersDecoration);
        recycler.removeItemDecoration(spaceDecoration);
        SubscriptionHelper.unsubscribe(apiSub, loadLocationSub, dataSub, tournamentSub);

        // Clearing dataSub lets onResume subscribe again once a new view is created.
        apiSub = null;
        loadLocationSub = null;
        dataSub = null;
        super.onDestroyView();
    }

    /**
     * completedFilter must run before draftsFilter so that the completed count covers every draft
     * the manager emits, not only the ones left for display.
     */
    protected Observable<DraftData> loadDrafts() {
        return dataManager.data()
                .compose(DraftSchedulers.applyDefault())
                .map(completedFilter)
                .map(draftsFilter);
    }

    protected void refreshData(){
        setIsRefreshing(true);
        dataManager.refreshData();
    }

    protected void initAdapter() {
        // Items sort in ascending order of a key. Two LobbyAmount items compare by lobby rank, and
        // any other pair compares by sortOrder for the current user. For example, ranks 4 and 2
        // give 4 - 2 = 2, so the rank-2 item comes first.
        adapter = new HomeAdapter(user, (model1, model2) -> {
            int a, b;
            if (model1 instanceof LobbyAmount && model2 instanceof LobbyAmount) {
                a = ((LobbyAmount) model1).getLobbyRank();
                b = ((LobbyAmount) model2).getLobbyRank();
            } else {
                a = model1.sortOrder(user);
                b = model2.sortOrder(user);
            }
            return a - b;
        });
    }

    private void handleCancelAutoGeneratedDraft(Draft draft) {
        // Declines the draft on the server and removes it locally only on success. A failure is
        // just logged, and the draft stays in the list.
        Subscription sub = api.rejectAutoGeneratedDraft(draft.getId())
                .compose(DraftSchedulers.applyDefault())
                .subscribe(responseBodyResult -> {
                            removeDraft(draft);
                            setIsRefreshing(false);
                        },
                        error -> Timber.i(error, "Error when declining auto_generated_draft")
                );
        // Held by the subscription manager rather than a fragment field, so onDestroyView does not
        // cancel it.
        subscriptionManager.add(sub);
    }

    /**
     * Updates both the on-screen list and the data manager's copy, then checks again for an empty
     * list so the empty state appears when the last draft is removed.
     */
    private void removeDraft(Draft draft) {
        adapter.removeItem(draft);
        dataManager.remove(draft);
        adapter.checkIfEmpty();
    }

    /**
     * The null check covers calls made before the views are bound or after they are cleared.
     * invalidateHeaders drops cached header views so the sticky headers are drawn again for the
     * changed rows.
     */
    private void setIsRefreshing(Boolean isRefreshing) {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(isRefreshing);
            headersDecoration.invalidateHeaders();
        }
    }

    protected void addReviewIfNecessary() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Once ReviewAdded is true, no prompt is ever offered. This method only reads these
        // preference flags and never writes them.
        if (pref.getBoolean("ReviewAdded", false))
            return;
        // 3 drafts
        if (completedDraftsCount >= 3 && completedDraftsCount < 10 && !pref.getBoolean("FirstReviewPrompt", false)) {
            adapter.showReview(true);
            // 10 drafts
        } else if (completedDraftsCount >= 10 && !pref.getBoolean("SecondReviewPrompt", false)) {
            adapter.showReview(false);
        }
    }

    /**
     * Keeps the unfinished drafts the user should see: public drafts that are drafting, any draft
     * the user has a roster in, and public drafts still open. Finished drafts are dropped first,
     * even when the user has a roster.
     */
    private Func1<DraftData, DraftData> draftsFilter = (data) -> {
        if (TextUtils.isEmpty(data.getErrorMessage())) {
            List<Draft> drafts = new ArrayList<>(data.getDrafts().size());
            for (Draft draft : data.getDrafts()) {
                final boolean isPrivate = draft.isPrivate();
                final boolean hasDraftRoster = draft.hasDraftRoster(user);
                final boolean drafting = draft.isDrafting();
                final boolean isOpen = draft.isUnfilled();
                final boolean isFinished = draft.isResults();
                if (drafting) {
                    draft.getTotalPicksMade();
                }
                // For example, a private draft in drafting with no roster for the user fails all
                // three tests and is dropped, while the same draft with the user's roster passes
                // the second test and is kept.
                if (isFinished) {
                    // do nothing
                } else if (drafting && !isPrivate) {
                    drafts.add(draft);
                } else if (hasDraftRoster) {
                    drafts.add(draft);
                } else if (isOpen && !isPrivate) {
                    drafts.add(draft);
                }
            }
            // The result keeps the filtered drafts, more-info, tournament placeholders and window
            // clusters. The second and fifth list arguments are replaced with empty lists and the
            // last argument is null, so those parts of the input never reach the adapter.
            return new DraftData(drafts, Collections.emptyList(), data.getMoreInfo(),
                    data.getTournamentPlaceholders(), Collections.emptyList(), data.getWindowClusters(), null);
        } else {
            return data;
        }
    };

    private Func1<DraftData, DraftData> completedFilter = (data) -> {
        // Reset on every emission, so the count reflects only the latest data and stays 0 when the
        // emission carries an error.
        completedDraftsCount = 0;
        if (TextUtils.isEmpty(data.getErrorMessage())) {
            for (Draft draft : data.getDrafts()) {
                if (draft.isComplete()) {
                    completedDraftsCount++;
                }
            }
        }
        return data;

    };

    /**
     * Reloads only while HomeState has not yet marked my contests as loaded. After that, this call
     * does nothing.
     */
    @Override
    public void onPrimary() {
        if (!homeState.isMyContestsLoaded()) {
            setIsRefreshing(true);
            refreshData();
        }
    }
}
