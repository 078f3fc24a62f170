/*
 * Carries one auto-pick flag as a request body.
 */
package com.velrivel.draft.api.requests;

public class AutoPick {

    private boolean autoPick;

    public AutoPick(boolean autoPick) {
        this.autoPick = autoPick;
    }

    public boolean isAutoPick() {
        return autoPick;
    }
}
