/*
 * Adds nothing to BaseTeamView; it only supplies the constructor used when inflating from layout.
 */
package com.velrivel.draft.drafting;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Team card row of a regular (not best-ball) draft.
 */
public class TeamView extends BaseTeamView {

    public TeamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
