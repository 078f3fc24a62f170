/*
 * Builds a CapturePresenter from four dependencies: a NativeDetector, an AnalyticsInteractor, a
 * LivenessChallengesProvider and a PreferencesManager. Each is pulled from its own Provider when
 * get() runs and is passed in that order to SdkModule.provideCapturePresenter. The factory holds
 * only the module and the four providers, set once in the constructor, so repeated get() calls
 * query every provider again.
 */
package com.ixsafen.android.sdk.capture.common.di;

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor;
import com.ixsafen.android.sdk.capture.common.preferences.PreferencesManager;
import com.ixsafen.android.sdk.capture.native_detector.NativeDetector;
import com.ixsafen.android.sdk.capture.ui.camera.CapturePresenter;
import com.ixsafen.android.sdk.capture.ui.camera.liveness.LivenessChallengesProvider;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.dagger.internal.Preconditions;
import com.ixsafen.javax.inject.Provider;

public final class SdkModule_ProvideCapturePresenterFactory implements Factory<CapturePresenter> {
    private final SdkModule module;
    private final Provider<NativeDetector> nativeDetectorProvider;
    private final Provider<AnalyticsInteractor> analyticsInteractorProvider;
    private final Provider<LivenessChallengesProvider> livenessChallengesProvider;
    private final Provider<PreferencesManager> preferencesManagerProvider;

    /**
     * Parameter order fixes the pairing below: provider feeds the native detector, provider2
     * analytics, provider3 the liveness challenges and provider4 the preferences.
     */
    public SdkModule_ProvideCapturePresenterFactory(SdkModule sdkModule, Provider<NativeDetector> provider, Provider<AnalyticsInteractor> provider2, Provider<LivenessChallengesProvider> provider3, Provider<PreferencesManager> provider4) {
        assert sdkModule != null;
        this.module = sdkModule;
        assert provider != null;
        this.nativeDetectorProvider = provider;
        assert provider2 != null;
        this.analyticsInteractorProvider = provider2;
        assert provider3 != null;
        this.livenessChallengesProvider = provider3;
        assert provider4 != null;
        this.preferencesManagerProvider = provider4;
    }

    @Override
    public CapturePresenter get() {
        // If any provider throws, the build stops before the module is called. A null presenter
        // from the module is turned into a NullPointerException.
        return Preconditions.checkNotNull(this.module.provideCapturePresenter(this.nativeDetectorProvider.get(), this.analyticsInteractorProvider.get(), this.livenessChallengesProvider.get(), this.preferencesManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CapturePresenter> create(SdkModule sdkModule, Provider<NativeDetector> provider, Provider<AnalyticsInteractor> provider2, Provider<LivenessChallengesProvider> provider3, Provider<PreferencesManager> provider4) {
        return new SdkModule_ProvideCapturePresenterFactory(sdkModule, provider, provider2, provider3, provider4);
    }
}
