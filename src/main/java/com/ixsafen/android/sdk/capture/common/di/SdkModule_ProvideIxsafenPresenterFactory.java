/*
 * Each get() pulls a fresh value from the analytics and preferences providers and passes them,
 * analytics first, to SdkModule.provideIxsafenPresenter, then returns whatever the module builds.
 * The factory keeps no presenter of its own, so whether callers share one instance is decided
 * outside this class.
 */
package com.ixsafen.android.sdk.capture.common.di;

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor;
import com.ixsafen.android.sdk.capture.common.preferences.PreferencesManager;
import com.ixsafen.android.sdk.capture.ui.IxsafenPresenter;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.dagger.internal.Preconditions;
import com.ixsafen.javax.inject.Provider;

/**
 * Dagger factory for IxsafenPresenter, built from the analytics interactor and the preferences
 * manager.
 */
public final class SdkModule_ProvideIxsafenPresenterFactory implements Factory<IxsafenPresenter> {
    private final SdkModule module;
    private final Provider<AnalyticsInteractor> analyticsInteractorProvider;
    private final Provider<PreferencesManager> preferencesManagerProvider;

    /**
     * provider feeds the analytics slot and provider2 the preferences slot. The assert lines only
     * take effect when assertions are enabled.
     */
    public SdkModule_ProvideIxsafenPresenterFactory(SdkModule sdkModule, Provider<AnalyticsInteractor> provider, Provider<PreferencesManager> provider2) {
        assert sdkModule != null;
        this.module = sdkModule;
        assert provider != null;
        this.analyticsInteractorProvider = provider;
        assert provider2 != null;
        this.preferencesManagerProvider = provider2;
    }

    @Override
    public IxsafenPresenter get() {
        // checkNotNull throws a NullPointerException with this message when the module returns
        // null.
        return Preconditions.checkNotNull(this.module.provideIxsafenPresenter(this.analyticsInteractorProvider.get(), this.preferencesManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IxsafenPresenter> create(SdkModule sdkModule, Provider<AnalyticsInteractor> provider, Provider<PreferencesManager> provider2) {
        return new SdkModule_ProvideIxsafenPresenterFactory(sdkModule, provider, provider2);
    }
}
