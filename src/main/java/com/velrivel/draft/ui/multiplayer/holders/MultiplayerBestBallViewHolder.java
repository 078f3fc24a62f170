/*
 * Holds one best-ball draft row on the multiplayer board and passes every argument unchanged to
 * its layout, which does all rendering. The holder keeps no state beyond the layout reference.
 */
package com.velrivel.draft.ui.multiplayer.holders;

import android.view.View;

import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.PlayerPool;
import com.velrivel.draft.models.Slot;
import com.velrivel.draft.models.User;
import com.velrivel.draft.ui.multiplayer.widgets.MultiplayerBestBallDraftItemLayout;

import java.util.Map;

public class MultiplayerBestBallViewHolder extends MultiplayerViewHolder {
    private MultiplayerBestBallDraftItemLayout itemLayout;

    public MultiplayerBestBallViewHolder(View itemView) {
        super(itemView);
        // The item view must be a MultiplayerBestBallDraftItemLayout, or construction fails with
        // ClassCastException.
        itemLayout = (MultiplayerBestBallDraftItemLayout) itemView;
    }

    public void populateFields(Draft draft, User currentUser, PlayerPool playerPool, int round, int totalRounds, Map<Slot, Boolean> uniqueSlots, Map<String, Slot> acceptedPositionsToSlots, boolean isCurrentPick) {
        itemLayout.populateFields(draft, currentUser, playerPool, round, totalRounds, uniqueSlots, acceptedPositionsToSlots, isCurrentPick);
    }
}
