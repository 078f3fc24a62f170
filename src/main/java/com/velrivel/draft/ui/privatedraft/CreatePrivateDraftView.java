/*
 * Screen contract the presenter drives: setup calls for each settings section, visibility and
 * enable toggles, dialogs and messages, and three getters. The presenter reads the getters when it
 * builds the request body and the invite text. User input travels the other way, through the
 * presenter's public methods.
 */
package com.velrivel.draft.ui.privatedraft;

import android.graphics.Bitmap;

import com.velrivel.draft.api.responses.ApiError;
import com.velrivel.draft.models.ContestType;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.Invite;
import com.velrivel.draft.models.PrivateDraftSettings;
import com.velrivel.draft.models.RelationshipUser;
import com.velrivel.draft.models.Sport;
import com.velrivel.draft.models.TimeWindow;
import com.velrivel.draft.models.User;

import java.util.Collection;
import java.util.List;

interface CreatePrivateDraftView {

    void showLoading(boolean show);

    void setupDraftHeadshot(User user);

    void initToolbar(Draft previousDraft);

    void setupSportsContainer(Draft previousDraft);

    /**
     * Receives null when no settings window matches the builder, and 0 when seconds per pick is
     * unset.
     */
    void setStartTimeContainerTimeWindow(TimeWindow timeWindow, int movePickDeadline);

    void setupStartTimeFlow(TimeWindow timeWindow, Integer secondsPerPick);

    void showPrivateDraftSettingsContainer(boolean show);

    void showSelectTimeWindowCard(boolean show);

    void setupSelectTimewindowFlow(Sport sport, PrivateDraftSettings privateDraftSettings, PrivateDraftContestTypeModel defaultTimeWindow);

    void showContestTypeSelected(PrivateDraftContestTypeModel model);

    void setupSecondsPerPickFlow(PrivateDraftContestTypeModel model);

    void setupDraftSizeFlow(TimeWindow timeWindow);

    void setupFollowersFlow(Collection<RelationshipUser> invites);

    void setInfoButton(ContestType contestType);

    void setInvites(List<RelationshipUser> inviteUsers);

    void setRoundChallenge(Draft previousDraft);

    void enableSecondsPerPickContainer(boolean show);

    void enableTimeWindowContainer(boolean show);

    void collapseTimeWindowContainer();

    void subscribeToEvents();

    void showStartDraftError(boolean confirmed);

    /**
     * Receives the cash left after the entry cost; the presenter calls it only when that value is
     * below zero.
     */
    void showNeedMoneyDialog(double remainingCash);

    void showConfirmationDialog(ApiError apiError);

    void showConfirmPlayerPoolDialog(String slateId);

    void onAvatarClicked();

    void showSnackbar(String message);

    void showNextButton(boolean show);

    void showCreateDraftButton(boolean show);

    void startPickActivity(Draft draft, Invite invite);

    /**
     * Read inside createDraft and combined with the request body.
     */
    Bitmap getBitmap();

    String getTitle();

    /**
     * Given the invitee count computed in createInvite.
     */
    String getQuantityText(int quantity);
}
