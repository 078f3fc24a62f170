/*
 * Holds one mutable name and value text pair as a plain bean; both fields stay null until their
 * setters are called.
 */
package com.velrivel.draft.models;

/**
 * One headline stat of a booking card, e.g. name "PROJ" with value "24.7".
 */
public class TopLineStat {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
