/*
 * Supplies a NativeDetector from the no-argument SdkModule.provideNativeDetector, keeping only the
 * module reference.
 */
package com.ixsafen.android.sdk.capture.common.di;

import com.ixsafen.android.sdk.capture.native_detector.NativeDetector;
import com.ixsafen.dagger.internal.Factory;
import com.ixsafen.dagger.internal.Preconditions;

public final class SdkModule_ProvideNativeDetectorFactory implements Factory<NativeDetector> {
    private final SdkModule module;

    public SdkModule_ProvideNativeDetectorFactory(SdkModule sdkModule) {
        assert sdkModule != null;
        this.module = sdkModule;
    }

    @Override
    public NativeDetector get() {
        // Every call asks the module again. A null detector becomes a NullPointerException with
        // this message instead of reaching callers.
        return Preconditions.checkNotNull(this.module.provideNativeDetector(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NativeDetector> create(SdkModule sdkModule) {
        return new SdkModule_ProvideNativeDetectorFactory(sdkModule);
    }
}
