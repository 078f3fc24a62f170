// Stand-in for Appsee (com.appsee:appsee-android), which no registry here serves.
package com.appsee;

import android.view.View;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Session recording is not available here; this only records which views were cleared for it. */
public final class Appsee {

    private static final Set<View> UNMARKED = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<View, Boolean>()));

    private Appsee() {
    }

    public static void unmarkViewAsSensitive(View view) {
        // This stub only notes the view, while Appsee stops hiding it in its recordings.
        UNMARKED.add(view);
    }
}
