/*
 * Supplies a DocumentSelectionPresenter whose only dependency is an AnalyticsInteractor. That
 * interactor is fetched from the stored provider each time get() runs and is passed to
 * SdkModule.provideDocumentSelectionPresenter.
 */
package com.ixsafen.android.sdk.capture.common.di;

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor;
import com.ixsafen.android.sdk.capture.ui.DocumentSelectionPresenter;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.dagger.internal.Preconditions;
import com.ixsafen.javax.inject.Provider;

public final class SdkModule_ProvideDocumentSelectionPresenterFactory implements Factory<DocumentSelectionPresenter> {
    private final SdkModule module;
    private final Provider<AnalyticsInteractor> analyticsInteractorProvider;

    /**
     * These assertions guard both arguments only when assertions are enabled. Otherwise a null
     * module or provider fails with a NullPointerException inside get().
     */
    public SdkModule_ProvideDocumentSelectionPresenterFactory(SdkModule sdkModule, Provider<AnalyticsInteractor> provider) {
        assert sdkModule != null;
        this.module = sdkModule;
        assert provider != null;
        this.analyticsInteractorProvider = provider;
    }

    @Override
    public DocumentSelectionPresenter get() {
        // A null return from the module is rejected with a NullPointerException instead of being
        // handed to callers.
        return Preconditions.checkNotNull(this.module.provideDocumentSelectionPresenter(this.analyticsInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DocumentSelectionPresenter> create(SdkModule sdkModule, Provider<AnalyticsInteractor> provider) {
        return new SdkModule_ProvideDocumentSelectionPresenterFactory(sdkModule, provider);
    }
}
