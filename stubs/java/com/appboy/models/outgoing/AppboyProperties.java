// Stand-in for Appboy (com.appboy:android-sdk-base), which no registry here serves.
package com.appboy.models.outgoing;

import java.util.LinkedHashMap;
import java.util.Map;

/** Named values attached to a custom event. */
public class AppboyProperties {

    private final Map<String, Object> properties = new LinkedHashMap<>();

    public AppboyProperties addProperty(String key, String value) {
        properties.put(key, value);
        return this;
    }

    public AppboyProperties addProperty(String key, double value) {
        properties.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return properties.toString();
    }
}
