/*
 * Contract for a view that shows a draft turn or a roster and can be raised.
 */
package com.velrivel.draft.ui.multiplayer.widgets;

import com.velrivel.draft.models.Draft;
import com.velrivel.draft.models.Turn;

public interface TurnView {
    void bindTurn(Draft draft, Turn turn);
    void bindRoster(Draft draft, int rosterSize);
    Turn getTurn();

    void raise();
}
