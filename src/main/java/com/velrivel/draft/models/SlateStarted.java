/*
 * Carries only an id, fixed at construction and read through getId.
 */
package com.velrivel.draft.models;

public class SlateStarted {
    private String id;

    public String getId() {
        return id;
    }

    public SlateStarted(String id) {
        this.id = id;
    }
}
