/*
 * Bundles a draft with the player pool, previous players, queue and rankings loaded for it, so one
 * object carries everything a drafting screen needs on DraftingBus's drafting stream. The four
 * loaded responses are final and set once in the constructor. The draft is the one mutable part:
 * updateDraft changes it in place, and every holder of the same Drafting instance sees the new
 * draft on its next getDraft call.
 */
package com.velrivel.draft.drafting;

import com.velrivel.draft.api.responses.DraftQueueResponse;
import com.velrivel.draft.api.responses.DraftRankingsResponse;
import com.velrivel.draft.api.responses.PreviousPlayersResponse;
import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.PlayerPool;

/**
 * A draft together with what the drafting screens load for it: player pool, previous players,
 * queue and rankings. Only the draft is replaced as live updates arrive.
 */
public class Drafting {

    /**
     * Not final because updateDraft swaps it; a Draft reference taken earlier from getDraft still
     * points at the old draft.
     */
    private Draft draft;
    private final PlayerPool playerPool;
    private final PreviousPlayersResponse previousPlayersResponse;
    private final DraftQueueResponse queueResponse;
    private final DraftRankingsResponse rankingsResponse;

    public Drafting(Draft draft, PlayerPool playerPool, PreviousPlayersResponse previousPlayersResponse,
                    DraftQueueResponse queueResponse, DraftRankingsResponse rankingsResponse) {
        this.draft = draft;
        this.playerPool = playerPool;
        this.previousPlayersResponse = previousPlayersResponse;
        this.queueResponse = queueResponse;
        this.rankingsResponse = rankingsResponse;
    }

    public Draft getDraft() {
        return draft;
    }

    /**
     * Mutates this instance instead of building a new Drafting, so nothing is emitted on any
     * stream by this call alone.
     */
    public void updateDraft(Draft draft) {
        this.draft = draft;
    }

    public PlayerPool getPlayerPool() {
        return playerPool;
    }

    public PreviousPlayersResponse getPreviousPlayersResponse() {
        return previousPlayersResponse;
    }

    public DraftQueueResponse getQueueResponse() {
        return queueResponse;
    }

    public DraftRankingsResponse getRankingsResponse() {
        return rankingsResponse;
    }
}
