// Stand-in for Fabric's Kit (io.fabric.sdk.android:fabric), which no registry here serves.
package io.fabric.sdk.android;

import android.content.Context;

/** A component that Fabric.with starts once with the application context. */
public abstract class Kit {

    protected void onStart(Context context) {
    }
}
