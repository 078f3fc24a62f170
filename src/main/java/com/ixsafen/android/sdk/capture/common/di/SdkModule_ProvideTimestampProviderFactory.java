/*
 * Supplies a TimestampProvider from the no-argument SdkModule.provideTimestampProvider. The
 * liveness challenges factory takes a Provider of this type as its only dependency.
 */
package com.ixsafen.android.sdk.capture.common.di;

import com.ixsafen.android.sdk.capture.ui.camera.liveness.TimestampProvider;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.dagger.internal.Preconditions;

public final class SdkModule_ProvideTimestampProviderFactory implements Factory<TimestampProvider> {
    private final SdkModule module;

    public SdkModule_ProvideTimestampProviderFactory(SdkModule sdkModule) {
        assert sdkModule != null;
        this.module = sdkModule;
    }

    @Override
    public TimestampProvider get() {
        // Nothing is cached, so each get() calls the module again. A null return becomes a
        // NullPointerException.
        return Preconditions.checkNotNull(this.module.provideTimestampProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TimestampProvider> create(SdkModule sdkModule) {
        return new SdkModule_ProvideTimestampProviderFactory(sdkModule);
    }
}
