/*
 * Gson deserializer that reads five named colour fields of a JSON object into a Swatch. Each field
 * goes through color(), which maps a missing or JSON-null field to black.
 */
package com.velrivel.draft.support;

import android.graphics.Color;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.velrivel.draft.models.Swatch;

import java.lang.reflect.Type;

/**
 * A sport's colours per contest kind, each a "#RRGGBB" string; a missing one is black.
 */
public class SwatchDeserialiser implements JsonDeserializer<Swatch> {

    @Override
    public Swatch deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // A non-object element makes getAsJsonObject throw IllegalStateException.
        JsonObject object = json.getAsJsonObject();
        return new Swatch(color(object, "normal"), color(object, "h2h"), color(object, "multiplayer"),
                color(object, "dream_team"), color(object, "tournament"));
    }

    private static int color(JsonObject object, String name) {
        JsonElement value = object.get(name);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, which
        // aborts the whole Swatch.
        return value == null || value.isJsonNull() ? Color.BLACK : Color.parseColor(value.getAsString());
    }
}
