/*
 * Gives a LivenessInfoFragment its presenter by taking one from a provider passed in at
 * construction. create is a static shortcut for the constructor. injectMembers rejects a null
 * fragment.
 */
package com.ixsafen.android.sdk.capture.ui.camera.liveness;

import com.ixsafen.injection.MembersInjector;
import com.ixsafen.inject.providers.Provider;

public final class LivenessInfoFragment_MembersInjector implements MembersInjector<LivenessInfoFragment> {
    private final Provider<LivenessInfoPresenter> presenterProvider;

    @Override
    public void injectMembers(LivenessInfoFragment instance) {
        // The provider's get() is called again on each injection, so the provider alone decides
        // whether fragments share one presenter.
        if (instance != null) {
            instance.presenter = this.presenterProvider.get();
            return;
        }
        throw new NullPointerException("Cannot inject members into a null reference");
    }

    public LivenessInfoFragment_MembersInjector(Provider<LivenessInfoPresenter> presenterProvider) {
        // The assert is checked only when JVM assertions are enabled; with them off a null
        // provider is stored here.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<LivenessInfoFragment> create(Provider<LivenessInfoPresenter> presenterProvider) {
        return new LivenessInfoFragment_MembersInjector(presenterProvider);
    }
}
