/*
 * Holds one stat entry: a description, an image URL for it, a list of column strings and a float
 * total, read through getters only.
 */
package com.velrivel.draft.models;

import java.util.List;

public class Stat {
    private String description;

    private String descriptionImageUrl;

    private List<String> columnData;

    private float total;

    public Stat() {
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionImageUrl() {
        return descriptionImageUrl;
    }

    public List<String> getColumnData() {
        return columnData;
    }

    public float getTotal() {
        return total;
    }
}
