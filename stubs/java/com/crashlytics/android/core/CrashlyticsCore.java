// Stand-in for CrashlyticsCore (com.crashlytics.sdk.android:crashlytics), which no registry here serves.
package com.crashlytics.android.core;

/** Crash-reporting settings; a disabled core records nothing. */
public class CrashlyticsCore {

    private final boolean disabled;

    CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public static class Builder {
        private boolean disabled;

        public Builder disabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}
