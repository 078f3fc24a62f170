/*
 * Pairs an id with a Pick, exposed only through getters.
 */
package com.velrivel.draft.models;

public class SwapPick {
    private String id;
    private Pick pick;

    public SwapPick() {
    }

    public String getId() {
        return id;
    }

    public Pick getPick() {
        return pick;
    }

}
