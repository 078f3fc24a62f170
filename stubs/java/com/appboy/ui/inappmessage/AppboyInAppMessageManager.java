// Stand-in for Appboy UI (com.appboy:android-sdk-ui), which no registry here serves.
package com.appboy.ui.inappmessage;

import android.view.View;
import android.view.ViewGroup;

import com.appboy.ui.inappmessage.listeners.IInAppMessageManagerListener;

/**
 * Keeps the app's in-app message listener and removes the in-app message view on screen, if any.
 * No messages arrive here (there is no campaign server): what a message does on a click reaches
 * the listener only when a test hands it one.
 */
public class AppboyInAppMessageManager {

    private static final AppboyInAppMessageManager INSTANCE = new AppboyInAppMessageManager();

    private View displayedView;
    private IInAppMessageManagerListener listener;

    public static AppboyInAppMessageManager getInstance() {
        return INSTANCE;
    }

    public void setCustomInAppMessageManagerListener(IInAppMessageManagerListener listener) {
        this.listener = listener;
    }

    public IInAppMessageManagerListener getCustomInAppMessageManagerListener() {
        return listener;
    }

    /**
     * displayedView is never set in this stub, so this removes nothing and ignores its argument,
     * while Appboy closes the message it shows.
     */
    public void hideCurrentlyDisplayingInAppMessage(boolean animate) {
        View view = displayedView;
        displayedView = null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
