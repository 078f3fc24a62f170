/*
 * Holds a Sport and a sub-lobby id string as read-only properties.
 */
package com.velrivel.draft.ui.home

import com.velrivel.draft.models.Sport

class LobbyNavigationData(val sport: Sport, val subLobbyId: String)
