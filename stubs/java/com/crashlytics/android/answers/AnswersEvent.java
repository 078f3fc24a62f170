// Stand-in for Answers (com.crashlytics.sdk.android:answers), which no registry here serves.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

/** Base of the event builders: named attributes that every put method returns the event for. */
public abstract class AnswersEvent<T extends AnswersEvent<T>> {

    private final Map<String, Object> attributes = new LinkedHashMap<>();

    public T putCustomAttribute(String key, String value) {
        return put(key, value);
    }

    public T putCustomAttribute(String key, Number value) {
        return put(key, value);
    }

    @SuppressWarnings("unchecked")
    T put(String key, Object value) {
        // This stub sets no limit on attribute count or length, unlike Answers, which caps both.
        attributes.put(key, value);
        return (T) this;
    }

    String name() {
        return getClass().getSimpleName();
    }

    @Override
    public String toString() {
        return name() + attributes;
    }
}
