/*
 * Gson adapter for ParcelableDate that hands the JSON form to a wrapped Date adapter. Writing
 * passes the value straight through, which compiles only because ParcelableDate is a Date. Reading
 * converts the parsed Date into a new ParcelableDate.
 */
package com.velrivel.draft.support;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.velrivel.draft.models.ParcelableDate;

import java.io.IOException;
import java.util.Date;

/**
 * ParcelableDate in the same form as the Date adapter it wraps.
 */
public class ParcelableUtcDateTypeAdapter extends TypeAdapter<ParcelableDate> {

    private final TypeAdapter<Date> dateAdapter;

    public ParcelableUtcDateTypeAdapter(TypeAdapter<Date> dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override
    public void write(JsonWriter out, ParcelableDate value) throws IOException {
        // Null handling on write is the wrapped adapter's.
        dateAdapter.write(out, value);
    }

    @Override
    public ParcelableDate read(JsonReader in) throws IOException {
        Date date = dateAdapter.read(in);
        // Copies by epoch millis, so the new object holds the same instant; a JSON null stays
        // null.
        return date == null ? null : new ParcelableDate(date.getTime());
    }
}
