/*
 * Display contract the filter presenter drives: check states, option lists, the amount range and
 * its label, the reset control and closing the dialog. context() supplies the Context the
 * presenter reads label strings from.
 */
package com.velrivel.draft.ui.lobby;

import android.content.Context;

import java.util.List;

public interface FilterView {
    Context context();
    void expandTournamentCheck();
    void expandDraftCheck();
    void expandDreamTeamCheck();
    void setTournamentCheck(boolean checked);
    void setDraftCheck(boolean checked);
    void setDreamTeamCheck(boolean checked);
    void showRangeValues(String fromTo);
    void setMinValue(int value);
    void setMaxValue(int value);
    void setSelectedDraftOptions(boolean check, List<FilterPresenter.DraftOptions> options);
    void setSelectedDreamTeamOptions(boolean check, List<FilterPresenter.DreamTeamOptions> options);
    void showAllDraftOptions(List<FilterPresenter.DraftOptions> options);
    void showAllDreamTeamOptions(List<FilterPresenter.DreamTeamOptions> options);
    void setResetState(boolean isResetAvailable);
    void closeDialog();
    void expandCloseButton();
}
