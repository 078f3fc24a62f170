/*
 * Lists the operations the contest screen exposes, most of them called by ContestPresenter:
 * toolbar and title setup, the lobby, tournament and info items, the action button and
 * join-with-ticket area, dialogs, errors, loading state, and navigation to picking, deposit, dream
 * team or closing. The presenter passes null to initializeLobbyItem or initializeTournamentItem
 * for whichever kind it is not showing.
 */
package com.velrivel.draft.ui.join.draft;

import android.view.View;

import com.velrivel.draft.api.responses.ApiResult;
import com.velrivel.draft.models.Contest;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.Tournament;
import com.velrivel.draft.ui.join.EditContestTitleListener;

public interface ContestView {
    void setupToolbar(int iconRes, int color);

    void setupJoinWithContainer(Contest contest);

    void hideJoinWithContainer();

    void setupBackButton();

    void setupEditTitle(EditContestTitleListener editContestTitleListener);

    void resetEditRosterTitle(EditContestTitleListener editContestTitleListener);

    void setToolbarTitle(Contest contest);

    void delegateContestInfoView(Contest contest);

    void startPickActivity(Draft draft);

    void initializeLobbyItem(Contest contest);

    void initializeTournamentItem(Tournament tournament);

    void showEnterButton();

    void showExceededMaxEntriesDialog(String tournamentName);

    void showTournamentEnteredDialog(String tournamentName);

    void showError(String message);

    /**
     * Takes a failed ApiResult as it is, while the String overload takes a ready message.
     */
    void showError(ApiResult<?> error);

    void showLoading(boolean show);

    void showActionButton(boolean show);

    /**
     * confirmed is passed back as given; the presenter only calls this with false.
     */
    void showConfirmTournamentEntryDialog(Tournament tournament, boolean confirmed);

    void startEditTitle(EditContestTitleListener.SimpleTextWatcher textWatcher, View.OnClickListener onClickListener);

    void setTournamentBanner(String bannerImage, String bannerColor, String bannerUrl);

    void goToDepositScreen(Contest lobbyItem);

    void startDreamTeam(Contest contest);

    void finish();

    void showPlayerListConfirmationModal(String slateId);
}
