/*
 * Gson adapter for Date that writes the first pattern and reads by trying each pattern in turn.
 * Every format is created per call with the US locale, UTC, and non-lenient parsing.
 */
package com.velrivel.draft.support;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads and writes dates as ISO-8601 in UTC, e.g. 2026-12-14T18:00:00.000Z; the milliseconds
 * and the zone may be left out when read.
 */
public class UtcDateTypeAdapter extends TypeAdapter<Date> {

    /**
     * Order matters: parse(String) accepts a matching prefix and ignores the rest, so a zoneless
     * pattern tried first would drop "+02:00" or ".123Z". Longest first keeps them.
     */
    private static final String[] PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss"
    };

    @Override
    public void write(JsonWriter out, Date date) throws IOException {
        if (date == null) {
            out.nullValue();
        } else {
            out.value(format(PATTERNS[0]).format(date));
        }
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String value = in.nextString();
        for (String pattern : PATTERNS) {
            try {
                // The first pattern that parses wins; if none fit, the IOException below is
                // thrown.
                return format(pattern).parse(value);
            } catch (ParseException ignored) {
                // the next pattern may fit
            }
        }
        throw new IOException("Not an ISO-8601 date: " + value);
    }

    private static SimpleDateFormat format(String pattern) {
        // A new SimpleDateFormat each time, since one instance is not thread-safe. Zoneless input
        // is read as UTC because of the time zone set here.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them
        // over.
        format.setLenient(false);
        return format;
    }
}
