// Stand-in for Appboy UI (com.appboy:android-sdk-ui), which no registry here serves.
package com.appboy.ui.feed.listeners;

import android.content.Context;

import com.appboy.models.cards.Card;
import com.appboy.ui.actions.IAction;

/** Leaves every click to the card's own action. */
public class AppboyDefaultFeedClickActionListener implements IFeedClickActionListener {

    @Override
    public boolean onFeedCardClicked(Context context, Card card, IAction cardAction) {
        return false;
    }
}
