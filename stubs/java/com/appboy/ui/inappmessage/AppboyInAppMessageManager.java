// Stand-in for Appboy UI (com.appboy:android-sdk-ui), which no registry here serves.
package com.appboy.ui.inappmessage;

import android.view.View;
import android.view.ViewGroup;

/**
 * Removes the in-app message view on screen, if any. No messages arrive here (there is no
 * campaign server), so nothing is shown until a view is tracked.
 */
public class AppboyInAppMessageManager {

    private static final AppboyInAppMessageManager INSTANCE = new AppboyInAppMessageManager();

    private View displayedView;

    public static AppboyInAppMessageManager getInstance() {
        return INSTANCE;
    }

    public void hideCurrentlyDisplayingInAppMessage(boolean animate) {
        View view = displayedView;
        displayedView = null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
