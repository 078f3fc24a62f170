// Stand-in for Appboy UI (com.appboy:android-sdk-ui), which no registry here serves.
package com.appboy.ui.actions;

import android.content.Context;

/** What tapping a feed card does when no listener handles the tap. */
public interface IAction {

    void execute(Context context);
}
