/*
 * Holds one tournament from a response, returned unchanged by getTournament.
 */
package com.velrivel.draft.api.responses;

import com.velrivel.draft.models.Tournament;

public class TournamentResponse {

    private Tournament tournament;

    public Tournament getTournament() {
        return tournament;
    }
}
