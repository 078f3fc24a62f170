/*
 * Callback a row uses to report a new entry count for its lobby amount.
 */
package com.velrivel.draft.ui.rankings;

import com.velrivel.draft.models.LobbyAmount;

public interface AutoDraftListener {

    void onEntriesChanged(LobbyAmount lobbyAmount, int entires);
}
