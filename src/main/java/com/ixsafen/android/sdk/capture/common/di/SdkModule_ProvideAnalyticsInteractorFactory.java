/*
 * Supplies an AnalyticsInteractor by asking the context and identity-interactor providers for
 * their current values and passing both to SdkModule.provideAnalyticsInteractor. Nothing is
 * cached, so every get() repeats both lookups and the module call.
 */
package com.ixsafen.android.sdk.capture.common.di;

import android.content.Context;

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor;
import com.ixsafen.android.sdk.capture.analytics.IdentityInteractor;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.dagger.internal.Preconditions;
import com.ixsafen.javax.inject.Provider;

public final class SdkModule_ProvideAnalyticsInteractorFactory implements Factory<AnalyticsInteractor> {
    private final SdkModule module;
    private final Provider<Context> contextProvider;
    private final Provider<IdentityInteractor> identityInteractorProvider;

    /**
     * The asserts run only when Java assertions are enabled. Without them, a null argument is kept
     * here and shows up as a NullPointerException on the first get().
     */
    public SdkModule_ProvideAnalyticsInteractorFactory(SdkModule sdkModule, Provider<Context> provider, Provider<IdentityInteractor> provider2) {
        assert sdkModule != null;
        this.module = sdkModule;
        assert provider != null;
        this.contextProvider = provider;
        assert provider2 != null;
        this.identityInteractorProvider = provider2;
    }

    @Override
    public AnalyticsInteractor get() {
        // Java evaluates arguments left to right, so the context is fetched before the identity
        // interactor. A null from the module throws a NullPointerException with the message shown.
        return Preconditions.checkNotNull(this.module.provideAnalyticsInteractor(this.contextProvider.get(), this.identityInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AnalyticsInteractor> create(SdkModule sdkModule, Provider<Context> provider, Provider<IdentityInteractor> provider2) {
        return new SdkModule_ProvideAnalyticsInteractorFactory(sdkModule, provider, provider2);
    }
}
