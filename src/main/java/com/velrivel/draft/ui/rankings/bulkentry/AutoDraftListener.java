/*
 * Callback a row uses to report that the entry count for one lobby amount is now count.
 */
package com.velrivel.draft.ui.rankings.bulkentry;

import com.velrivel.draft.models.LobbyAmount;

public interface AutoDraftListener {
    void onEntriesChanged(LobbyAmount amount, int count);
}
