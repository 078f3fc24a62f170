/*
 * Holds one news item about a player, read from the JSON keys news_update, news_timestamp and
 * news_source_image_url; the field initializers give an empty text, the creation time and an empty
 * image link to any field the JSON does not set.
 */
package com.velrivel.draft.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class PlayerNews {

    @SerializedName("news_update")
    private String update = "";

    @SerializedName("news_timestamp")
    private Date timestamp = new Date();

    @SerializedName("news_source_image_url")
    private String sourceImageUrl = "";

    public String getUpdate() {
        return update;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public String getSourceImageUrl() {
        return sourceImageUrl;
    }
}
