/*
 * Holds a head-world row and unpacks a HeadWorldItemData bundle into the separate arguments its
 * layout expects, passing the click listener through.
 */
package com.velrivel.draft.ui.multiplayer.holders;

import android.view.View;

import com.velrivel.draft.ui.multiplayer.fragments.HeadWorldItemData;
import com.velrivel.draft.ui.widgets.MultiplayerHeadWorldItemLayout;
import com.velrivel.draft.ui.widgets.PlayerPoolItemLayout;

public class MultiplayerHeadworldViewHolder extends MultiplayerViewHolder {
    MultiplayerHeadWorldItemLayout layout;

    public MultiplayerHeadworldViewHolder(View itemView) {
        super(itemView);
        // As with the other holders, the item view must already be this layout type.
        layout = (MultiplayerHeadWorldItemLayout) itemView;
    }

    public void populateFields(HeadWorldItemData headWorldItemData, PlayerPoolItemLayout.PlayerClickedListener listener) {
        // A null headWorldItemData throws NullPointerException here, before the layout is reached.
        layout.populateFields(headWorldItemData.draft, headWorldItemData.user, headWorldItemData.playerPool, headWorldItemData.picksMap, headWorldItemData.round, headWorldItemData.pickOrder, listener);
    }
}
