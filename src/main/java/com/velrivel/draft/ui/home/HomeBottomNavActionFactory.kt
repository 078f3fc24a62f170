/*
 * Maps an incoming push notification to the bottom navigation menu item id it should open, using
 * the item ids from HomeBottomNavInteractor.
 */
package com.velrivel.draft.ui.home

import com.velrivel.draft.models.PushNotification

import javax.inject.Inject

class HomeBottomNavActionFactory @Inject constructor() {
    fun pushActionId(notification: PushNotification?): Int? {
        return notification?.run {
            when {
                // Checks run in order and the first match wins, so recap and results notifications
                // take precedence over the lobby, live, manage and profile checks; a null
                // notification or no match yields null.
                this.isRecap() || this.isViewResultsDrafts() -> {
                    HomeBottomNavInteractor.resultsId
                }
                this.isViewLobby() -> {
                    HomeBottomNavInteractor.lobbyId
                }
                this.isViewLiveDrafts() -> {
                    HomeBottomNavInteractor.liveId
                }
                this.isViewMyDrafts() -> {
                    HomeBottomNavInteractor.manageId
                }
                this.isViewProfile() -> {
                    HomeBottomNavInteractor.profileId
                }
                else -> null
            }
        }
    }
}
