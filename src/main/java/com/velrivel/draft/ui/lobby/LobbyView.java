/*
 * The lobby screen's contract with whatever drives it, given as commands and no queries. Most
 * entries are paired show and hide calls for the list, sub-lobbies, progress, the floating button,
 * the inactive-sport view and logo, and the filter summary and empty state. The rest cover
 * rebuilding the sport and featured tabs and sub-lobby children, loading lobby data, sorting and
 * filtering, and navigating to a contest or team screen.
 */
package com.velrivel.draft.ui.lobby;

import com.velrivel.draft.models.DreamTeamContest;
import com.velrivel.draft.models.Lobby;
import com.velrivel.draft.models.LobbyAmountUpdate;
import com.velrivel.draft.models.LobbyType;
import com.velrivel.draft.models.Sport;
import com.velrivel.draft.models.TimeWindow;
import com.velrivel.draft.models.Tournament;
import com.velrivel.draft.ui.lobby.filter.FilterOptionsState;
import com.velrivel.draft.ui.lobby.sort.LobbySortOptions;

import java.util.List;

public interface LobbyView {
    void showFilterDialog(FilterOptionsState filterOptions);

    void showList();

    void hideList();

    void showSubLobbies();

    void hideSubLobbies();

    void showProgress();

    void hideProgress();

    void hideInactiveSportView();

    void hideInactiveSportLogo();

    void hideFilterResultsSummary();

    void updateFilterResultsSummary();

    void scrollToPosition(int position);

    void goToDreamTeam(DreamTeamContest contest, boolean dailyContest, TimeWindow timeWindow);

    void goToContestJoin(String contestId);

    void removeAllSubLobbyChildren();

    /**
     * Each sub-lobby child is added one at a time, so callers are expected to clear the sub-lobby
     * with removeAllSubLobbyChildren before rebuilding it.
     */
    void addViewToSubLobby(LobbyType lobbyType, Sport selectedSportInFilter);

    void checkSubLobby(int position);

    void checkSubLobbyChildAtIndex(int position);

    void setFeaturedTournaments(List<Tournament> tournaments);

    void addFeaturedLobbyTab(boolean isSelected);

    /**
     * Tabs are appended individually, so removeAllLobbyTabViews is the matching reset before a
     * rebuild.
     */
    void addLobbyTabView(Sport sport, Sport selectedSportInFilter);

    void removeAllLobbyTabViews();

    void setInactiveSportLogo(int blackRes);

    void setInactiveSportName(String name);

    void setInactiveSportDescription(String description);

    void replaceInactiveSportColor(int teamColor);

    void hideRefreshing();

    void sortLobby(LobbySortOptions sort);

    void updateLobby(LobbyAmountUpdate e);

    void setLobbyHeaderElevation(float lobbyHeaderElevation);

    void showFab();

    void hideFab();

    void showInactiveSportView();

    void showInactiveSportLogo();

    /**
     * Varargs take any number of colour resource ids for the pull-to-refresh indicator.
     */
    void setRefreshColorScheme(int... colorResIds);

    void showFilterResultEmptyState();

    void hideFilterResultsEmptyState();

    void setFilterOptions(FilterOptionsState filterOptions);

    void showRetryFetchLobby();

    void setLobbyData(Lobby body, LobbySortOptions currentSort);

    void showFilterResultsSummary(String filterResultsDescription);

    void onSortOpened(LobbySortOptions lobbySortOptions);
}
