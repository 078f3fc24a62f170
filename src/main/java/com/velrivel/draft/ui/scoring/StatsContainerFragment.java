/*
 * Hosts the post-draft scoring screen: a toolbar, a swipe-to-refresh list of teams or live series,
 * an opponent panel, a player card swiper, draft-another and recap buttons, and a filter FAB.
 * Nearly all logic lives in StatsContainerPresenter, which onViewCreated builds from the injected
 * managers and buses. The presenter drives the screen through the StatsContainerView methods, and
 * the fragment forwards clicks, refreshes, back presses, resume, destroy and recap dismissal to
 * it. The presenter exists only after onViewCreated, so those callbacks assume it has run, and
 * onDestroy guards for the case where it has not.
 */
package com.velrivel.draft.ui.scoring;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrivel.draft.R;
import com.velrivel.draft.drafting.BBTeamView;
import com.velrivel.draft.drafting.BaseRecapFragment;
import com.velrivel.draft.drafting.DraftingRecapFragment;
import com.velrivel.draft.drafting.TeamCardPresenter;
import com.velrivel.draft.drafting.auction.recap.BlindAuctionRecapFragment;
import com.velrivel.draft.models.Booking;
import com.velrivel.draft.models.ContestType;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.DraftStyle;
import com.velrivel.draft.models.PlayerTuple;
import com.velrivel.draft.models.Sport;
import com.velrivel.draft.models.Swatch;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.EventMapManager;
import com.velrivel.draft.support.LiveStatsBus;
import com.velrivel.draft.support.PickBus;
import com.velrivel.draft.support.PlayerPoolManager;
import com.velrivel.draft.ui.OnBackPressedListener;
import com.velrivel.draft.ui.PostDraftContainerActivity;
import com.velrivel.draft.ui.fragments.BaseFragment;
import com.velrivel.draft.ui.home.HomeBus;
import com.velrivel.draft.ui.player.Type;
import com.velrivel.draft.ui.widgets.ExpandingListFabItemProvider;
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout;

import java.util.List;

import javax.inject.Inject;

public class StatsContainerFragment extends BaseFragment
        implements StatsContainerView, PlayerPoolItemLayout.PlayerClickedListener,
        OnBackPressedListener, DialogInterface.OnDismissListener {

    /**
     * Bundle key for the StatsContainerData that onViewCreated reads; the fragment's arguments
     * must hold it.
     */
    public static final String STATS_CONTAINER_KEY = "StatsContainerFragment.StatsContainerData";
    /**
     * Fragment tag for the recap dialog, also used to detect a dialog already present in the child
     * fragment manager.
     */
    public static final String RECAP_DIALOG = "recap_dialog";

    StatsContainerPresenter presenter;

    StatsPlayerCardSwiper playerCardSwiper;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    TextView selectedOpponent;
    TextView recapButton;
    TextView draftAnotherButton;
    View draftAnotherContainer;
    Toolbar toolbar;
    TextView toolbarTitle;
    BBTeamView bbHeader;
    View bbHeaderDivider;


    @Inject DraftsDataManager draftsDataManager;
    @Inject LiveStatsBus liveStatsBus;
    @Inject ConfigurationManager configurationManager;
    @Inject User user;
    @Inject PickBus pickBus;
    @Inject HomeBus homeBus;
    @Inject PlayerPoolManager playerPoolManager;
    @Inject EventMapManager eventMapManager;

    ExpandingBBDailySelector filterFab;
    NestedScrollView nestedScrollView;

    /**
     * Created lazily by showDraftRecapScreen and kept, so repeated requests reuse the same dialog;
     * cleared in onDestroy.
     */
    private BaseRecapFragment recapDialog;

    public static StatsContainerFragment newInstance(StatsContainerData data) {
        StatsContainerFragment fragment = new StatsContainerFragment();
        Bundle args = new Bundle();
        args.putParcelable(STATS_CONTAINER_KEY, data);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With showRecap true, the recap dialog opens automatically the first time the presenter shows
     * the recap button.
     */
    public static StatsContainerFragment newInstance(StatsContainerData data, boolean showRecap) {
        StatsContainerFragment fragment = new StatsContainerFragment();
        Bundle args = new Bundle();
        args.putParcelable(STATS_CONTAINER_KEY, data);
        args.putBoolean("show_recap", showRecap);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stats_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter needs the injected fields, so members injection must already have filled
        // them. The view fields must be bound as well, because the listeners below use them.
        presenter = new StatsContainerPresenter(
                user,
                configurationManager,
                liveStatsBus,
                draftsDataManager,
                playerPoolManager,
                eventMapManager,
                pickBus,
                this
        );

        presenter.onViewCreated(
                this,
                toolbar,
                (StatsContainerData) getArguments().getParcelable(STATS_CONTAINER_KEY)
        );

        swipeRefreshLayout.setOnRefreshListener(presenter);

        // A tap on the player card swiper is handled the same way as a back press.
        playerCardSwiper.setOnClickListener(v -> presenter.onBackClicked());
        draftAnotherButton.setOnClickListener(v -> presenter.onDraftAnotherClicked());

        // Nested scrolling is turned off so the list scrolls with the enclosing NestedScrollView,
        // whose scroll events drive the FAB below.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(
                new LinearLayoutManager(context(),
                        LinearLayoutManager.VERTICAL,
                        false));

        recapButton.setOnClickListener(v -> presenter.onShowDraftRecapClicked());
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Scrolling down hides the filter FAB, for example when scrollY rises from 120 to 180;
            // scrolling up, or an unchanged offset, shows it again.
            if (scrollY > oldScrollY) {
                filterFab.hideFab();
            } else {
                filterFab.showFab();
            }
        });
    }

    @Override
    public void showOpponentFragment(StatsOpponentsFragment fragment) {
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.stats_opponents, fragment)
                .commit();
    }

    @Override
    public void setRecyclerViewAdapter(LiveSeriesAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    /**
     * The team-card variant also reveals the header and its divider; the live-series overload
     * leaves them untouched.
     */
    @Override
    public void setRecyclerViewAdapter(TeamCardPresenter.Adapter adapter, boolean promoteLive) {
        bbHeader.setVisibility(View.VISIBLE);
        bbHeaderDivider.setVisibility(View.VISIBLE);
        bbHeader.showAsHeader(true, promoteLive);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setSelectedUser(String userThemeTeamName) {
        selectedOpponent.setText(userThemeTeamName);
    }

    @Override
    public Context context() {
        // Returns the host activity, which is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void setRecyclerItemAnimator(DefaultItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    @Override
    public void setToolbarTitle(String s) {
        toolbarTitle.setText(s);
    }

    @Override
    public void finish() {
        getActivity().finish();
    }

    @Override
    public void navigateTo(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void setSwipeRefreshColors(Swatch swatch) {
        // Passing the same color four times makes the refresh spinner show a single color.
        swipeRefreshLayout.setColorSchemeColors(
                swatch.getNormal(),
                swatch.getNormal(),
                swatch.getNormal(),
                swatch.getNormal());
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void showPlayerCardSwiper(Draft draft, Booking clickedBooking, List<Booking> enteredBookings) {
        playerCardSwiper.setVisibility(View.VISIBLE);
        // Binds as a draft view with two null arguments, passing the clicked booking together with
        // the full list of entered bookings.
        playerCardSwiper.bind(Type.DRAFT, draft, null, null, enteredBookings, clickedBooking);
    }

    @Override
    public void hidePlayerCardSwiper() {
        playerCardSwiper.setVisibility(View.GONE);
    }

    @Override
    public void showDraftAnotherButton(boolean show) {
        // The shared container stays visible while either button is shown. It reads the recap
        // button's current state before this button changes. For example, show=false while the
        // recap button is visible keeps the container and hides only this button.
        draftAnotherContainer.setVisibility(show || (recapButton.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
        draftAnotherButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDraftRecapButton(boolean show) {
        // Mirrors showDraftAnotherButton: the container is hidden only when both buttons end up
        // hidden.
        draftAnotherContainer.setVisibility(show || (draftAnotherButton.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
        recapButton.setVisibility(show ? View.VISIBLE : View.GONE);

        // The show_recap flag is cleared before the recap opens, so the auto-open happens once
        // even if the presenter shows the button again later.
        if (getArguments() != null
                && getArguments().getBoolean("show_recap", false)) {
            getArguments().putBoolean("show_recap", false);
            presenter.onShowDraftRecapClicked();
        }
    }

    @Override
    public void collapseFilterFab() {
        filterFab.onFabCloseSelected();
    }

    @Override
    public void showFabFilterButton(boolean show) {
        filterFab.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setFilterFabDataProvider(ExpandingListFabItemProvider provider) {
        // The provider must be a BestBallEventMapProvider; any other implementation makes this
        // cast throw.
        filterFab.setProvider((BestBallEventMapProvider) provider);
    }

    @Override
    public void attachFilterFabSubscription() {
        filterFab.subscribe();
    }

    @Override
    public void showDraftRecapScreen(ContestType contestType, String draftId) {
        // Blind auction contests get their own recap, and every other draft style uses
        // DraftingRecapFragment. The dismiss listener sends the dialog's closing back to the
        // presenter through onDismiss.
        if (recapDialog == null) {
            if (contestType.getStyle() == DraftStyle.BLIND_AUCTION) {
                recapDialog = BlindAuctionRecapFragment.Companion.newInstance(draftId);
            } else {
                recapDialog = DraftingRecapFragment.Companion.newInstance(draftId);
            }
            recapDialog.setDismissListener(this);
        }

        // Returns early when a fragment with the recap tag is already in the child fragment
        // manager, such as one restored after recreation, so a second copy is not added.
        if (getChildFragmentManager().findFragmentByTag(RECAP_DIALOG) != null) return;

        if (!recapDialog.isAdded() && !recapDialog.isVisible()) {
            recapDialog.show(getChildFragmentManager(), RECAP_DIALOG);
        }
    }

    @Override
    public void postToHomeBus(Sport sport, String origin) {
        // Acts only while hosted by PostDraftContainerActivity with a live view; otherwise the
        // call does nothing.
        if (getActivity() != null
                && getActivity() instanceof PostDraftContainerActivity
                && getView() != null) {
            // Posts the lobby navigation, then sets the result to OK before finishing the
            // activity, so the caller receives a success result.
            homeBus.navigateToLobby(sport, origin);
            getActivity().setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onDestroy() {
        // presenter is null if the view was never created, so the call is guarded here.
        if (presenter != null) {
            presenter.onDestroy();
        }

        if (recapDialog != null) {
            recapDialog.onDestroy();
            recapDialog = null;
        }

        super.onDestroy();
    }

    @Override
    public void onPlayerClicked(PlayerTuple tuple, boolean orderChanged, List<Booking> bookings, boolean showTeamInfo) {
        // Only the tuple and bookings reach the presenter; orderChanged and showTeamInfo are
        // ignored.
        presenter.onPlayerClicked(tuple, bookings);
    }

    @Override
    public boolean onBackPressed() {
        // Returns whether the presenter consumed the back press.
        return presenter.onBackClicked();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        presenter.onDialogDismissed();
    }
}
