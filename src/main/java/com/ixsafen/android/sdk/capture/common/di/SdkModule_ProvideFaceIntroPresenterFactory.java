/*
 * Produces a FaceIntroPresenter on each get() by reading the current AnalyticsInteractor from its
 * provider and calling SdkModule.provideFaceIntroPresenter with it. No instance is held between
 * calls.
 */
package com.ixsafen.android.sdk.capture.common.di;

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor;
import com.ixsafen.android.sdk.capture.ui.FaceIntroPresenter;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.dagger.internal.Preconditions;
import com.ixsafen.javax.inject.Provider;

public final class SdkModule_ProvideFaceIntroPresenterFactory implements Factory<FaceIntroPresenter> {
    private final SdkModule module;
    private final Provider<AnalyticsInteractor> analyticsInteractorProvider;

    public SdkModule_ProvideFaceIntroPresenterFactory(SdkModule sdkModule, Provider<AnalyticsInteractor> provider) {
        assert sdkModule != null;
        this.module = sdkModule;
        assert provider != null;
        this.analyticsInteractorProvider = provider;
    }

    @Override
    public FaceIntroPresenter get() {
        // The analytics lookup happens before the module call, so an exception from the provider
        // stops construction. A null presenter triggers a NullPointerException.
        return Preconditions.checkNotNull(this.module.provideFaceIntroPresenter(this.analyticsInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FaceIntroPresenter> create(SdkModule sdkModule, Provider<AnalyticsInteractor> provider) {
        return new SdkModule_ProvideFaceIntroPresenterFactory(sdkModule, provider);
    }
}
