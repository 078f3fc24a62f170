/*
 * Gson deserializer that reads the JSON element as an int and hands it to UserState.from.
 */
package com.velrivel.draft.support;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.velrivel.draft.models.UserState;

import java.lang.reflect.Type;

/**
 * The user's verification state, sent as its number (see UserState).
 */
public class UserStateDeserialiser implements JsonDeserializer<UserState> {

    @Override
    public UserState deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // A non-numeric element makes getAsInt throw.
        return UserState.from(json.getAsInt());
    }
}
