// Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics), which no registry here serves.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

/**
 * Keeps the last log lines, the custom keys and the user in memory and writes them to logcat with
 * each reported exception, including uncaught ones once the kit has been started.
 */
public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";
    private static final int MAX_LINES = 64;
    private static final Deque<String> LINES = new ArrayDeque<>();
    private static final Map<String, String> KEYS = new LinkedHashMap<>();

    private final CrashlyticsCore core;

    Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    @Override
    protected void onStart(Context context) {
        if (core.isDisabled()) {
            return;
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            report("Uncaught exception in " + thread.getName(), e);
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }

    /**
     * This also writes to logcat at debug level, while Crashlytics keeps log(String) out of logcat
     * and only sends it with the next report.
     */
    public static void log(String message) {
        log(Log.DEBUG, TAG, message);
    }

    public static void log(int priority, String tag, String message) {
        if (!enabled()) {
            return;
        }
        Log.println(Math.max(Log.VERBOSE, Math.min(Log.ASSERT, priority)), tag, String.valueOf(message));
        synchronized (LINES) {
            if (LINES.size() == MAX_LINES) {
                LINES.removeFirst();
            }
            LINES.addLast(tag + ": " + message);
        }
    }

    public static void logException(Throwable throwable) {
        if (enabled()) {
            report("Non-fatal exception", throwable);
        }
    }

    public static void setString(String key, String value) {
        synchronized (KEYS) {
            KEYS.put(key, value);
        }
    }

    public static void setUserIdentifier(String identifier) {
        setString("user.id", identifier);
    }

    public static void setUserName(String name) {
        setString("user.name", name);
    }

    public static void setUserEmail(String email) {
        setString("user.email", email);
    }

    /** Before Fabric starts a kit, calls are recorded; a started kit whose core is disabled drops them. */
    private static boolean enabled() {
        Crashlytics kit = Fabric.getKit(Crashlytics.class);
        return kit == null || !kit.core.isDisabled();
    }

    private static void report(String title, Throwable throwable) {
        StringBuilder report = new StringBuilder(title);
        synchronized (KEYS) {
            report.append("\nkeys: ").append(KEYS);
        }
        synchronized (LINES) {
            for (String line : LINES) {
                report.append('\n').append(line);
            }
        }
        // Reports only go to logcat in this stub, whereas Crashlytics uploads them to its servers.
        Log.e(TAG, report.toString(), throwable);
    }

    public static class Builder {
        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core != null ? core : new CrashlyticsCore.Builder().build());
        }
    }
}
