/*
 * Empty LinearLayout subclass whose only constructor passes the context to the base class.
 */
package com.velrivel.draft.ui.dreamteam;

import android.content.Context;
import android.widget.LinearLayout;

public class DreamTeamContestantView extends LinearLayout {

    public DreamTeamContestantView(Context context) {
        super(context);

    }
}
