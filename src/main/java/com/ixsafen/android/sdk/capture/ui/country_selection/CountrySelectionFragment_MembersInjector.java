/*
 * Fills the presenter field of a CountrySelectionFragment from a provider held since construction.
 * Callers can build it through create or the constructor, then call injectMembers once per
 * fragment.
 */
package com.ixsafen.android.sdk.capture.ui.country_selection;

import com.ixsafen.injection.MembersInjector;
import com.ixsafen.inject.providers.Provider;

public final class CountrySelectionFragment_MembersInjector implements MembersInjector<CountrySelectionFragment> {
    private final Provider<CountrySelectionPresenter> presenterProvider;

    public static MembersInjector<CountrySelectionFragment> create(Provider<CountrySelectionPresenter> presenterProvider) {
        return new CountrySelectionFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(CountrySelectionFragment instance) {
        // A null fragment skips assignment and ends in the NullPointerException below. Otherwise
        // the presenter comes from a new provider get() call.
        if (instance != null) {
            instance.presenter = this.presenterProvider.get();
            return;
        }
        throw new NullPointerException("Cannot inject members into a null reference");
    }

    public CountrySelectionFragment_MembersInjector(Provider<CountrySelectionPresenter> presenterProvider) {
        // Only enforced with JVM assertions on; otherwise null is accepted.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }
}
