// Stand-in for Appboy UI (com.appboy:android-sdk-ui), which no registry here serves.
package com.appboy.ui.feed;

import com.appboy.ui.feed.listeners.AppboyDefaultFeedClickActionListener;
import com.appboy.ui.feed.listeners.IFeedClickActionListener;

/** Holds the listener that every feed asks first when a card is clicked. */
public class AppboyFeedManager {

    private static final AppboyFeedManager INSTANCE = new AppboyFeedManager();
    private static final IFeedClickActionListener DEFAULT = new AppboyDefaultFeedClickActionListener();

    private IFeedClickActionListener listener;

    public static AppboyFeedManager getInstance() {
        return INSTANCE;
    }

    public void setFeedCardClickActionListener(IFeedClickActionListener listener) {
        this.listener = listener;
    }

    public IFeedClickActionListener getFeedCardClickActionListener() {
        return listener != null ? listener : DEFAULT;
    }
}
