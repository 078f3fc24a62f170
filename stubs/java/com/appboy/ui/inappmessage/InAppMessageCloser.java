// Stand-in for Appboy UI (com.appboy:android-sdk-ui), which no registry here serves.
package com.appboy.ui.inappmessage;

/** Given to click listeners so they can close the message on screen. */
public class InAppMessageCloser {

    public void close(boolean animate) {
        AppboyInAppMessageManager.getInstance().hideCurrentlyDisplayingInAppMessage(animate);
    }
}
