// Stand-in for Appboy UI (com.appboy:android-sdk-ui), which no registry here serves.
package com.appboy.ui.feed.listeners;

import android.content.Context;

import com.appboy.models.cards.Card;
import com.appboy.ui.actions.IAction;

public interface IFeedClickActionListener {

    /** Returns true when the click was handled, so the card's own action is not run. */
    boolean onFeedCardClicked(Context context, Card card, IAction cardAction);
}
