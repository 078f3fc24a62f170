/*
 * Flattens a private draft body into multipart form fields for the server. The body is serialised
 * to a JSON tree with the Gson below, and each top-level field becomes one or more text parts. The
 * optional bitmap is compressed and appended last as a file part. The transformer keeps its inputs
 * and builds a new body on every transform call.
 */
package com.velrivel.draft.support;

import android.graphics.Bitmap;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrivel.draft.api.requests.PrivateDraftBody;

import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Builds the multipart form for creating a private draft: every field of the body becomes a
 * draft[field_name] part, list entries become draft[field_name][][key] parts, and the chosen
 * picture, if any, is sent as draft[image].
 */
public class CreateDraftTransformer {

    private static final MediaType IMAGE_TYPE = MediaType.parse("image/*");

    // Same snake_case names and UTC dates as the app's API Gson. The body's own image field is a
    // RequestBody and is left out; the picture travels as a file part instead.
    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(Date.class, new UtcDateTypeAdapter())
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    return RequestBody.class.isAssignableFrom(f.getDeclaredClass());
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            })
            .create();

    private final PrivateDraftBody body;
    private final Bitmap bitmap;

    public CreateDraftTransformer(PrivateDraftBody body, Bitmap bitmap) {
        this.body = body;
        this.bitmap = bitmap;
    }

    /**
     * Null fields are left out of the form.
     */
    public RequestBody transform() {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Gson leaves null fields out of the tree unless serializeNulls is set. The naming policy
        // turns a field named pickTime into pick_time, which gives the part draft[pick_time].
        JsonObject json = GSON.toJsonTree(body).getAsJsonObject();
        for (Map.Entry<String, JsonElement> field : json.entrySet()) {
            String name = "draft[" + field.getKey() + "]";
            // Only arrays and primitives are sent, so a nested object at the top level is skipped.
            // Booleans and numbers go as their string forms, such as "true".
            if (field.getValue().isJsonArray()) {
                addList(builder, name, field.getValue().getAsJsonArray());
            } else if (field.getValue().isJsonPrimitive()) {
                builder.addFormDataPart(name, field.getValue().getAsString());
            }
        }
        if (bitmap != null) {
            ByteArrayOutputStream image = new ByteArrayOutputStream();
            // The whole picture is held in memory as a JPEG at full quality before it is wrapped
            // in a part.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, image);
            builder.addFormDataPart("draft[image]", "image.jpg", RequestBody.create(IMAGE_TYPE, image.toByteArray()));
        }
        return builder.build();
    }

    private void addList(MultipartBody.Builder builder, String name, JsonArray list) {
        for (JsonElement item : list) {
            // Example: a list field items holding {id: 3, name: "QB"} gives draft[items][][id]=3
            // and draft[items][][name]=QB, and a plain list [1, 2] gives two draft[items][] parts.
            // Arrays and objects nested inside an item are dropped.
            if (item.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : item.getAsJsonObject().entrySet()) {
                    if (entry.getValue().isJsonPrimitive()) {
                        builder.addFormDataPart(name + "[][" + entry.getKey() + "]", entry.getValue().getAsString());
                    }
                }
            } else if (item.isJsonPrimitive()) {
                builder.addFormDataPart(name + "[]", item.getAsString());
            }
        }
    }
}
