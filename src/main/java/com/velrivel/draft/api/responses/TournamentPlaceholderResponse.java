/*
 * Holds a tournament placeholder and a draft from the same response; the fields have no defaults,
 * so either getter may return null.
 */
package com.velrivel.draft.api.responses;

import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.TournamentPlaceholder;

public class TournamentPlaceholderResponse {

    private TournamentPlaceholder tournamentPlaceholder;
    private Draft draft;

    public TournamentPlaceholder getTournamentPlaceholder() {
        return tournamentPlaceholder;
    }

    public Draft getDraft() {
        return draft;
    }
}
