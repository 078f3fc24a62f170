/*
 * Yields a FinalScreenPresenter by passing the AnalyticsInteractor currently returned by its
 * provider to SdkModule.provideFinalScreenPresenter. The factory itself stores only the module and
 * that provider.
 */
package com.ixsafen.android.sdk.capture.common.di;

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor;
import com.ixsafen.android.sdk.capture.ui.FinalScreenPresenter;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.dagger.internal.Preconditions;
import com.ixsafen.javax.inject.Provider;

public final class SdkModule_ProvideFinalScreenPresenterFactory implements Factory<FinalScreenPresenter> {
    private final SdkModule module;
    private final Provider<AnalyticsInteractor> analyticsInteractorProvider;

    /**
     * When assertions are not enabled these checks do nothing. Nulls are then accepted here and
     * fail only when get() dereferences them.
     */
    public SdkModule_ProvideFinalScreenPresenterFactory(SdkModule sdkModule, Provider<AnalyticsInteractor> provider) {
        assert sdkModule != null;
        this.module = sdkModule;
        assert provider != null;
        this.analyticsInteractorProvider = provider;
    }

    @Override
    public FinalScreenPresenter get() {
        // A null from the module becomes a NullPointerException with the message below.
        return Preconditions.checkNotNull(this.module.provideFinalScreenPresenter(this.analyticsInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FinalScreenPresenter> create(SdkModule sdkModule, Provider<AnalyticsInteractor> provider) {
        return new SdkModule_ProvideFinalScreenPresenterFactory(sdkModule, provider);
    }
}
