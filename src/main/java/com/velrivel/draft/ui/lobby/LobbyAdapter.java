/*
 * Feeds a RecyclerView with a lobby's contests, plus an optional featured-items row at position 0,
 * so contest positions shift by one whenever that row is present. setLobby installs a lobby, picks
 * a slate, rebuilds the contest list for that slate and the current filter, sorts it and listens
 * for slate spinner selections. setFilterOptions and setSelectedSlate rebuild the list the same
 * way. update applies live add, remove, participant-count and slate-start events to the current
 * list. setLobby must be called first, since every other path reads lobby.
 */
package com.velrivel.draft.ui.lobby;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.velrivel.draft.models.Contest;
import com.velrivel.draft.models.DreamTeamContest;
import com.velrivel.draft.models.Lobby;
import com.velrivel.draft.models.LobbyAmountUpdate;
import com.velrivel.draft.models.ParcelableDate;
import com.velrivel.draft.models.Slate;
import com.velrivel.draft.models.SlateStarted;
import com.velrivel.draft.models.Tournament;
import com.velrivel.draft.support.BaseViewHolder;
import com.velrivel.draft.support.SubscriptionHelper;
import com.velrivel.draft.ui.lobby.featured.FeaturableItem;
import com.velrivel.draft.ui.lobby.featured.FeaturedItemsContainer;
import com.velrivel.draft.ui.lobby.filter.FilterOptionsState;
import com.velrivel.draft.ui.lobby.filter.FilterOptionsStateUtils;
import com.velrivel.draft.ui.lobby.sort.LobbySortComparatorsKt;
import com.velrivel.draft.ui.lobby.sort.LobbySortOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;

import timber.log.Timber;

@Singleton
public class LobbyAdapter extends RecyclerView.Adapter<BaseViewHolder<ViewGroup>> {

	/**
	 * View type codes; FEATURED_TOURNAMENTS_CONTAINER doubles as the adapter position of the
	 * featured row in getItemViewType.
	 */
	private static final int FEATURED_TOURNAMENTS_CONTAINER = 0;
	private static final int LOBBY_AMOUNT_ITEM = 1;

	/**
	 * Milliseconds; the minimum gap between re-sorts triggered by participant updates under
	 * ALMOST_FULL.
	 */
	private static final long FIFTEEN_SECONDS = 15 * 1000;

	/**
	 * Every featured tournament received, across sports. filteredFeaturedTournaments keeps only
	 * those in the current lobby that pass the filter, and featurableItems is what the featured
	 * row binds.
	 */
	private Set<Tournament> allFeaturedTournaments = new HashSet<>();
	private List<Tournament> filteredFeaturedTournaments = new ArrayList<>();
	private List<FeaturableItem> featurableItems = new ArrayList<>();

	private final ArrayList<Contest> contests;
	/**
	 * Filled by setShowSpinner with at most one contest, whose row shows the slate spinner.
	 */
	private Set<Contest> showSpinner;

	private PublishSubject<Contest> contestClicked;
	private SlateSpinnerSubject slateSpinnerSubject;
	private LobbySlateSpinnerAdapter spinnerAdapter;

	/**
	 * Time of the last participant-driven re-sort; reset whenever setLobby runs.
	 */
	private ParcelableDate lastUpdateAt;
	private LobbySortOptions sortOption;
	private FilterOptionsState filterOptions;
	private Lobby lobby;

	private Slate selectedSlate;
	private Subscription spinnerSubscription;
	/**
	 * Counts slate spinner emissions; setSelectedSlate ignores the first emission received after
	 * setLobby resets this to 0.
	 */
	private int checkSlateChange;

	public SlateSpinnerSubject getSlateSpinnerSubject() {
		return slateSpinnerSubject;
	}

	@Inject
	public LobbyAdapter(SlateSpinnerSubject slateSubject, LobbySlateSpinnerAdapter adapter) {
		contests = new ArrayList<>();
		showSpinner = new HashSet<>();
		contestClicked = PublishSubject.create();
		lastUpdateAt = new ParcelableDate();
		filterOptions = null;
		this.slateSpinnerSubject = slateSubject;
		this.spinnerAdapter = adapter;
	}

	@Override
	public BaseViewHolder<ViewGroup> onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == LOBBY_AMOUNT_ITEM) {
			return new BaseViewHolder<>(new LobbyItemViewLayout(parent.getContext()));
		}
		return new BaseViewHolder<>(new FeaturedItemsContainer(parent.getContext(), null));
	}

	@Override
	public void onBindViewHolder(BaseViewHolder<ViewGroup> holder, int position) {
		if (getItemViewType(position) == LOBBY_AMOUNT_ITEM) {
			// With a featured row at position 0, contest positions shift by one, e.g. position 3
			// binds contests.get(2).
			final Contest contest = contests.get(!hasFeaturedTournaments() ? position : position - 1);

			LobbyItemViewLayout itemViewLayout = (LobbyItemViewLayout) holder.itemView;
			itemViewLayout.setOnContestClickedSubject(contestClicked);
			itemViewLayout.bindTimeWindow(lobby, contest);

			// Only the row chosen by setShowSpinner gets the spinner adapter; all other rows get
			// null.
			boolean needToShowSpinner = showSpinner.contains(contest);
			itemViewLayout.setTimeWindow(needToShowSpinner, needToShowSpinner ? spinnerAdapter : null);
		} else {
			((FeaturedItemsContainer) holder.itemView).bindFeaturedItems(lobby.getSportId(), featurableItems);
		}

	}

	@Override
	public int getItemViewType(int position) {
		// Position 0 is the featured row only when one exists; otherwise every position is a
		// contest row.
		if (position == FEATURED_TOURNAMENTS_CONTAINER && hasFeaturedTournaments()) {
			return FEATURED_TOURNAMENTS_CONTAINER;
		}
		return LOBBY_AMOUNT_ITEM;
	}

	@Override
	public int getItemCount() {
		// E.g. featured tournaments present and 5 contests give 6 rows: one featured row plus five
		// contests.
		return (hasFeaturedTournaments() ? 1 : 0) + contests.size();
	}

	public Observable<Contest> contestClicked() {
		return contestClicked.asObservable();
	}

	public void setLobby(Lobby lobby, LobbySortOptions sortOption) {
		SubscriptionHelper.unsubscribe(spinnerSubscription);
		LobbyAdapter.this.notifyDataSetChanged();
		// Switching sport clears the slate before slateChange is computed, so a slate from the old
		// sport is never kept.
		if (this.lobby != null && !lobby.getSportId().equals(this.lobby.getSportId())) {
			selectedSlate = null;
		}
		this.lobby = lobby;

		this.sortOption = sortOption;
		lastUpdateAt = new ParcelableDate();

		// True means an earlier slate selection is kept rather than reset to the first slate.
		boolean slateChange = selectedSlate != null && selectedSlate.getSportId().equals(lobby.getSportId());
		if (lobby.isFeatured() || lobby.getSlates().isEmpty()) {
			selectedSlate = null;
		} else {
			// Dropping slates that have no contests can empty the list, hence the second isEmpty
			// check.
			findFirstValidSlate(lobby);

			if (!lobby.getSlates().isEmpty()) {
				selectedSlate = slateChange ? selectedSlate : lobby.getSlates().get(0);

				spinnerAdapter.setItems(lobby.getSlates());
				spinnerAdapter.setSelectedPosition(slateChange ? spinnerAdapter.getSelectedPosition() : 0);
			}
		}

		// A fresh slate selection resets the spinner counter, so its next emission is skipped in
		// setSelectedSlate.
		if (!slateChange) {
			checkSlateChange = 0;
		}

		List<Contest> unfiltered = makeUnfilteredList();
		if (filterOptions != null) {
			replaceAll(makeFilteredList(unfiltered));
		} else {
			replaceAll(unfiltered);
		}

		// If the kept slate yields no contests, this retries once with no slate and no filter. The
		// retry has slateChange false, so it cannot recurse here again.
		if (contests.isEmpty() && slateChange) {
			selectedSlate = null;
			filterOptions = null;
			setLobby(lobby, sortOption);
			return;
		}

		if (lobby.isFeatured()) {
			setShowSpinner();
		} else {
			sortLobby(sortOption);
		}
		setFilteredFeaturedTournaments();

		// Re-subscribing replaces the earlier subscription, so only one spinner listener is active
		// at a time.
		SubscriptionHelper.unsubscribe(spinnerSubscription);
		spinnerSubscription = slateSpinnerSubject.getSlateSpinnerObservable()
				.subscribe(this::setSelectedSlate);
	}

	/**
	 * Replaces the whole featured set, then recomputes which tournaments show for the current
	 * lobby and filter.
	 */
	public void setFeaturedTournaments(List<Tournament> featuredTournaments) {
		allFeaturedTournaments.clear();
		allFeaturedTournaments.addAll(featuredTournaments);

		setFilteredFeaturedTournaments();
	}

	/**
	 * Removes from the lobby any slate that no lobby contest refers to by id; contests without a
	 * slate id are skipped. The lobby is written back only if something was removed. E.g. slates
	 * A, B and C with contests on A and C leave A and C.
	 */
	public void findFirstValidSlate(Lobby lobby) {
		List<Slate> slates = new ArrayList<>(lobby.getSlates());
		List<Contest> contests = new ArrayList<>(lobby.collectContestForLobby());

		for(Slate currentSlate : lobby.getSlates()) {
			boolean isSlateOrphaned = true;

			for(Contest currentContest : contests) {
				if(currentContest.getSlateId() == null) {
					continue;
				}

				if(currentContest.getSlateId().equals(currentSlate.getId())) {
					isSlateOrphaned = false;
					break;
				}
			}

			if(isSlateOrphaned) {
				slates.remove(currentSlate);
			}
		}

		if(slates.size() < lobby.getSlates().size()) {
			lobby.setSlates(slates);
		}
	}

	/**
	 * Sets the current filter options, or null for no filter
	 *
	 * @param filterOptions the filter to apply, or null
	 */
	public void setFilterOptions(FilterOptionsState filterOptions) {
		// Setting an equal filter again returns early without rebuilding the list.
		if (this.filterOptions != null && this.filterOptions.equals(filterOptions)) {
			return;
		}

		this.filterOptions = filterOptions == null ? null : new FilterOptionsState(filterOptions);
		if (filterOptions != null) {
			replaceAll(makeFilteredList(makeUnfilteredList()));
		} else {
			replaceAll(makeUnfilteredList());
		}
		// Reads lobby, so setLobby must have run before the filter is set.
		if (lobby.isFeatured()) {
			setShowSpinner();
		} else {
			sortLobby(sortOption);
		}

		setFilteredFeaturedTournaments();
	}

	public void update(LobbyAmountUpdate lobbyAmountUpdate) {
		switch (lobbyAmountUpdate.getState()) {
			case ADD:
				// Added contests go to the featured lobby unchecked. Other lobbies take them only
				// when the sport matches and they pass the current filter.
				if (!"featured".equals(lobby.getId())) {
					if (lobbyAmountUpdate.getLobbyAmount().getSportId().equals(lobby.getSportId())) {
						if (filterOptions == null || FilterOptionsStateUtils.matchesFilter(filterOptions, lobbyAmountUpdate.getLobbyAmount())) {
							contests.add(lobbyAmountUpdate.getLobbyAmount());
						}
					}
				} else {
					contests.add(lobbyAmountUpdate.getLobbyAmount());
				}
				notifyDataSetChanged();
				break;
			case REMOVE:
				// Removes contests matching the update's id, then reassigns the spinner row, since
				// the removed contest may have held it.
				for (int i = 0; i < contests.size(); i++) {
					Contest current = contests.get(i);
					if (current.getId().equals(lobbyAmountUpdate.getLobbyAmount().getId())) {
						contests.remove(current);
					}
				}
				setShowSpinner();
				notifyDataSetChanged();
				break;
			case ACTIVE_PARTICIPANTS:
				// Only the first contest with a matching id is updated.
				int contestIndex = -1;
				for (int i = 0; i < contests.size(); i++) {
					Contest current = contests.get(i);
					if (current.getId().equals(lobbyAmountUpdate.getLobbyAmount().getId())) {
						contestIndex = i;
						break;
					}
				}

				if (contestIndex > -1) {
					Contest updated = contests.get(contestIndex);
					updated.update(lobbyAmountUpdate);
					// A guaranteed-prize-pool DreamTeamContest that reaches its maximum
					// participants leaves the list. Notified positions add one when the featured
					// row is present.
					if (updated instanceof DreamTeamContest && updated.isGuaranteedPrizePool()
							&& (updated.getActiveParticipants() == updated.getMaxParticipants())) {
						contests.remove(contestIndex);
						notifyItemRemoved(hasFeaturedTournaments() ? contestIndex + 1 : contestIndex);
					} else {
						notifyItemChanged(hasFeaturedTournaments() ? contestIndex + 1 : contestIndex, updated);
					}

					// in almost full sorting, we delay sorting until 15+ seconds after the last sort.  This will
					// delay the changing of the contest's position until it's out of sight
					if ((lobbyAmountUpdate.getUpdateAt().getTime() - lastUpdateAt.getTime() >= FIFTEEN_SECONDS)
							&& sortOption == LobbySortOptions.ALMOST_FULL) {
						// E.g. with the last sort at 0 s, an update at 14 s does not re-sort,
						// while one at 15 s re-sorts and moves lastUpdateAt to 15 s.
						lastUpdateAt = lobbyAmountUpdate.getUpdateAt();
						sortLobby(sortOption);
					}
				}

				// Featured tournaments carry live counts too. A full one leaves
				// allFeaturedTournaments but stays in the filtered list until
				// setFilteredFeaturedTournaments runs again.
				if (hasFeaturedTournaments()) {
					for (int i = 0; i < filteredFeaturedTournaments.size(); i++) {
						if (filteredFeaturedTournaments.get(i).getId().equals(lobbyAmountUpdate.getLobbyAmount().getId())) {
							filteredFeaturedTournaments.get(i).update(lobbyAmountUpdate);
							if (filteredFeaturedTournaments.get(i).getFull()) {
								allFeaturedTournaments.remove(filteredFeaturedTournaments.get(i));
							}
							notifyItemChanged(0);
						}
					}
				}
				break;
			case SLATE_STARTED:
				// Only the update's id is used to identify the slate that started.
				SlateStarted slateStarted = new SlateStarted(lobbyAmountUpdate.getLobbyAmount().getId());
				updateSlates(slateStarted);
				break;
		}
	}

	/**
	 * Drops the started slate by id and selects the first remaining slate, or none. It then
	 * rebuilds through setLobby, which keeps this selection because the sport is unchanged.
	 */
	public void updateSlates(SlateStarted started) {
		Timber.e("Updating slates");
		ArrayList<Slate> startedSlate = new ArrayList<>();
		for (int i=0; i<lobby.getSlates().size(); i++) {
			if (!lobby.getSlates().get(i).getId().equals(started.getId())) {
				startedSlate.add(lobby.getSlates().get(i));
			}
		}
		lobby.setSlates(startedSlate);
		if (lobby.getSlates().size() >= 1) {
			selectedSlate = lobby.getSlates().get(0);
		} else {
			selectedSlate = null;
		}
		setLobby(lobby, sortOption);
	}

	public boolean isFiltered() {
		return filterOptions != null;
	}

	public void setSelectedSlate(int position) {
		// The first call after a counter reset is ignored, as is reselecting the current position.
		if (++checkSlateChange > 1 && position != spinnerAdapter.getSelectedPosition()) {
			if (lobby.getSlates().size() > 0) {
				findFirstValidSlate(lobby);
				// Removing orphaned slates can shorten the list, so an out-of-range position falls
				// back to the first slate.
				if (position >= lobby.getSlates().size()) {
					position = 0;
				}
				selectedSlate = lobby.getSlates().get(position);
				spinnerAdapter.setSelectedPosition(position);
				setFilteredFeaturedTournaments();

				List<Contest> unfiltered = makeUnfilteredList();
				if (filterOptions != null) {
					replaceAll(makeFilteredList(unfiltered));
				} else {
					replaceAll(unfiltered);
				}
				sortLobby(sortOption);
				setShowSpinner();
			}
		}
	}

	private boolean hasFeaturedTournaments() {
		// The featured row is hidden whenever any filter is active.
		return filterOptions == null && !filteredFeaturedTournaments.isEmpty();
	}

	private void setFilteredFeaturedTournaments() {
		filteredFeaturedTournaments.clear();
		// Keeps lobby tournaments whose id matches a featured one, in lobby order, and also
		// requires a filter match when a filter is set.
		for (Tournament tournament : lobby.getTournaments()) {
			for (Tournament featured : allFeaturedTournaments) {
				if (tournament.getId().equals(featured.getId())) {
					if (filterOptions == null) {
						filteredFeaturedTournaments.add(tournament);
					} else if (FilterOptionsStateUtils.matchesFilter(filterOptions, tournament)) {
						filteredFeaturedTournaments.add(tournament);
					}
				}
			}
		}

		featurableItems.clear();
		featurableItems.addAll(filteredFeaturedTournaments);

		// Promotions join the featured row only in the featured lobby.
		if (lobby.isFeatured()) {
			featurableItems.addAll(lobby.getPromotions());
		}
	}

	private void setShowSpinner() {
		showSpinner.clear();
		// the slates already seen while scanning the contests
		Set<Slate> usedSlates = new HashSet<>();

		// only the first contest that belongs to a slate shows the spinner
		if (lobby.isFeatured()) {
			return;
		}

		int size = contests.size();
		for (int i = 0; i < size; i++) {
			Contest contest = contests.get(i);
			// Contests without a slate id never get the spinner.
			if (!TextUtils.isEmpty(contest.getSlateId())) {
				Slate slate = lobby.findSlate(contest.getSlateId());
				if (usedSlates.add(slate) && showSpinner.isEmpty()) {
					showSpinner.add(contest);
				}
			}
		}
	}

	private void replaceAll(List<Contest> contests) {
		// Orders by sumPoints ascending. In the featured lobby this order is final; otherwise
		// sortLobby re-sorts with the chosen option's comparator.
		Collections.sort(contests, (contest, t1) ->
				Long.compare(sumPoints(contest), sumPoints(t1)));
		this.contests.clear();
		this.contests.addAll(contests);
		LobbyAdapter.this.notifyDataSetChanged();
	}

	private List<Contest> makeFilteredList(List<Contest> unfilteredList) {
		if (filterOptions == null)
			return Collections.emptyList();

		List<Contest> filteredList = new ArrayList<>();

		for (Contest current : unfilteredList) {
			if (FilterOptionsStateUtils.matchesFilter(filterOptions, current)) {
				filteredList.add(current);
			}
		}
		return filteredList;
	}

	/**
	 * With a slate selected, returns only that slate's contests. With none selected, returns all
	 * contests in the featured lobby and an empty list otherwise.
	 */
	private List<Contest> makeUnfilteredList() {
		List<Contest> allContests = new ArrayList<>();
		List<Contest> lobbyContests = new ArrayList<>(lobby.collectContestForLobby());
		if (selectedSlate != null) {
			for (Contest current : lobbyContests) {
				if (current.getSlateId() != null && current.getSlateId().equals(selectedSlate.getId())) {
					allContests.add(current);
				}
			}
		} else if (lobby.isFeatured()) {
			allContests.addAll(lobbyContests);
		}

		return allContests;
	}

	/**
	 * Sort key for replaceAll. A contest with no slate of its own is ranked as if it were on the
	 * lobby's first slate, and with no slates at all by lobby rank alone. E.g. start time
	 * 1,000,000 ms, 3 games and rank 7 give 1,003,007.
	 */
	private long sumPoints(Contest contest) {
		Slate slate = lobby.findSlate(contest);
		if (null == slate) {
			slate = !lobby.getSlates().isEmpty() ? lobby.getSlates().get(0) : null;
			if (null == slate) {
				return contest.getLobbyRank();
			}
		}
		// earlier slates first, then fewer games, then lobby rank
		return (long) (slate.getStartTime().getTime() +
				slate.getGames() * 1000 +
				contest.getLobbyRank());
	}

	/**
	 * Stores the option for later rebuilds and sorts with its comparator. It then reassigns the
	 * spinner row, because sorting changes which contest comes first on a slate.
	 */
	void sortLobby(LobbySortOptions newSortOption) {
		this.sortOption = newSortOption;
		Comparator<Contest> comparator = LobbySortComparatorsKt.getComparator(newSortOption);
		Collections.sort(contests, comparator);

		setShowSpinner();

		LobbyAdapter.this.notifyDataSetChanged();
	}
}
