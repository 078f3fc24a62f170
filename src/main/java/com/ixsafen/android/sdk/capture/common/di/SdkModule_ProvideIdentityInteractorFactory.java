/*
 * Supplies an IdentityInteractor by passing the Context from its provider to
 * SdkModule.provideIdentityInteractor. The Context is looked up on every get() rather than
 * captured once.
 */
package com.ixsafen.android.sdk.capture.common.di;

import android.content.Context;

import com.ixsafen.android.sdk.capture.analytics.IdentityInteractor;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.dagger.internal.Preconditions;
import com.ixsafen.javax.inject.Provider;

public final class SdkModule_ProvideIdentityInteractorFactory implements Factory<IdentityInteractor> {
    private final SdkModule module;
    private final Provider<Context> contextProvider;

    public SdkModule_ProvideIdentityInteractorFactory(SdkModule sdkModule, Provider<Context> provider) {
        assert sdkModule != null;
        this.module = sdkModule;
        assert provider != null;
        this.contextProvider = provider;
    }

    @Override
    public IdentityInteractor get() {
        // The Context is fetched first, so a failing context provider prevents the module call. A
        // null interactor from the module throws a NullPointerException.
        return Preconditions.checkNotNull(this.module.provideIdentityInteractor(this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IdentityInteractor> create(SdkModule sdkModule, Provider<Context> provider) {
        return new SdkModule_ProvideIdentityInteractorFactory(sdkModule, provider);
    }
}
