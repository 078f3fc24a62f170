/*
 * The PreferencesManager it returns comes from SdkModule.provideSharedPreferences, which takes no
 * arguments. The capture presenter and IxsafenPresenter factories take a Provider of this type.
 */
package com.ixsafen.android.sdk.capture.common.di;

import com.ixsafen.android.sdk.capture.common.preferences.PreferencesManager;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.dagger.internal.Preconditions;

public final class SdkModule_ProvideSharedPreferencesFactory implements Factory<PreferencesManager> {
    private final SdkModule module;

    public SdkModule_ProvideSharedPreferencesFactory(SdkModule sdkModule) {
        assert sdkModule != null;
        this.module = sdkModule;
    }

    @Override
    public PreferencesManager get() {
        // Each call invokes the module again. A null manager throws a NullPointerException instead
        // of returning.
        return Preconditions.checkNotNull(this.module.provideSharedPreferences(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PreferencesManager> create(SdkModule sdkModule) {
        return new SdkModule_ProvideSharedPreferencesFactory(sdkModule);
    }
}
