/*
 * Shows the contest lobby: a row of sport tabs, a row of sub-lobby pills and a pull-to-refresh
 * list of contests, as the view half of a LobbyPresenter. onViewCreated hands the injected
 * services and the push notification argument to a new presenter, then wires click listeners and
 * four Rx subscriptions that forward adapter, bus and sort events to it. The presenter calls back
 * through the LobbyView methods to fill the adapter, switch views on and off, and open bottom
 * sheets or other activities. The selected sport is carried across recreation in the saved-state
 * bundle. onDestroy cancels the subscriptions before shutting the presenter down.
 */
package com.velrivel.draft.ui.lobby;

import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.velrivel.draft.R;
import com.velrivel.draft.models.DreamTeamContest;
import com.velrivel.draft.models.Lobby;
import com.velrivel.draft.models.LobbyAmountUpdate;
import com.velrivel.draft.models.LobbyType;
import com.velrivel.draft.models.PushNotification;
import com.velrivel.draft.models.Sport;
import com.velrivel.draft.models.TimeWindow;
import com.velrivel.draft.models.Tournament;
import com.velrivel.draft.models.User;
import com.velrivel.draft.support.ConfigurationManager;
import com.velrivel.draft.support.DraftSchedulers;
import com.velrivel.draft.support.DraftsDataManager;
import com.velrivel.draft.support.ISessionManager;
import com.velrivel.draft.support.SportResourceProvider;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.ui.decorator.BottomOffsetDecoration;
import com.velrivel.draft.ui.dreamteam.DreamTeamActivity;
import com.velrivel.draft.ui.fragments.BaseFragment;
import com.velrivel.draft.ui.home.HomeActivity;
import com.velrivel.draft.ui.home.HomeBus;
import com.velrivel.draft.ui.join.ContestActivity;
import com.velrivel.draft.ui.lobby.featured.FeaturedTabView;
import com.velrivel.draft.ui.lobby.filter.FilterOptionsState;
import com.velrivel.draft.ui.lobby.filter.LobbyFilterBottomSheetFragment;
import com.velrivel.draft.ui.lobby.sort.LobbySortAndFilterBus;
import com.velrivel.draft.ui.lobby.sort.LobbySortBottomSheetFragment;
import com.velrivel.draft.ui.lobby.sort.LobbySortOptions;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

import timber.log.Timber;

public class LobbyFragment extends BaseFragment implements LobbyView {
  /**
   * Bundle keys: one for the push notification passed at creation, one for the sport selected when
   * state was saved.
   */
  private static final String PUSH_NOTIFICATION = "push_notification";
  private static final String SELECTED_SPORT = "selected_sport";

  /**
   * These must be injected before onViewCreated, which passes most of them straight into the
   * presenter.
   */
  @Inject ConfigurationManager configurationManager;
  @Inject LobbyAdapter lobbyAdapter;
  @Inject User user;
  @Inject DraftsDataManager draftsDataManager;
  @Inject SportResourceProvider sportResourceProvider;
  @Inject ISessionManager sessionManager;
  @Inject HomeBus homeBus;
  @Inject LobbyUpdateEventInteractor lobbyUpdateEventInteractor;
  @Inject LobbySortAndFilterBus lobbySortBus;

  @BindView(R.id.lobby_pills_container) LinearLayout pillsContainer;
  @BindView(R.id.lobby_sublobby_container) RadioGroup subLobbies;
  @BindView(R.id.lobby_sublobby_scroll_container) HorizontalScrollView subLobbyScroll;
  @BindView(R.id.lobby_recycler_view) RecyclerView recyclerView;
  @BindView(R.id.lobby_swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.lobby_inactive_sport) View inactiveSport;
  @BindView(R.id.lobby_disabled_state_sport_icon) ImageView sportView;
  @BindView(R.id.lobby_disabled_state_sport_name) TextView sportName;
  @BindView(R.id.lobby_disabled_state_sport_desc) TextView sportDescription;
  @BindView(R.id.lobby_fab) FloatingActionButton fab;
  @BindView(R.id.lobby_headers) View lobbyHeaders;
  @BindView(R.id.lobby_filter_results_view) LinearLayout filterResultsLayout;
  @BindView(R.id.lobby_empty_filter_view) LinearLayout emptyFilterResultsView;
  @Nullable @BindView(R.id.lobby_filter_number_results_tv) TextView filterResultsSummary;
  @Nullable @BindView(R.id.lobby_clear_filters_tv) TextView filterResultsReset;
  @Nullable @BindView(R.id.empty_filter_clear_tv) TextView emptyFilterResultsClear;
  /**
   * Pixel value of the large touch size dimension, assigned at bind time and given to the list's
   * bottom decoration.
   */
  int minTouchSizePadding;

  /**
   * Kept so they can be cancelled in onDestroy, or when onViewCreated runs again on the same
   * fragment.
   */
  private Subscription homeBusSub;
  private Subscription contestClickSub;
  private Subscription slateChangeSub;
  private Subscription lobbySortSelectSub;

  /**
   * Replaced on every onViewCreated; onPause, onResume and onDestroy call it without a null check,
   * so they assume a view was created.
   */
  private LobbyPresenter presenter;
  private LobbyFilterBottomSheetFragment filterDialog;
  private LobbySortBottomSheetFragment sortDialog;

  /**
   * The notification may be null. onViewCreated reads this arguments bundle and calls
   * getParcelable on it, so fragments meant to show must be built here to have non-null arguments.
   */
  public static LobbyFragment newInstance(PushNotification notification) {
    Bundle b = new Bundle();
    LobbyFragment fragment = new LobbyFragment();
    b.putParcelable(PUSH_NOTIFICATION, notification);
    fragment.setArguments(b);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(R.layout.fragment_lobby, container, false);
  }

  @Override
  public void onPause() {
    super.onPause();
    presenter.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    presenter.onResume();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Before the first onViewCreated there is no presenter, so nothing is saved and a later
    // restore passes null as the sport.
    if (presenter != null) {
      outState.putParcelable(SELECTED_SPORT, presenter.getSelectedSport());
    }

    super.onSaveInstanceState(outState);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // When the view is recreated on the same fragment, the old subscriptions and presenter are
    // torn down first, so events never reach two presenters.
    if (presenter != null) {
      SubscriptionHelper.unsubscribe(homeBusSub, contestClickSub, slateChangeSub, lobbySortSelectSub);
      presenter.onDestroy();
    }

    // getArguments() must be non-null here, as newInstance guarantees.
    presenter = new LobbyPresenter(this,
        sessionManager,
        configurationManager,
        sportResourceProvider,
        draftsDataManager,
        user,
        getArguments().getParcelable(PUSH_NOTIFICATION),
        lobbyUpdateEventInteractor,
        lobbySortBus);

    RecyclerView.LayoutManager layoutManager = new PredictiveLinearLayoutManager(getActivity(), false);
    recyclerView.setLayoutManager(layoutManager);

    // With no item animator, adapter changes appear at once instead of animating.
    recyclerView.setItemAnimator(null);

    BottomOffsetDecoration bottomDecoration = new BottomOffsetDecoration(minTouchSizePadding);
    recyclerView.addItemDecoration(bottomDecoration);

    setAdapter(lobbyAdapter);

    // On first creation there is no saved bundle and null is passed; after recreation the sport
    // saved in onSaveInstanceState is passed instead.
    Sport selectedSport = savedInstanceState != null
        ? (Sport) savedInstanceState.getParcelable(SELECTED_SPORT)
        : null;
    presenter.onViewCreated(selectedSport);


    swipeRefreshLayout.setOnRefreshListener(() -> presenter.onRefresh());
    fab.setOnClickListener(v -> presenter.onFabClicked());
    // The fab sits beside its word, Filter, which opens the filter too and shows and hides with it.
    ((View) fab.getParent()).setOnClickListener(v -> presenter.onFabClicked());
    filterResultsReset.setOnClickListener(v -> presenter.onResetFilterClicked());
    emptyFilterResultsClear.setOnClickListener(v -> presenter.onResetFilterClicked());

    // Subscriptions start last, once the presenter and adapter are in place, because every handler
    // calls the presenter or reads the adapter.
    subscribeToEvents();
  }


  private void subscribeToEvents() {
    // Requests from the home screen to show the lobby are forwarded to the presenter.
    homeBusSub = homeBus.goToLobby()
        .compose(DraftSchedulers.applyDefault())
        .subscribe(data -> presenter.onGoToLobbyReceived(data),
            e -> { });

    // Contest taps from list rows are forwarded to the presenter.
    contestClickSub = lobbyAdapter.contestClicked()
        .compose(DraftSchedulers.applyDefault())
        .subscribe(contest -> presenter.onContestClicked(contest),
            e -> Timber.e("error on amount clicked", e));

    // The emitted slate value itself is ignored; on each change the filter summary is recomputed
    // from the adapter's current item count.
    slateChangeSub = lobbyAdapter.getSlateSpinnerSubject()
        .getSlatePublishSubject()
        .compose(DraftSchedulers.applyDefault())
        .subscribe(integer -> {
          updateFilterResultsSummary();
        }, e -> Timber.e("Error subscribing to slate changes", e.getMessage()));

    // Unlike the other three, this chain has no DraftSchedulers transform, so its handler runs on
    // whichever thread the bus emits on.
    lobbySortSelectSub = lobbySortBus.onSortSelected()
        .subscribe(selected -> {
          presenter.onSortSelected(selected);
        }, Timber::e);
  }

  @Override
  public void onDestroy() {
    // Subscriptions are cancelled before the presenter is destroyed, so no late event reaches a
    // destroyed presenter.
    SubscriptionHelper.unsubscribe(homeBusSub, contestClickSub, slateChangeSub, lobbySortSelectSub);
    homeBusSub = null;
    contestClickSub = null;
    slateChangeSub = null;
    lobbySortSelectSub = null;

    presenter.onDestroy();

    super.onDestroy();
  }

  public void setAdapter(LobbyAdapter adapter) {
    recyclerView.setAdapter(adapter);
  }

  @Override
  public void setLobbyData(Lobby lobby, LobbySortOptions lobbySortOptions) {
    // A null lobby is ignored and the adapter keeps its current contents.
    if (lobby != null) {
      lobbyAdapter.setLobby(lobby, lobbySortOptions);
    }
  }

  @Override
  public void setFeaturedTournaments(List<Tournament> tournaments) {
    lobbyAdapter.setFeaturedTournaments(tournaments);
  }

  @Override
  public void updateLobby(LobbyAmountUpdate amountUpdate) {
    lobbyAdapter.update(amountUpdate);
  }

  @Override
  public void hideRefreshing() {
    swipeRefreshLayout.setRefreshing(false);
  }

  @Override
  public void setRefreshColorScheme(@ColorInt int... colors) {
    if (colors.length == 1) {
      int accentColor = ResourcesCompat.getColor(getResources(), R.color.featured, null);
      swipeRefreshLayout.setColorSchemeColors(accentColor);
    }

    swipeRefreshLayout.setColorSchemeColors(colors);
  }

  @Override
  public void showProgress() {
    swipeRefreshLayout.setRefreshing(true);
  }

  @Override
  public void hideProgress() {
    swipeRefreshLayout.setRefreshing(false);
  }

  @Override
  public void showList() {
    // The list is shown and hidden through its SwipeRefreshLayout, so pull-to-refresh appears and
    // disappears with it.
    swipeRefreshLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideList() {
    swipeRefreshLayout.setVisibility(View.GONE);
  }

  @Override
  public void showInactiveSportView() {
    inactiveSport.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideInactiveSportView() {
    inactiveSport.setVisibility(View.GONE);
  }

  @Override
  public void showInactiveSportLogo() {
    sportView.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideInactiveSportLogo() {
    sportView.setVisibility(View.GONE);
  }

  @Override
  public void replaceInactiveSportColor(@ColorInt int colorInt) {
    sportView.setColorFilter(colorInt);
  }

  @Override
  public void setInactiveSportLogo(@DrawableRes int drawableResId) {
    sportView.setImageResource(drawableResId);
  }

  @Override
  public void setInactiveSportName(String title) {
    sportName.setText(title);
  }

  @Override
  public void setInactiveSportDescription(String description) {
    sportDescription.setText(description);
  }

  @Override
  public void scrollToPosition(int position) {
    recyclerView.scrollToPosition(position);
  }

  @Override
  public void setLobbyHeaderElevation(float elevation) {
    ViewCompat.setElevation(lobbyHeaders, elevation);
  }

  @Override
  public void removeAllLobbyTabViews() {
    pillsContainer.removeAllViews();
  }

  @Override
  public void addLobbyTabView(Sport sport, Sport selectedSport) {
    // Each tab starts unselected. A tap later reports it to the presenter with true as the last
    // argument, while the restore path below passes false.
    SportTabView sportTabView = new SportTabView(getContext());
    sportTabView.setSport(sport, sportResourceProvider);
    sportTabView.select(false);

    sportTabView.setOnClickListener(v -> {
      presenter.onSportTabClicked(((SportTabView) v), sport, true);
    });

    // Ids are compared with equals, so a restored sport matches a freshly loaded one even when
    // they are different objects. The presenter is told before this tab is added to
    // pillsContainer.
    if (selectedSport != null && selectedSport.getId().equals(sport.getId())) {
      Timber.e("On sport tab clicked");
      presenter.onSportTabClicked(sportTabView, selectedSport, false);
    }

    pillsContainer.addView(sportTabView, sportTabView.layoutParams());
  }

  @Override
  public void addFeaturedLobbyTab(boolean shouldSelect) {
    // The featured tab starts unselected. When shouldSelect is true, it is selected through the
    // same presenter call a tap makes.
    FeaturedTabView featuredTabView = new FeaturedTabView(getContext());
    featuredTabView.select(false);

    featuredTabView.setOnClickListener(v -> {
      presenter.onFeaturedTabClicked((FeaturedTabView) v);
    });

    // Index 0 places the featured tab before any sport tabs already in the row.
    addLobbyTabView(featuredTabView, 0, featuredTabView.layoutParams());

    if (shouldSelect) {
      presenter.onFeaturedTabClicked(featuredTabView);
    }
  }

  /**
   * Inserts at a given position, unlike the sport-tab method, which appends.
   */
  public void addLobbyTabView(LobbyTabView tabView, int index, LinearLayout.LayoutParams layoutParams) {
    pillsContainer.addView(tabView, index, layoutParams);
  }

  @Override
  public void showSubLobbies() {
    subLobbies.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideSubLobbies() {
    subLobbies.setVisibility(View.GONE);
  }

  @Override
  public void checkSubLobbyChildAtIndex(int index) {
    // index must be below the current pill count; otherwise getChildAt returns null and getId
    // throws NullPointerException.
    int id = subLobbies.getChildAt(index).getId();
    subLobbies.check(id);
  }

  @Override
  public void checkSubLobby(@IdRes int id) {
    subLobbies.check(id);
  }

  @Override
  public void removeAllSubLobbyChildren() {
    subLobbies.removeAllViews();
  }

  @Override
  public void addViewToSubLobby(LobbyType type, Sport sport) {
    SubLobbyPillView subLobbyPill = new SubLobbyPillView(getContext());
    // The pill is tinted with the colour the resource provider gives for the sport's id.
    subLobbyPill.bind(type, sportResourceProvider.getColorFromId(sport.getId()));
    subLobbyPill.setOnClickListener(v -> {
      presenter.onSubLobbyClick(sport, type, (SubLobbyPillView) v);
    });

    // if there are only two, split the screen in half,
    // otherwise it should scroll with some of the pills
    // cut off
    if (sport.getLobbyTypes().size() <= 2) {
      // The check is size() <= 2, so one lobby type gives a weight sum of 1 and two give 2. The
      // same count is passed to layoutParams below.
      subLobbies.setWeightSum(sport.getLobbyTypes().size());
    }

    subLobbies.addView(subLobbyPill, subLobbyPill.layoutParams(sport.getLobbyTypes().size()));
    // Scrolls back to the start each time a pill is added, so a rebuilt row opens at its first
    // pill.
    subLobbyScroll.scrollTo(0, 0);
  }

  @Override
  public void showFilterDialog(FilterOptionsState filterOptions) {
    // The sheet is kept in filterDialog and shown on the child fragment manager with an empty tag.
    filterDialog = LobbyFilterBottomSheetFragment.Companion.newInstance(filterOptions);
    filterDialog.show(getChildFragmentManager(), "");
  }

  @Override
  public void goToDreamTeam(DreamTeamContest contest, boolean openAddPlayers, TimeWindow timeWindow) {
    startActivity(DreamTeamActivity.newIntent(getContext(), contest, openAddPlayers, timeWindow));
  }

  @Override
  public void goToContestJoin(String contestId) {
    startActivity(ContestActivity.newContestIntent(getContext(), contestId));
  }

  /**
   * Visibility is set on the fab's parent, so the Filter label beside it appears and disappears
   * with the button.
   */
  @Override
  public void showFab() {
    ((View) fab.getParent()).setVisibility(View.VISIBLE);
  }

  @Override
  public void hideFab() {
    ((View) fab.getParent()).setVisibility(View.GONE);
  }

  /* Filtering */
  @Override
  public void setFilterOptions(FilterOptionsState currentFilter) {
    // Only the adapter receives the filter. The summary row changes separately, through
    // updateFilterResultsSummary.
    lobbyAdapter.setFilterOptions(currentFilter);
  }

  @Override
  public void showFilterResultsSummary(String summaryText) {
    filterResultsLayout.setVisibility(View.VISIBLE);
    // The summary text view is optional in the layout; the results row is still made visible when
    // it is absent.
    if (filterResultsSummary != null) {
      filterResultsSummary.setText(summaryText);
    }
  }

  @Override
  public void updateFilterResultsSummary() {
    // Three outcomes. If nothing is filtered, both the summary and the empty view are hidden. If
    // the filter leaves zero items, only the empty view is shown. Otherwise the count summary is
    // shown.
    if (!lobbyAdapter.isFiltered()) {
      hideFilterResultsSummary();
      hideFilterResultsEmptyState();
    } else if (lobbyAdapter.getItemCount() == 0) {
      hideFilterResultsSummary();
      showFilterResultEmptyState();
    } else {
      hideFilterResultsEmptyState();
      // The item count selects the plural form and also fills the format, so 3 items use the
      // "other" form of number_filter_results with 3 inserted.
      String text = getContext().getResources().getQuantityString(R.plurals.number_filter_results,
          lobbyAdapter.getItemCount(), lobbyAdapter.getItemCount());

      showFilterResultsSummary(text);
    }
  }

  @Override
  public void hideFilterResultsSummary() {
    filterResultsLayout.setVisibility(View.GONE);
  }

  @Override
  public void showFilterResultEmptyState() {
    emptyFilterResultsView.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideFilterResultsEmptyState() {
    emptyFilterResultsView.setVisibility(View.GONE);
  }

  @Override
  public void onSortOpened(LobbySortOptions currentSort) {
    sortDialog = LobbySortBottomSheetFragment.Companion.newInstance(currentSort);
    sortDialog.show(getChildFragmentManager(), "");
  }

  /**
   * The new order is applied only when this fragment has opened a sort sheet; that sheet is
   * dismissed first. Otherwise the call has no effect.
   */
  @Override
  public void sortLobby(LobbySortOptions newSort) {
    if (sortDialog != null) {
      sortDialog.dismiss();
      lobbyAdapter.sortLobby(newSort);
    }
  }

  @Override
  public void showRetryFetchLobby() {
    // A span covering every character colours the whole message white.
    SpannableString errorMessage = new SpannableString(getString(R.string.generic_unknown_network_error));
    errorMessage.setSpan(
        new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color.white, null)),
        0, errorMessage.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    // LENGTH_INDEFINITE keeps the bar on screen until its action is used or it is dismissed.
    Snackbar.make(swipeRefreshLayout, errorMessage, Snackbar.LENGTH_INDEFINITE)
        .setAction(R.string.try_again, v -> {
          if (getActivity() != null) {
            startActivity(HomeActivity.newIntent(getActivity()));
            getActivity().finish();
          }
        })
        .show();
  }
}
