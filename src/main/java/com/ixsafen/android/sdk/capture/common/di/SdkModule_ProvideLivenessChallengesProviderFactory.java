/*
 * Supplies a LivenessChallengesProvider built by SdkModule.provideLivenessChallengesProvider from
 * the TimestampProvider that its own provider returns at call time.
 */
package com.ixsafen.android.sdk.capture.common.di;

import com.ixsafen.android.sdk.capture.ui.camera.liveness.LivenessChallengesProvider;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.TimestampProvider;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.dagger.internal.Preconditions;
import com.ixsafen.javax.inject.Provider;

public final class SdkModule_ProvideLivenessChallengesProviderFactory implements Factory<LivenessChallengesProvider> {
    private final SdkModule module;
    /**
     * Although named timestampProvider, this field holds a Provider of TimestampProvider. Calling
     * get() on it yields the TimestampProvider that is passed to the module.
     */
    private final Provider<TimestampProvider> timestampProvider;

    public SdkModule_ProvideLivenessChallengesProviderFactory(SdkModule sdkModule, Provider<TimestampProvider> provider) {
        assert sdkModule != null;
        this.module = sdkModule;
        assert provider != null;
        this.timestampProvider = provider;
    }

    @Override
    public LivenessChallengesProvider get() {
        // The timestamp source is fetched before the module call on every get(). A null result is
        // rejected with a NullPointerException.
        return Preconditions.checkNotNull(this.module.provideLivenessChallengesProvider(this.timestampProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LivenessChallengesProvider> create(SdkModule sdkModule, Provider<TimestampProvider> provider) {
        return new SdkModule_ProvideLivenessChallengesProviderFactory(sdkModule, provider);
    }
}
