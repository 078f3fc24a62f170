/*
 * Resolves a colour id to a ColorPalette using the teams in TeamsStore. It first tries a direct
 * key lookup, then falls back to a case-insensitive scan of abbreviations.
 */
package com.velrivel.draft.support;

import android.text.TextUtils;

import com.velrivel.draft.models.Team;
import com.velrivel.draft.support.stores.TeamsStore;

import javax.inject.Inject;

/**
 * Maps a user's favourite colour id, a team id or abbreviation such as "den", to that team's
 * colours from the loaded teams.
 */
public class TeamResourceProvider {

    @Inject
    public TeamResourceProvider() {

    }

    /**
     * Returns null for an empty id or one that matches no loaded team.
     */
    public ColorPalette getColor(String colorId) {
        if (TextUtils.isEmpty(colorId)) {
            return null;
        }
        // Exact key lookup first, so a key takes priority over an abbreviation that matches.
        Team team = TeamsStore.INSTANCE.getTeams().get(colorId);
        if (team == null) {
            // "DEN" matches abbreviation "den"; if several teams match, the first in map iteration
            // order wins.
            for (Team candidate : TeamsStore.INSTANCE.getTeams().values()) {
                if (colorId.equalsIgnoreCase(candidate.getAbbr())) {
                    team = candidate;
                    break;
                }
            }
        }
        return team == null ? null : new ColorPalette(team.getPrimaryColorInt(), team.getSecondaryColorInt());
    }
}
