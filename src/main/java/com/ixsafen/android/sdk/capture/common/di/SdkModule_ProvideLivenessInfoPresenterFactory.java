/*
 * Builds a LivenessInfoPresenter from an AnalyticsInteractor and a LivenessChallengesProvider.
 * Both are read from stored providers during get() and passed to
 * SdkModule.provideLivenessInfoPresenter in that order. The same LivenessChallengesProvider type
 * is also a dependency of SdkModule_ProvideCapturePresenterFactory.
 */
package com.ixsafen.android.sdk.capture.common.di;

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.LivenessChallengesProvider;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.LivenessInfoPresenter;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.dagger.internal.Preconditions;
import com.ixsafen.javax.inject.Provider;

public final class SdkModule_ProvideLivenessInfoPresenterFactory implements Factory<LivenessInfoPresenter> {
    private final SdkModule module;
    private final Provider<AnalyticsInteractor> analyticsInteractorProvider;
    private final Provider<LivenessChallengesProvider> livenessChallengesProvider;

    /**
     * Each assert checks an argument only when assertions are enabled. A null stored here surfaces
     * as a NullPointerException at get().
     */
    public SdkModule_ProvideLivenessInfoPresenterFactory(SdkModule sdkModule, Provider<AnalyticsInteractor> provider, Provider<LivenessChallengesProvider> provider2) {
        assert sdkModule != null;
        this.module = sdkModule;
        assert provider != null;
        this.analyticsInteractorProvider = provider;
        assert provider2 != null;
        this.livenessChallengesProvider = provider2;
    }

    @Override
    public LivenessInfoPresenter get() {
        // Analytics is fetched before the challenges provider. A null presenter throws a
        // NullPointerException.
        return Preconditions.checkNotNull(this.module.provideLivenessInfoPresenter(this.analyticsInteractorProvider.get(), this.livenessChallengesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LivenessInfoPresenter> create(SdkModule sdkModule, Provider<AnalyticsInteractor> provider, Provider<LivenessChallengesProvider> provider2) {
        return new SdkModule_ProvideLivenessInfoPresenterFactory(sdkModule, provider, provider2);
    }
}
