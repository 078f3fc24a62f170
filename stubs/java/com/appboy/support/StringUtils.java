// Stand-in for Appboy (com.appboy:android-sdk-base), which no registry here serves.
package com.appboy.support;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isNullOrBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
