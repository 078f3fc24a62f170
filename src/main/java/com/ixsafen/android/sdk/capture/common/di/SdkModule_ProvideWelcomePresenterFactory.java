/*
 * Produces a WelcomePresenter by reading the AnalyticsInteractor from its provider on each get()
 * and passing it to SdkModule.provideWelcomePresenter. Only the module and that provider are
 * stored.
 */
package com.ixsafen.android.sdk.capture.common.di;

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor;
import com.ixsafen.android.sdk.capture.ui.WelcomePresenter;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.dagger.internal.Preconditions;
import com.ixsafen.javax.inject.Provider;

public final class SdkModule_ProvideWelcomePresenterFactory implements Factory<WelcomePresenter> {
    private final SdkModule module;
    private final Provider<AnalyticsInteractor> analyticsInteractorProvider;

    /**
     * With assertions disabled, a null module or provider is accepted here and fails later when
     * get() uses it.
     */
    public SdkModule_ProvideWelcomePresenterFactory(SdkModule sdkModule, Provider<AnalyticsInteractor> provider) {
        assert sdkModule != null;
        this.module = sdkModule;
        assert provider != null;
        this.analyticsInteractorProvider = provider;
    }

    @Override
    public WelcomePresenter get() {
        // A null presenter from the module is turned into a NullPointerException.
        return Preconditions.checkNotNull(this.module.provideWelcomePresenter(this.analyticsInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<WelcomePresenter> create(SdkModule sdkModule, Provider<AnalyticsInteractor> provider) {
        return new SdkModule_ProvideWelcomePresenterFactory(sdkModule, provider);
    }
}
