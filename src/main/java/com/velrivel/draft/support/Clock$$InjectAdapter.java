/*
 * Dagger binding that creates a new Clock for each request; all clocks still share one time
 * offset, since it is static.
 */
package com.velrivel.draft.support;

import dagger.internal.Binding;

/**
 * A {@code javax.inject.Provider}-based binding for {@code Clock}.
 */
public final class Clock$$InjectAdapter extends Binding<Clock> {
  public Clock$$InjectAdapter() {
    super("com.velrivel.draft.support.Clock", "members/com.velrivel.draft.support.Clock", NOT_SINGLETON, Clock.class);
  }

  @Override
  public Clock get() {
    return new Clock();
  }
}
