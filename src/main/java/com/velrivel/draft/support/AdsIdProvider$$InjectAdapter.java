/*
 * Dagger binding that builds a new AdsIdProvider on each request; it is registered as not
 * singleton and has no dependencies to attach.
 */
package com.velrivel.draft.support;

import dagger.internal.Binding;

/**
 * A {@code javax.inject.Provider}-based binding for {@code AdsIdProvider}.
 */
public final class AdsIdProvider$$InjectAdapter extends Binding<AdsIdProvider> {
  public AdsIdProvider$$InjectAdapter() {
    super("com.velrivel.draft.support.AdsIdProvider", "members/com.velrivel.draft.support.AdsIdProvider", NOT_SINGLETON, AdsIdProvider.class);
  }

  @Override
  public AdsIdProvider get() {
    return new AdsIdProvider();
  }
}
