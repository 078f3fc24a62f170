// Stand-in for Fabric (io.fabric.sdk.android:fabric), which no registry here serves.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/** Registry of started kits, one per kit class; a later kit of the same class is ignored. */
public final class Fabric {

    private static final Map<Class<?>, Kit> KITS = new LinkedHashMap<>();

    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
        // Returns void, where Fabric returns its instance; kits start here on the calling thread.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        for (Kit kit : kits) {
            synchronized (KITS) {
                if (KITS.containsKey(kit.getClass())) {
                    continue;
                }
                KITS.put(kit.getClass(), kit);
            }
            kit.onStart(appContext);
        }
    }

    public static <T extends Kit> T getKit(Class<T> type) {
        synchronized (KITS) {
            return type.cast(KITS.get(type));
        }
    }
}
