/*
 * Holds a pick row and offers two bind paths, both handed to its layout: one takes a Pick, and the
 * other takes no pick but adds the total round count.
 */
package com.velrivel.draft.ui.multiplayer.holders;

import android.view.View;

import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.Pick;
import com.velrivel.draft.models.User;
import com.velrivel.draft.ui.widgets.MultiplayerPickItemLayout;

public class MultiplayerPopulatedViewHolder extends MultiplayerViewHolder {
    MultiplayerPickItemLayout layout;

    public MultiplayerPopulatedViewHolder(View itemView) {
        super(itemView);

        // The item view must be a MultiplayerPickItemLayout; the holder only wraps it.
        layout = (MultiplayerPickItemLayout) itemView;
    }

    public void populateFields(Draft draft, User currentUser, Pick pick, int round, int pickOrder) {
        layout.populateFields(draft, currentUser, pick, round, pickOrder);
    }

    public void populateFields(Draft draft, User currentUser, int round, int pickOrder, int totalRounds) {
        layout.populateFields(draft, currentUser, round, pickOrder, totalRounds);
    }
}
