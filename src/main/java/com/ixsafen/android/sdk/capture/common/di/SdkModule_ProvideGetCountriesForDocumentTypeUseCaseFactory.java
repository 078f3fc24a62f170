/*
 * Supplies a GetCountriesForDocumentTypeUseCase straight from
 * SdkModule.provideGetCountriesForDocumentTypeUseCase. That method takes no arguments, so the
 * factory needs no providers and holds only the module.
 */
package com.ixsafen.android.sdk.capture.common.di;

import com.ixsafen.android.sdk.capture.ui.country_selection.GetCountriesForDocumentTypeUseCase;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.dagger.internal.Preconditions;

public final class SdkModule_ProvideGetCountriesForDocumentTypeUseCaseFactory implements Factory<GetCountriesForDocumentTypeUseCase> {
    private final SdkModule module;

    public SdkModule_ProvideGetCountriesForDocumentTypeUseCaseFactory(SdkModule sdkModule) {
        assert sdkModule != null;
        this.module = sdkModule;
    }

    @Override
    public GetCountriesForDocumentTypeUseCase get() {
        // Each call goes back to the module. checkNotNull turns a null result into a
        // NullPointerException rather than returning it.
        return Preconditions.checkNotNull(this.module.provideGetCountriesForDocumentTypeUseCase(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GetCountriesForDocumentTypeUseCase> create(SdkModule sdkModule) {
        return new SdkModule_ProvideGetCountriesForDocumentTypeUseCaseFactory(sdkModule);
    }
}
