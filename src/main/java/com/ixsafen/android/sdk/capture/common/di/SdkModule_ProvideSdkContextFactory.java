/*
 * Supplies the Context returned by SdkModule.provideSdkContext. The identity and analytics
 * factories here take a Provider of this type.
 */
package com.ixsafen.android.sdk.capture.common.di;

import android.content.Context;

import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.dagger.internal.Preconditions;

public final class SdkModule_ProvideSdkContextFactory implements Factory<Context> {
    private final SdkModule module;

    public SdkModule_ProvideSdkContextFactory(SdkModule sdkModule) {
        assert sdkModule != null;
        this.module = sdkModule;
    }

    @Override
    public Context get() {
        // A null Context from the module is rejected with a NullPointerException.
        return Preconditions.checkNotNull(this.module.provideSdkContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Context> create(SdkModule sdkModule) {
        return new SdkModule_ProvideSdkContextFactory(sdkModule);
    }
}
