/*
 * Supplies MultiDraftBarAdapter to Dagger 1 through its no-argument constructor; the true flag
 * marks the binding as a singleton.
 */
package com.velrivel.draft.ui.multiplayer;

import dagger.internal.Binding;

public final class MultiDraftBarAdapter$$InjectAdapter extends Binding<MultiDraftBarAdapter> {
  public MultiDraftBarAdapter$$InjectAdapter() {
    super("com.velrivel.draft.ui.multiplayer.MultiDraftBarAdapter", "members/com.velrivel.draft.ui.multiplayer.MultiDraftBarAdapter", true, MultiDraftBarAdapter.class);
  }

  @Override
  public MultiDraftBarAdapter get() {
    return new MultiDraftBarAdapter();
  }
}
