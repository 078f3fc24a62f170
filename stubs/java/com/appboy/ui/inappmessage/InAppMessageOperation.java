// Stand-in for Appboy UI (com.appboy:android-sdk-ui), which no registry here serves.
package com.appboy.ui.inappmessage;

/** What to do with an in-app message that is about to be shown. */
public enum InAppMessageOperation {
    DISPLAY_NOW,
    DISPLAY_LATER,
    DISCARD
}
