/*
 * Holds a single pick from a response, returned unchanged by getPick.
 */
package com.velrivel.draft.api.responses;

import com.velrivel.draft.models.Pick;

public class PickResponse {

    private Pick pick;

    public Pick getPick() {
        return pick;
    }
}
