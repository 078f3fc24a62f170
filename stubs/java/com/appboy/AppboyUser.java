// Stand-in for Appboy (com.appboy:android-sdk-base), which no registry here serves.
package com.appboy;

import java.util.HashMap;
import java.util.Map;

/** The profile of one user: standard fields and custom attributes, held in memory. */
public class AppboyUser {

    private final String userId;
    /**
     * The stub keeps attributes only in memory, whereas the real SDK sends user attributes to its
     * servers.
     */
    private final Map<String, Object> attributes = new HashMap<>();

    AppboyUser(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public synchronized void setFirstName(String firstName) {
        attributes.put("first_name", firstName);
    }

    public synchronized void setLastName(String lastName) {
        attributes.put("last_name", lastName);
    }

    public synchronized void setEmail(String email) {
        attributes.put("email", email);
    }

    public synchronized void setCustomUserAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public synchronized void setCustomUserAttribute(String key, float value) {
        attributes.put(key, value);
    }

    /** Adds to the attribute's current whole number, counting from zero when it has none. */
    public synchronized void incrementCustomUserAttribute(String key, int increment) {
        Object current = attributes.get(key);
        int base = current instanceof Integer ? (Integer) current : 0;
        attributes.put(key, base + increment);
    }

    @Override
    public synchronized String toString() {
        return "AppboyUser " + userId + " " + attributes;
    }
}
