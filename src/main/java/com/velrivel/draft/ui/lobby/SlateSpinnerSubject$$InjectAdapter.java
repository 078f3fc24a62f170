/*
 * Dagger's binding for SlateSpinnerSubject, which has no dependencies and so needs no attach step.
 */
package com.velrivel.draft.ui.lobby;

import dagger.internal.Binding;

public final class SlateSpinnerSubject$$InjectAdapter extends Binding<SlateSpinnerSubject> {

  public SlateSpinnerSubject$$InjectAdapter() {
    super("com.velrivel.draft.ui.lobby.SlateSpinnerSubject", "members/com.velrivel.draft.ui.lobby.SlateSpinnerSubject", false, SlateSpinnerSubject.class);
  }

  @Override
  public SlateSpinnerSubject get() {
    // Each get returns a fresh subject, so a listener and a subscriber see the same events only if
    // they share one instance.
    SlateSpinnerSubject result = new SlateSpinnerSubject();
    return result;
  }
}
