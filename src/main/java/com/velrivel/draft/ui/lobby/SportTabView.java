/*
 * A lobby tab for one sport. It takes its icon and its selected, inactive and pressed colours from
 * the sport and a resource provider, and it fades the icon for sports that are not active.
 */
package com.velrivel.draft.ui.lobby;

import android.content.Context;
import android.util.AttributeSet;

import com.velrivel.draft.models.Sport;
import com.velrivel.draft.support.SportResourceProvider;

public class SportTabView extends LobbyTabView {

    Sport sport;

    public SportTabView(Context c) {
        this(c, null);
    }

    public SportTabView(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    public void setSport(Sport sport, SportResourceProvider provider) {
        this.sport = sport;
        // The "default" id is used only for the inactive-colour lookup.
        final String sportId = sport != null ? sport.getId() : "default";
        selectedColor = provider.getColorFromId(sport.getId());
        deselectedColor = provider.getInactiveColorFromId(sportId);
        pressedColor = sport.getColors().getNormal();

        bindImage(SportResourceProvider.getBlackRes(sport));

        // An inactive sport's icon is drawn at 0.2 alpha until the tab is selected.
        setAlpha(sport.isActive() ? 1.0f : 0.2f);
    }

    @Override
    public void select(boolean selected) {
        super.select(selected);
        if (!selected) {
            // The parent select(true) resets alpha to 1, so deselecting must reapply the faded
            // alpha for inactive sports.
            setAlpha(sport.isActive() ? 1.0f : 0.2f);
        }
    }
}
