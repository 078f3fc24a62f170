/*
 * A circular lobby tab that adds a shadow and stores the three colours a caller sets before
 * selecting it. It also supplies its own layout params for a horizontal row and turns a plain
 * selected flag into the base class's coloured selection.
 */
package com.velrivel.draft.ui.lobby;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velrivel.draft.R;

public class LobbyTabView extends RoundSvgImageView {

    public int selectedColor;
    public int deselectedColor;
    public int pressedColor;

    public LobbyTabView(Context c) {
        this(c, null);
    }

    public LobbyTabView(Context c, AttributeSet attrs) {
        super(c, attrs);
        ViewCompat.setElevation(this, getResources().getDimension(R.dimen.dp_3));
    }

    /**
     * A width of 0 with weight 1 makes tabs in a horizontal LinearLayout split the row equally.
     * Only left, top and bottom margins are set, so gaps come from each tab's left side.
     */
    public LinearLayout.LayoutParams layoutParams() {
        int margin = (int) getResources().getDimension(R.dimen.mini_padding);

        LinearLayout.LayoutParams params
                = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        params.leftMargin = margin;
        params.topMargin = margin;
        params.bottomMargin = margin;
        return params;
    }

    /**
     * Deselecting passes 0 as the colour because the base class ignores it on that path. Selecting
     * resets image alpha to fully opaque.
     */
    public void select(boolean selected) {
        select(selected, selected ? selectedColor : 0, deselectedColor);
        if(selected) setAlpha(1f);
    }
}
