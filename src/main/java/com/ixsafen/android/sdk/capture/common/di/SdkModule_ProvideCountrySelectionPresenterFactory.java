/*
 * Supplies a CountrySelectionPresenter by fetching a GetCountriesForDocumentTypeUseCase, an
 * AnalyticsInteractor and a GeoIpApi from their providers and handing them to
 * SdkModule.provideCountrySelectionPresenter. The three providers are stored once and queried
 * afresh on every get(). No result is kept between calls.
 */
package com.ixsafen.android.sdk.capture.common.di;

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor;
import com.ixsafen.android.sdk.capture.network.GeoIpApi;
import com.ixsafen.android.sdk.capture.ui.country_selection.CountrySelectionPresenter;
import com.ixsafen.android.sdk.capture.ui.country_selection.GetCountriesForDocumentTypeUseCase;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.dagger.internal.Preconditions;
import com.ixsafen.javax.inject.Provider;

public final class SdkModule_ProvideCountrySelectionPresenterFactory implements Factory<CountrySelectionPresenter> {
    private final SdkModule module;
    private final Provider<GetCountriesForDocumentTypeUseCase> getCountriesUseCaseProvider;
    private final Provider<AnalyticsInteractor> analyticsInteractorProvider;
    private final Provider<GeoIpApi> geoIpApiProvider;

    /**
     * Each Provider parameter has a distinct type argument, so passing them in the wrong order
     * fails to compile.
     */
    public SdkModule_ProvideCountrySelectionPresenterFactory(SdkModule sdkModule, Provider<GetCountriesForDocumentTypeUseCase> provider, Provider<AnalyticsInteractor> provider2, Provider<GeoIpApi> provider3) {
        assert sdkModule != null;
        this.module = sdkModule;
        assert provider != null;
        this.getCountriesUseCaseProvider = provider;
        assert provider2 != null;
        this.analyticsInteractorProvider = provider2;
        assert provider3 != null;
        this.geoIpApiProvider = provider3;
    }

    @Override
    public CountrySelectionPresenter get() {
        // The use case is obtained first, then analytics, then the GeoIpApi. If the module returns
        // null, checkNotNull throws a NullPointerException stating the non-@Nullable rule.
        return Preconditions.checkNotNull(this.module.provideCountrySelectionPresenter(this.getCountriesUseCaseProvider.get(), this.analyticsInteractorProvider.get(), this.geoIpApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CountrySelectionPresenter> create(SdkModule sdkModule, Provider<GetCountriesForDocumentTypeUseCase> provider, Provider<AnalyticsInteractor> provider2, Provider<GeoIpApi> provider3) {
        return new SdkModule_ProvideCountrySelectionPresenterFactory(sdkModule, provider, provider2, provider3);
    }
}
