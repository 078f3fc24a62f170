/*
 * Gson deserializer that builds a ColorPalette from the JSON object's main_color and second_color
 * strings, each parsed by Color.parseColor.
 */
package com.velrivel.draft.support;

import android.graphics.Color;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ColorPaletteDeserialiser implements JsonDeserializer<ColorPalette> {

  @Override
  public ColorPalette deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {
    JsonObject jsonObject = json.getAsJsonObject();

    // A missing key makes get return null, so this line throws NullPointerException; an unparsable
    // colour throws IllegalArgumentException.
    String mainColor = jsonObject.get("main_color").getAsString();
    String secondColor = jsonObject.get("second_color").getAsString();
    return new ColorPalette(Color.parseColor(mainColor), Color.parseColor(secondColor));
  }
}
