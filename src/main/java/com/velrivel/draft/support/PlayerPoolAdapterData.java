/*
 * Bundles a player pool, a set of previous-player strings, the draft, and a float per Booking into
 * one value for an adapter. Its public fields store the given references as they are.
 */
package com.velrivel.draft.support;

import com.velrivel.draft.models.Booking;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.PlayerPool;

import java.util.Map;
import java.util.Set;

public class PlayerPoolAdapterData {

    public PlayerPool playerPool;
    public Set<String> previousPlayers;
    public Map<Booking, Float> rankings;
    public Draft draft;

    /**
     * The draft argument comes before rankings, unlike the field order, so check positions when
     * calling.
     */
    public PlayerPoolAdapterData(PlayerPool playerPool, Set<String> previousPlayers, Draft draft, Map<Booking, Float> rankings) {
        this.playerPool = playerPool;
        this.previousPlayers = previousPlayers;
        this.rankings = rankings;
        this.draft = draft;
    }
}
